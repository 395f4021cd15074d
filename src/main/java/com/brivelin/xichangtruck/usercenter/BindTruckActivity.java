/*
 * Lets the signed-in user bind a truck to their account. The form can be prefilled from a
 * car-number extra and an optional FindBindTruckByNumEntity. The user edits fields or picks values
 * in child activities, and submit sends an RqBindTruckInfoEntity through IUserInfoBll. Picker
 * results come back to onActivityResult under the id of the view that launched them, and they
 * update both the widgets and the m-prefixed fields that submit reads. The network callback posts
 * to MyHandler: success bumps a stored bind counter and finishes with RESULT_OK, while an
 * invalid_token error opens LoginActivity with request code 0, so a successful login resends the
 * same values.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.FindBindTruckByNumEntity;
import com.ixvivel.networkmodule.entity.request.RqBindTruckInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.TruckTypeGridviewAdapter;
import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.traffic.TruckLengthListActivity;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the title-bar listener so the left button behaves as back; the right-button callback
 * is empty.
 */
public class BindTruckActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

    private NavigationTitleView navigation_title = null;
    private IUserInfoBll userInfoBll;
    /**
     * Token and user id are loaded from app storage in initDate and reloaded after a re-login in
     * onActivityResult case 0.
     */
    private String mToken = "";
    private String mUserId = "";
    private String mCarNum = "";
    /**
     * Written from three places: the radio group listener, the tvBig/tvSmall toggles and
     * updateView. Whichever runs last decides what submit sends.
     */
    private int mCarNumType = 0;  //0:小车  1:大车
    private int mCompanyID = 0;
    /**
     * Filled only at submit from etCompanyName, so a company picked from the list reaches the
     * request only through that text field.
     */
    private String mCompanyName = "";
    private String mEngineNum = "";
    private String mFrameNum = "";
    private String mCarTypeValue = "";
    private String mInsuranceDate = "";
    private String mCheckinDate = "";
    /**
     * A 1-based index into car_type_array; the shown label is car_type_array[mCarType - 1]. Values
     * 7 and 9 switch the value row to a typed field, and any other value uses the length picker.
     * The default of 1 matches the first label set in initDate.
     */
    private int mCarType = 1; //车辆类型 cartype
    /**
     * Message codes for MyHandler; each callback outcome is turned into one of these two codes.
     */
    private static final int MSG_BIND_TRUCK_OK = 0;
    private static final int MSG_BIND_TRUCK_FAIL = 1;
    /**
     * Existing truck record passed in by the caller; when present, updateView copies it into the
     * form.
     */
    private FindBindTruckByNumEntity mCarEntity;
    /**
     * Truck type labels loaded from resources in initDate. Index i holds the label for type i + 1.
     */
    private String[] car_type_array;
    private TruckTypeGridviewAdapter adapter;
    private List<TruckTypeItem> truckTypeItems = new ArrayList<TruckTypeItem>();
    private BrivelinApplication app;
    private EditText etCompanyName;
    private LinearLayout llCompany;
    private EditText etCarNum;
    private RadioGroup rgCarNumType;
    private RadioButton rbCarNumTypeSmall;
    private RadioButton rbCarNumTypeBig;
    private LinearLayout llTruckType;
    private TextView tvTruckType;
    private TextView tvCarTypeName;
    private TextView tvRegisterDate;
    private LinearLayout llCheckinDate;
    private LinearLayout lyChexing;
    private TextView tvChexing;
    private EditText etFrameNum;
    private EditText etEngineNum;
    private TextView tvCarTypeValue;
    private EditText etCarTypeValue;
    private ImageView imgArrow;
    private TextView tvInsuranceDate;
    private LinearLayout llInsuranceDate;
    private Button btnSubmit;

    /**
     * Text-style plate-type toggles, an alternative to the radio buttons; both only set
     * mCarNumType.
     */
    TextView tvBig;
    TextView tvSmall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initDate, because initDate writes into tvTruckType and etCarNum
        // and may call updateView, which relies on every widget being looked up already.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_truck);
        initView();
        initDate();
    }

    /**
     * Packs the values into a request entity and sends it with the token. The outcome arrives
     * later on mBindTruckCallBackListener, not as a return value. Only the company name is sent;
     * no company id is passed.
     */
    private void bindTruckInfo(String token,
                               String user_id,
                               String car_num,
                               int car_num_type,
                               String company_name,
                               int car_type,
                               String engine_num,
                               String frame_num,
                               String car_type_value,
                               String insurance_date,
                               String checkin_date) {
        RqBindTruckInfoEntity entity = new RqBindTruckInfoEntity(user_id,
                car_num, car_num_type, company_name, car_type,
                engine_num, frame_num,
                car_type_value, insurance_date, checkin_date);
        userInfoBll.bindTruck(token, entity, mBindTruckCallBackListener);
    }

    /**
     * Created during field initialisation while the activity is built on the main thread, so it is
     * bound to the main looper and handleMessage may touch views.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Copies an existing record into the form and into the m-fields that submit reads. Text values
     * that come back empty leave both the widget and the field as they were, and frame and engine
     * numbers that are present are locked against editing.
     */
    private void updateView(FindBindTruckByNumEntity entity) {
        int car_num_type = entity.getCarNumType();
        // 0 checks the small button and 1 the big one; any other value leaves the radios alone.
        // Checking a radio fires the group listener, which already sets mCarNumType; the
        // assignment below then stores the raw value in every case.
        switch (car_num_type) {
            case 0:
                rbCarNumTypeSmall.setChecked(true);
                break;
            case 1:
                rbCarNumTypeBig.setChecked(true);
                break;
            default:
                break;
        }

        this.mCarNumType = car_num_type;

        mCarType = entity.getCarType();

        // Example: a car type of 3 reads index 2, the third label. The record's type must lie
        // between 1 and the array length.
        tvTruckType.setText(car_type_array[mCarType - 1]);


        // Types 7 and 9 hide the read-only value and the arrow and show the editable field; other
        // types do the reverse. The same three-way layout switch is repeated in onActivityResult
        // for the type picker and the model picker.
        if (mCarType == 7) {
            tvCarTypeName.setText("罐体方量");
            tvCarTypeValue.setVisibility(View.GONE);
            etCarTypeValue.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.GONE);
        } else if (mCarType == 9) {
            tvCarTypeName.setText("吨位");
            tvCarTypeValue.setVisibility(View.GONE);
            etCarTypeValue.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.GONE);
        } else {
            tvCarTypeName.setText("车厢长度");
            tvCarTypeValue.setVisibility(View.VISIBLE);
            etCarTypeValue.setVisibility(View.GONE);
            imgArrow.setVisibility(View.VISIBLE);
        }

        String car_type_value = entity.getCarTypeValue();

        // The value goes into both the text view and the edit field, so it is visible whichever of
        // them the branch above left shown.
        if (StringUtils.isNotEmpty(car_type_value)) {
            tvCarTypeValue.setText(car_type_value);
            etCarTypeValue.setText(car_type_value);
            this.mCarTypeValue = car_type_value;
        }


        int company_id = entity.getCompanyID();

        String company_name = entity.getCompanyName();

        // A null or empty name becomes "" so that setText below receives a string.
        if (!StringUtils.isNotEmpty(company_name)) {
            company_name = "";
        }

        String custom_company_name = entity.getCustomCompanyName();

        if (!StringUtils.isNotEmpty(custom_company_name)) {
            custom_company_name = "";
        }

        // A nonzero company id means a listed company: its name is shown and the field is locked.
        // Zero means a user-typed company: the custom name is shown and stays editable.
        if (company_id != 0) {
            etCompanyName.setText(company_name);
            etCompanyName.setEnabled(false);
        } else {
            etCompanyName.setText(custom_company_name);
            etCompanyName.setEnabled(true);
        }


        String checkin_date = entity.getCheckinDate(); //注册日期

        if (StringUtils.isNotEmpty(checkin_date)) {
            // The check-in date is shown in tvRegisterDate and also kept in mCheckinDate, because
            // submit sends the field, not the view text.
            tvRegisterDate.setText(checkin_date);
            this.mCheckinDate = checkin_date;
        }

        String frame_num = entity.getFrameNum(); //车架号

        // Once a frame number is known it is locked; submit still re-reads the locked field, so
        // the loaded value is what gets sent.
        if (StringUtils.isNotEmpty(frame_num)) {
            etFrameNum.setText(frame_num);
            this.mFrameNum = frame_num;
            etFrameNum.setEnabled(false);
        }

        String engine_num = entity.getEngineNum(); //发动机号

        if (StringUtils.isNotEmpty(engine_num)) {
            etEngineNum.setText(engine_num);
            this.mEngineNum = engine_num;
            etEngineNum.setEnabled(false);
        }

        String insurance_date = entity.getInsuranceDate(); //交强险过期时间

        if (StringUtils.isNotEmpty(insurance_date)) {
            tvInsuranceDate.setText(insurance_date);
            this.mInsuranceDate = insurance_date;
        }


    }

    /**
     * Runs on the main looper, so the toasts, setResult and finish calls are made on the UI
     * thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BIND_TRUCK_OK:
                    // The counter is stored as a string: an empty value becomes "1", otherwise it
                    // is parsed and incremented, for example "2" becomes "3". Any exception from
                    // reading or parsing it is caught and printed, and the success flow still
                    // continues.
                    String bind_truck_num = app.getStringValue("bind_truck_nums");
                    try {
                        if (bind_truck_num.equals("")) {
                            bind_truck_num = "1";
                        } else {
                            bind_truck_num = String.valueOf(Integer.valueOf(bind_truck_num) + 1);
                        }
                        app.setStringValue("bind_truck_nums", bind_truck_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(BindTruckActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Returns RESULT_OK with an empty intent so the caller can tell a bind
                    // happened, then closes this screen.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case MSG_BIND_TRUCK_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // On invalid_token, LoginActivity is started with request code 0;
                    // onActivityResult then resends the last submitted values once login returns
                    // RESULT_OK.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(BindTruckActivity.this, "绑定失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent login_intent = new Intent(BindTruckActivity.this, LoginActivity.class);
                        startActivityForResult(login_intent, 0);
                    } else {
                        // Any other error text from the server is shown to the user as it is.
                        Toast.makeText(BindTruckActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Both callbacks only forward a message to handler, so all UI work happens in MyHandler. The
     * success entity is ignored, and the failure entity rides along in msg.obj.
     */
    private CallBackListener mBindTruckCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_BIND_TRUCK_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            // The failure payload is cast to FailedEntity here, and MyHandler reads its error
            // string.
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_BIND_TRUCK_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are paired across onResume and onPause so the analytics
        // session matches the screen's visible time.
        MobclickAgent.onPageStart("绑定车辆页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定车辆页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up every widget, routes the picker rows and submit through the shared onclick_handler,
     * and wires separate listeners for the plate type and the tips overlay.
     */
    private void initView() {

        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("车辆绑定");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        etCompanyName = (EditText) findViewById(R.id.etCompanyName);
        llCompany = (LinearLayout) findViewById(R.id.llCompanyName);
        etCarNum = (EditText) findViewById(R.id.etCarNum);

        rgCarNumType = (RadioGroup) findViewById(R.id.rgCarNumType);
        rbCarNumTypeSmall = (RadioButton) findViewById(R.id.rbSmall);
        rbCarNumTypeBig = (RadioButton) findViewById(R.id.rbBig);

        tvRegisterDate = (TextView) findViewById(R.id.tvRegisterDate);
        tvTruckType = (TextView) findViewById(R.id.tvTruckType);
        llTruckType = (LinearLayout) findViewById(R.id.llTruckType);

        llCheckinDate = (LinearLayout) findViewById(R.id.llCheckinDate);

        lyChexing = (LinearLayout) findViewById(R.id.ly_chexing);
        tvChexing = (TextView) findViewById(R.id.tv_chexing);

        etFrameNum = (EditText) findViewById(R.id.etFrameNum);
        etEngineNum = (EditText) findViewById(R.id.etEngineNum);

        tvCarTypeName = (TextView) findViewById(R.id.tvCarTypeName);
        tvCarTypeValue = (TextView) findViewById(R.id.tvCarTypeValue);
        etCarTypeValue = (EditText) findViewById(R.id.etCarTypeValue);
        imgArrow = (ImageView) findViewById(R.id.imgArrowTruckLength);

        tvInsuranceDate = (TextView) findViewById(R.id.tvInsuranceDate);
        llInsuranceDate = (LinearLayout) findViewById(R.id.llInsuranceDate);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        tvBig = (TextView) findViewById(R.id.tv_big);
        tvSmall = (TextView) findViewById(R.id.tv_small);

        // The tips widgets are fields declared at the end of the class; they are assigned here
        // before their listeners are attached below.
        lyTips = (LinearLayout) findViewById(R.id.ly_tips);

        ivTips1 = (ImageView) findViewById(R.id.iv_tips1);
        ivTips2 = (ImageView) findViewById(R.id.iv_tips2);

        frame2 = (FrameLayout) findViewById(R.id.frame2);


        // onclick_handler is a field initialiser, so it already exists when onCreate runs this
        // method.
        lyChexing.setOnClickListener(onclick_handler);
        llTruckType.setOnClickListener(onclick_handler);
        llCheckinDate.setOnClickListener(onclick_handler);
        llInsuranceDate.setOnClickListener(onclick_handler);
        tvCarTypeValue.setOnClickListener(onclick_handler);
        imgArrow.setOnClickListener(onclick_handler);
        btnSubmit.setOnClickListener(onclick_handler);
        llCompany.setOnClickListener(onclick_handler);

        // Any checked id other than the small button's maps to 1, which includes -1 when the group
        // is cleared.
        rgCarNumType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rbCarNumTypeSmall.getId()) {
                    mCarNumType = 0;
                } else {
                    mCarNumType = 1;
                }
            }
        });

        // These toggles change only mCarNumType and swap their own colours and backgrounds; the
        // radio group is not updated.
        tvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumType = 1;

                tvBig.setTextColor(getResources().getColor(R.color.navigator_text_white));
                tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
                tvSmall.setTextColor(getResources().getColor(R.color.color_333333));
                tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
            }
        });

        tvSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumType = 0;

                tvSmall.setTextColor(getResources().getColor(R.color.navigator_text_white));
                tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
                tvBig.setTextColor(getResources().getColor(R.color.color_333333));
                tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
            }
        });


        // Alpha runs from 0 to 255, so 120 gives the tips background roughly 47 percent opacity.
        lyTips.getBackground().setAlpha(120);
        // Tapping the overlay hides it; tapping either tips icon shows it again.
        frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame2.setVisibility(View.GONE);
            }
        });


        ivTips1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame2.setVisibility(View.VISIBLE);
            }
        });
        ivTips2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame2.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Gets the application object, builds the business layer on the shared request queue, and
     * loads credentials and the type labels before any extras are applied.
     */
    private void initDate() {
        app = (BrivelinApplication) getApplication();
        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
        mToken = app.getStringValue("access_token");
        mUserId = app.getStringValue("user_id");

        car_type_array = getResources().getStringArray(R.array.bind_truck_trucktype);

        // Shows label 0, which matches the default mCarType of 1 until a record or picker changes
        // it.
        tvTruckType.setText(car_type_array[0]);


        // Extras are optional. Without them the form starts blank apart from the default type;
        // with them the plate number is filled and any record is applied.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mCarNum = bd.getString("car_num");
            mCarEntity = (FindBindTruckByNumEntity) bd.getSerializable("car_entity");
            etCarNum.setText(mCarNum);
            if (mCarEntity != null) {
                updateView(mCarEntity);
            }
        }

    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    /**
     * One listener dispatches on view id. Each picker is launched with its own view id as the
     * request code so onActivityResult can route the result. A fresh Bundle per click carries the
     * current text as update_text only when that text is not empty.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Bundle bd = new Bundle();
            switch (view.getId()) {
                case R.id.llCheckinDate:
                    Intent select_pic_date_intent = new Intent(BindTruckActivity.this, SelectPicPopupWindow.class);
                    // pv_type tells the popup which list to show; each row passes its own value.
                    select_pic_date_intent.putExtra("pv_type", 23); //注册日期
                    if (StringUtils.isNotEmpty(tvRegisterDate.getText().toString())) {
                        bd.putString("update_text", tvRegisterDate.getText().toString());
                        select_pic_date_intent.putExtras(bd);
                    }
                    startActivityForResult(select_pic_date_intent, R.id.llCheckinDate);
                    break;
                case R.id.llInsuranceDate:
                    Intent select_pic_insurance_date_intent = new Intent(BindTruckActivity.this, SelectPicPopupWindow.class);
                    select_pic_insurance_date_intent.putExtra("pv_type", 16);
                    if (StringUtils.isNotEmpty(tvInsuranceDate.getText().toString())) {
                        bd.putString("update_text", tvInsuranceDate.getText().toString());
                        select_pic_insurance_date_intent.putExtras(bd);
                    }
                    startActivityForResult(select_pic_insurance_date_intent, R.id.llInsuranceDate);
                    break;
                case R.id.llCompanyName:
                    // The chosen company returns under this same id and is written into
                    // etCompanyName.
                    startActivityForResult(new Intent(BindTruckActivity.this, CompanyListActivity.class), R.id.llCompanyName);
                    break;
                case R.id.llTruckType:
                    Intent truck_type_intent = new Intent(BindTruckActivity.this, BindTruckTypeListActivity.class);
                    startActivityForResult(truck_type_intent, R.id.llTruckType);
                    break;
                case R.id.ly_chexing:
                    Intent select_pic_intent = new Intent(BindTruckActivity.this, SelectPicPopupWindow.class);
                    select_pic_intent.putExtra("pv_type", 9); //车型
                    if (StringUtils.isNotEmpty(tvChexing.getText().toString()))
                    {
                        bd.putString("update_text",tvChexing.getText().toString());
                        select_pic_intent.putExtras(bd);
                    }
                    startActivityForResult(select_pic_intent, R.id.ly_chexing);
                    break;

                // The arrow and the value text both open the length list, and both results return
                // under tvCarTypeValue's id. For typed types nothing opens, since the value comes
                // from the edit field.
                case R.id.imgArrowTruckLength:
                case R.id.tvCarTypeValue:
                    if (mCarType != 7 && mCarType != 9) { //7是罐体方量, 9是吨位,为自己输入时,则不需要选择
                        Intent intent = new Intent(BindTruckActivity.this, TruckLengthListActivity.class);
                        startActivityForResult(intent, R.id.tvCarTypeValue);
                    }
                    break;
                case R.id.btnSubmit:
                    // Submit re-reads every text field, trimmed, so typed edits override values
                    // loaded earlier by updateView.
                    mCarNum = etCarNum.getText().toString().trim();
                    mCompanyName = etCompanyName.getText().toString().trim();
                    mFrameNum = etFrameNum.getText().toString().trim();
                    mEngineNum = etEngineNum.getText().toString().trim();

                    mCarTypeValue = tvCarTypeValue.getText().toString().trim();

                    // Example: with mCarType 9 and "30" typed into the edit field, mCarTypeValue
                    // becomes "30" and the text view's content is discarded.
                    switch (mCarType) {
                        case 7: //罐体方量
                        case 9: //吨位
                            mCarTypeValue = etCarTypeValue.getText().toString().trim();
                            break;
                    }

                    // Only the plate number and the type value are required; company, frame,
                    // engine and both dates may be empty. The dates come from fields set by the
                    // pickers or updateView, not from the views.
                    if (StringUtils.isNotEmpty(mCarNum)
                            && StringUtils.isNotEmpty(mCarTypeValue)) {
                        bindTruckInfo(mToken,
                                mUserId,
                                mCarNum,
                                mCarNumType,
                                mCompanyName,
                                mCarType,
                                mEngineNum,
                                mFrameNum,
                                mCarTypeValue,
                                mInsuranceDate,
                                mCheckinDate);
                    } else {
                        Toast.makeText(BindTruckActivity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Credentials are reloaded because login stores new ones, and the request
                    // reuses the m-fields from the last submit without re-reading the widgets.
                    mToken = app.getStringValue("access_token");
                    mUserId = app.getStringValue("user_id");
                    bindTruckInfo(mToken,
                            mUserId,
                            mCarNum,
                            mCarNumType,
                            mCompanyName,
                            mCarType,
                            mEngineNum,
                            mFrameNum,
                            mCarTypeValue,
                            mInsuranceDate,
                            mCheckinDate);
                }
                break;
            case R.id.llCheckinDate: {
                // The date pickers accept any result other than RESULT_CANCELED, while the list
                // pickers below require RESULT_OK.
                if (resultCode != RESULT_CANCELED) {
                    String checkin_date = data.getExtras().getString("pv_select_value");
                    tvRegisterDate.setText(checkin_date);
                    mCheckinDate = checkin_date;
                }
            }
            break;
            case R.id.llInsuranceDate: {
                if (resultCode != RESULT_CANCELED) {
                    String insurance_date = data.getExtras().getString("pv_select_value");
                    tvInsuranceDate.setText(insurance_date);
                    mInsuranceDate = insurance_date;
                }
            }
            break;
            case R.id.llTruckType:
                if (resultCode == RESULT_OK) {
                    // truck_type_id is 1-based like mCarType. Nothing changes if the same type is
                    // picked again. Otherwise the label and layout switch, and the old value is
                    // cleared from both widgets and the field, since a length does not fit a typed
                    // type or the reverse.
                    int truck_type_sel = data.getExtras().getInt("truck_type_id");
                    if (truck_type_sel != mCarType) {
                        tvTruckType.setText(car_type_array[truck_type_sel - 1]);

                        if (truck_type_sel == 7) {
                            tvCarTypeName.setText("罐体方量");
                            tvCarTypeValue.setVisibility(View.GONE);
                            etCarTypeValue.setVisibility(View.VISIBLE);
                            imgArrow.setVisibility(View.GONE);
                        } else if (truck_type_sel == 9) {
                            tvCarTypeName.setText("吨位");
                            tvCarTypeValue.setVisibility(View.GONE);
                            etCarTypeValue.setVisibility(View.VISIBLE);
                            imgArrow.setVisibility(View.GONE);
                        } else {
                            tvCarTypeName.setText("车厢长度");
                            tvCarTypeValue.setVisibility(View.VISIBLE);
                            etCarTypeValue.setVisibility(View.GONE);
                            imgArrow.setVisibility(View.VISIBLE);
                        }
                        tvCarTypeValue.setText("");
                        etCarTypeValue.setText("");
                        this.mCarTypeValue = "";

                        // Example: switching from 3 to 7 shows an empty edit field and sets
                        // mCarType to 7, so submit then reads etCarTypeValue.
                        mCarType = truck_type_sel;
                    }
                }
                break;
            case R.id.llCompanyName:
                if (resultCode == RESULT_OK) {
                    // Only the text field changes; submit later copies it into mCompanyName.
                    etCompanyName.setText(data.getExtras().getString("company_name"));
                }
                break;
            case R.id.tvCarTypeValue: {
                if (resultCode == RESULT_OK) {
                    // The chosen length name is both shown and stored, so submit sends it even
                    // before anyone re-reads the view.
                    String truck_length_name = data.getExtras().getString("truck_length_name");
                    tvCarTypeValue.setText(truck_length_name);
                    mCarTypeValue = truck_length_name;
                }
            }
            break;
            case R.id.ly_chexing:
                // Maps the chosen label to a type number. An unmatched label leaves mCarType as it
                // was, but the layout below is still recomputed. Unlike the type-list branch, this
                // branch leaves tvTruckType and the current value as they are.
                if (resultCode != RESULT_CANCELED)
                {
                    String select_value = data.getExtras().getString("pv_select_value");
                    tvChexing.setText(select_value);
                    // 1-平板\2-高栏\3-厢式\4-危险品\5-冷藏\6-高低板\7-搅拌车\8-泵车\9-自卸车\10-其他, as in car_type_array
                    if("平板".equals(select_value)){
                        mCarType = 1;
                    }else if("高栏".equals(select_value)){
                        mCarType = 2;
                    }else if("厢式".equals(select_value)){
                        mCarType = 3;
                    }else if("危险品".equals(select_value)){
                        mCarType = 4;
                    }else if("冷藏".equals(select_value)){
                        mCarType = 5;
                    }else if("高低板".equals(select_value)){
                        mCarType = 6;
                    }else if("搅拌车".equals(select_value)){
                        mCarType = 7;
                    }else if("泵车".equals(select_value)){
                        mCarType = 8;
                    }else if("自卸车".equals(select_value)){
                        mCarType = 9;
                    }else if("其他".equals(select_value)){
                        mCarType = 10;
                    }
                    // 7 and 9 are typed in, so the submit reads the field shown here.
                    boolean typed = mCarType == 7 || mCarType == 9;
                    // 7 takes the first label, 9 the second (typed is true only for 7 or 9), and
                    // every other type the third; these are the same labels updateView uses.
                    tvCarTypeName.setText(mCarType == 7 ? "罐体方量" : typed ? "吨位" : "车厢长度");
                    tvCarTypeValue.setVisibility(typed ? View.GONE : View.VISIBLE);
                    etCarTypeValue.setVisibility(typed ? View.VISIBLE : View.GONE);
                    imgArrow.setVisibility(typed ? View.GONE : View.VISIBLE);

                }
                break;

            default:
                break;
        }

    }


    /**
     * Tips overlay widgets used by the listeners set up in initView; frame2 is the overlay shown
     * and hidden, and lyTips has its background made partly transparent.
     */
    LinearLayout lyTips;
    ImageView ivTips1, ivTips2;
    FrameLayout frame2;


}
