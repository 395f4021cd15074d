/*
 * Collects a truck purchase instalment loan application (amount, region, vehicle type, term and
 * service provider) and submits it through the service business layer. The region row opens a city
 * picker. Its result sets the province and city ids, clears the chosen provider and requests that
 * region's provider list. The reply arrives through a callback that posts to MyHandler, which
 * replaces supplyListEntity and sets the provider hint. The vehicle type, term and provider rows
 * open one shared picker activity, told apart by pv_type, and onActivityResult turns each picked
 * label into the code sent later. The submit button checks the fields in order and sends the
 * application, and its callback routes success or failure through MyHandler, which closes the
 * screen in both cases.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SupplyEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceSupplyListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyCarLoanAddActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener,
        PopupWindow.OnDismissListener {

    private NavigationTitleView navigation_title;
    private Button btnSearch;
    private RadioGroup rgCarNumType;
    private RadioButton rbCarNumTypeBig;
    private RadioButton rbCarNumTypeSmall;
    /**
     * Taken from getApplication in initView and used once there to read the stored user id.
     */
    private BrivelinApplication app;

    private EditText etCarNum;
    private EditText etFrameNum;
    private EditText etEngineNum;
    private EditText etPhone;

    /**
     * Ids from the region picker's result. They stay 0 until a region is chosen, and the province
     * and city ids are sent as decimal strings with both the provider request and the application.
     */
    private int origin_province_id = 0;
    private int origin_city_id = 0;
    private int origin_zoo_id = 0;

    /**
     * Both are built in initView on the application-wide request queue.
     */
    private IBuyCarBll buyCarBll;
    private IServiceBll userInfoBll;

    /**
     * Message codes for MyHandler. The submit callback posts 6 and 7, and the provider-list
     * callback posts 30 and 31, each pair being an OK code and a FAIL code.
     */
    private static final int MSG_GET_PROVINCE_LIST_OK = 0;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;

    private static final int MSG_GET_CITY_LIST_OK = 10;
    private static final int MSG_GET_CITY_LIST_FAIL = 11;

    private static final int MSG_GET_AREA_LIST_OK = 20;
    private static final int MSG_GET_AREA_LIST_FAIL = 21;

    private static final int MSG_GET_VIO_RULES_LIST_OK = 30;
    private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31;

    /**
     * Starts as "02" and becomes one of the two labels set by tvBig or tvSmall. The submit call
     * does not pass it, and it is read only in MyHandler when building the stored list and the
     * Intent extras.
     */
    private String mCarNumType = "02";
    String currSelectPro = "京";
    /**
     * Empty until initView reads it, and it is assigned only there, so a login made while this
     * screen is open is not picked up. An empty value is what MyHandler treats as no logged-in
     * user.
     */
    private String userID = "";
    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views. Both network callbacks send to it instead of changing views directly.
     */
    private MyHandler handler = new MyHandler();
    private Handler mHandler = new Handler();
    TextView tvCurrpro;
    LinearLayout lyDiqu;
    LinearLayout lyChexing;
    LinearLayout lyQixina;
    LinearLayout lyFuwushang;
    LinearLayout lyPaytype;
    LinearLayout lyShowPop;
    TextView tvDiqu;
    TextView tvChexing;
    TextView tvQixian;
    TextView tvFuwushang;
    EditText etJine;
    TextView tvBig;
    TextView tvSmall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_baoxian_loan_add);
        initView();
    }

    private void initView() {
        MyPreference.getInstance(getApplication()).getCarnum();
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("购车分期");
        navigation_title.setLeftButtonParams(null,
                R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        etJine = (EditText) findViewById(R.id.et_jine);
        tvBig = (TextView) findViewById(R.id.tv_big);
        tvSmall = (TextView) findViewById(R.id.tv_small);
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);
        tvChexing = (TextView) findViewById(R.id.tv_chexing);
        tvQixian = (TextView) findViewById(R.id.tv_qixian);
        tvFuwushang = (TextView) findViewById(R.id.tv_fuwushang);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        lyDiqu = (LinearLayout) findViewById(R.id.ly_diqu);
        lyChexing = (LinearLayout) findViewById(R.id.ly_chexing);
        lyQixina = (LinearLayout) findViewById(R.id.ly_qixian);
        lyFuwushang = (LinearLayout) findViewById(R.id.ly_fuwushang);
        lyPaytype = (LinearLayout) findViewById(R.id.ly_paytype);
        lyPaytype.setVisibility(View.GONE);

        // tvBig and tvSmall work as a two-way toggle: a tap stores that view's label in
        // mCarNumType and swaps the blue and white backgrounds so that only the tapped one looks
        // selected.
        tvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumType = "等额本息";
                tvBig.setTextColor(getResources().getColor(R.color.navigator_text_white));
                tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
                tvSmall.setTextColor(getResources().getColor(R.color.color_cecece));
                tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
            }
        });

        tvSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumType = "先息后本";
                tvSmall.setTextColor(getResources().getColor(R.color.navigator_text_white));
                tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
                tvBig.setTextColor(getResources().getColor(R.color.color_cecece));
                tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
            }
        });

        // The four picker rows and the submit button share one listener that switches on the view
        // id.
        lyDiqu.setOnClickListener(onclick_handler);
        lyChexing.setOnClickListener(onclick_handler);
        lyQixina.setOnClickListener(onclick_handler);
        lyFuwushang.setOnClickListener(onclick_handler);
        btnSearch.setOnClickListener(onclick_handler);
        app = (BrivelinApplication) getApplication();
        userID = app.getStringValue("user_id");
        // Both business objects use the same application-wide queue.
        RequestQueue buyCarRequestQueue = BrivelinApplication.requestQueue;
        buyCarBll = new BuyCarBll(buyCarRequestQueue);
        RequestQueue serviceRequestQueue = BrivelinApplication.requestQueue;
        userInfoBll = new ServiceBll(serviceRequestQueue);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    /**
     * Applies network results to fields and views on the main thread. Codes not listed fall to the
     * default case and are ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The received city list goes to preferences, and nothing on screen changes.
                case MSG_GET_CITY_LIST_OK: {
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
                    List<CityInfoEntity> cityInfoEntities = cityListEntity
                            .getCityInfoEntities();
                    MyPreference.getInstance(getApplication()).setCity(
                            cityInfoEntities);
                    break;
                }
                // Builds a semicolon-separated list of comma-joined entries whose first field is
                // mJine, then opens the violation record screen with the same four values and
                // closes this one.
                case MSG_GET_PROVINCE_LIST_OK: {
                    RpGetVioCarListEntity obj = (RpGetVioCarListEntity) msg.obj;
                    hideLoadingDialog();
                    // Without a logged-in user, the entry is kept in the local car number list
                    if (!StringUtils.isNotEmpty(userID)) {
                        String carnumlist = "";
                        String carnum = MyPreference
                                .getInstance(getApplication()).getCarnum();
                        List<String> list = new ArrayList<String>();
                        if (StringUtils.isNotEmpty(carnum)) {
                            boolean isexit = false;
                            String[] split = carnum.split(";");
                            if (split.length > 0) {
                                for (int i = 0; i < split.length; i++) {
                                    // The first comma field of each stored entry is compared with
                                    // mJine. For example, the entry "50,02,1,1" gives "50".
                                    String s = split[i].split(",")[0];
                                    if (s.equals(mJine)) {
                                        isexit = true;
                                    }
                                }
                                if (!isexit) {
                                } else {
                                    carnumlist = carnum + mJine + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum + ";";
                                }
                            }
                        } else {
                            // With no stored list, a single entry is written with no trailing ';'.
                            // For example, mJine "50" with the initial field values gives
                            // "50,02,1,1".
                            carnumlist = mJine + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum;
                        }
                        MyPreference.getInstance(getApplicationContext()).setCarnum(carnumlist);
                    }

                    Intent intent = new Intent(BuyCarLoanAddActivity.this,
                            ViolationRecordListActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("car_num", mJine);
                    bd.putString("car_num_type", mCarNumType);
                    bd.putString("engine_num", mEngineNum);
                    bd.putString("frame_num", mFrameNum);
                    intent.putExtras(bd);
                    startActivity(intent);
                    // finish follows startActivity, so going back from the record list skips this
                    // form.
                    finish();
                    break;
                }
                case MSG_GET_PROVINCE_LIST_FAIL: {
                    // The loading dialog opened before the request is closed first, then the
                    // server's error text is shown.
                    hideLoadingDialog();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    String error = failedEntity.getError();
                    Toast.makeText(getApplicationContext(), error,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // 提交成功
                case MSG_UNFOLLOW_OK:
                    // The dialog from the submit button is closed before the success toast, and
                    // the form closes.
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(), "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case MSG_UNFOLLOW_FAIL:
                    hideLoadingDialog();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(BuyCarLoanAddActivity.this,
                            failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    // The exact error text "invalid_token" also opens the login screen. finish
                    // still runs for every failure, so the form closes whatever the error was.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(BuyCarLoanAddActivity.this,
                                LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    finish();

                    break;
                case MSG_GET_CITY_LIST_FAIL:
                    break;
                // 获取服务商列表
                case MSG_GET_VIO_RULES_LIST_OK: {
                    // Replaces the provider list that the provider row checks. An empty list sets
                    // a no-providers hint and a non-empty one sets a prompt hint, and the selected
                    // text stays cleared either way.
                    RpGetServiceSupplyListEntitiy vioprovinceListEntity = (RpGetServiceSupplyListEntitiy) msg.obj;
                    supplyListEntity = vioprovinceListEntity
                            .getFollowInfoEntitiesList();
                    if (supplyListEntity.size() == 0) {
                        tvFuwushang.setHint("该地区暂无服务商");

                    } else {

                        tvFuwushang.setHint("请选择服务商");
                    }
                    break;

                }
                // 失败
                case MSG_GET_VIO_RULES_LIST_FAIL: {
                    // Failure resets the list to empty, so the provider row shows its no-providers
                    // toast instead of opening an old list.
                    supplyListEntity = new ArrayList<SupplyEntity>();
                    Toast.makeText(BuyCarLoanAddActivity.this, "服务器异常",
                            Toast.LENGTH_SHORT).show();
                    break;

                }
                case MSG_GET_AREA_LIST_OK: {
                    // The received area list goes to preferences, with no screen change.
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
                    List<AreaInfoEntity> areaInfoEntities = areaListEntity
                            .getAreaInfoEntities();
                    MyPreference.getInstance(getApplication()).setArea(
                            areaInfoEntities);
                    break;
                }
                case MSG_GET_AREA_LIST_FAIL:
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Set in onActivityResult from the provider whose username matches the picked label. It is
     * null until then and is passed as is to addBuycarLoan.
     */
    String fuwushangId;
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent1;
            Bundle bd = new Bundle();
            switch (v.getId()) {
                // Request code 0 is the code onActivityResult treats as a region result.
                case R.id.ly_diqu:
                    intent1 = new Intent(getApplicationContext(), SelectCityActivity.class);
                    intent1.putExtra("title","地区选择");
                    startActivityForResult(intent1, 0);
                    break;
                case R.id.ly_chexing:
                    //跳转到选择页面
                    intent1 = new Intent(BuyCarLoanAddActivity.this, SelectPicPopupWindow.class);
                    // pv_type tells the shared picker which list to show (9 here, 17 for the term,
                    // 24 for providers). The request code is the row id, so onActivityResult can
                    // route the reply.
                    intent1.putExtra("pv_type", 9);
                    // The current text is passed as update_text only when something is already
                    // chosen, so on first use the picker gets no extras.
                    if (StringUtils.isNotEmpty(tvChexing.getText().toString())) {
                        bd.putString("update_text", tvChexing.getText().toString());
                        intent1.putExtras(bd);
                    }
                    startActivityForResult(intent1, R.id.ly_chexing);
                    break;
                case R.id.ly_qixian:
                    //跳转到选择页面
                    intent1 = new Intent(BuyCarLoanAddActivity.this, SelectPicPopupWindow.class);
                    intent1.putExtra("pv_type", 17);
                    if (StringUtils.isNotEmpty(tvQixian.getText().toString())) {
                        bd.putString("update_text", tvQixian.getText().toString());
                        intent1.putExtras(bd);
                    }
                    startActivityForResult(intent1, R.id.ly_qixian);
                    break;
                case R.id.ly_fuwushang:
                    //跳转到选择页面
                    if (supplyListEntity.size() == 0) {
                        showToast("该地区暂无服务商，请选择其他地区");
                    } else {
                        intent1 = new Intent(BuyCarLoanAddActivity.this, SelectPicPopupWindow.class);
                        intent1.putExtra("pv_type", 24);
                        // The list travels as a Serializable extra, so its elements must be
                        // serializable for the Intent to be sent.
                        bd.putSerializable("supply", (Serializable) supplyListEntity);
                        intent1.putExtras(bd);
                        startActivityForResult(intent1, R.id.ly_fuwushang);
                    }
                    break;
                case R.id.btnSearch:
                    // The analytics event is logged before validation, so it counts taps even when
                    // the form is rejected.
                    MobclickAgent.onEvent(BuyCarLoanAddActivity.this, "violation_input");
                    // The amount is trimmed, so input of only spaces counts as empty.
                    mJine = etJine.getText().toString().trim();
                    // The checks run in screen order: amount, region, car type, term, provider.
                    // The first empty one shows its toast and stops the submit.
                    if (!StringUtils.isNotEmpty(mJine)) {
                        Toast.makeText(BuyCarLoanAddActivity.this, "请输入贷款金额", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (!StringUtils.isNotEmpty(tvDiqu.getText().toString())) {
                        Toast.makeText(BuyCarLoanAddActivity.this, "请选择地区", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (!StringUtils.isNotEmpty(tvChexing.getText().toString())) {
                        Toast.makeText(BuyCarLoanAddActivity.this, "请选择车型", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (!StringUtils.isNotEmpty(tvQixian.getText().toString())) {
                        Toast.makeText(BuyCarLoanAddActivity.this, "请选择期限", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (!StringUtils.isNotEmpty(tvFuwushang.getText().toString())) {
                        Toast.makeText(BuyCarLoanAddActivity.this, "请选择服务商", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    showLoadingDialog();
                    // The province and city ids go as decimal strings. mCarType and mQixian keep
                    // their defaults unless the pickers changed them, so an untouched form with a
                    // typed amount sends car type "0" and term "6".
                    userInfoBll.addBuycarLoan(origin_province_id + "", origin_city_id + "", fuwushangId, mJine, mCarType, mQixian, userID,
                            delFollowCallBackListener);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The submit result callback only forwards to the handler, so all UI work happens on the main
     * thread. Success sends no payload.
     */
    private CallBackListener delFollowCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_OK;
            handler.sendMessage(msg);

        }

        @Override
        public <T> void requestFailed(T entity) {
            // The cast expects failures to deliver a FailedEntity. MyHandler calls getError on it,
            // both for the toast and for the token check.
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };
    /**
     * mJine holds the last trimmed amount from the submit button. The frame and engine values stay
     * "1" and are read only in MyHandler. The car type code and term start at "0" and "6" until
     * the pickers change them.
     */
    String mJine = "";
    String mFrameNum = "1";
    String mEngineNum = "1";
    String mCarType = "0";
    String mQixian = "6";

    private void getSupplyList(String proid, String cityid) {
        // The reply comes back through mGetSupplyListCallBackListener. Several region changes can
        // leave several requests open, and each reply replaces the list when it arrives.
        userInfoBll.getSupplyList(proid, cityid, mGetSupplyListCallBackListener);
    }

    /**
     * Forwards the provider-list reply or failure to the handler with the entity attached, so the
     * list swap and hint change run on the main thread.
     */
    private CallBackListener mGetSupplyListCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            RpGetServiceSupplyListEntitiy provinceListEntity = (RpGetServiceSupplyListEntitiy) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIO_RULES_LIST_OK;
            msg.obj = provinceListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_VIO_RULES_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };


    @Override
    public void onDismiss() {

    }


    /**
     * Replaced, never changed in place, by region changes and provider-list replies. The provider
     * row and onActivityResult read it to open the picker and to map a picked name to an id.
     */
    List<SupplyEntity> supplyListEntity = new ArrayList<SupplyEntity>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bd;
        String value1;
        // Routes by request code: 0 comes from the region picker, and the row ids come from the
        // three picker launches.
        switch (requestCode) {
            case 0:
                // Backing out of the region picker leaves the earlier region and provider list
                // unchanged.
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the picker is expected to return data, and only a null bundle
                    // is checked.
                    bd = data.getExtras();
                    if (bd != null) {
                        origin_province_id = bd.getInt("province_id");
                        String province_name = bd.getString("province_name");
                        origin_city_id = bd.getInt("city_id");
                        String city_name = bd.getString("city_name");
                        origin_zoo_id = bd.getInt("area_id");
                        bd.getString("area_name");
                        // The shown text joins the province and city names with no separator. The
                        // area id is stored, but only the province and city ids are used later.
                        String origin_weizhi = province_name + city_name;
                        tvDiqu.setText(origin_weizhi);
                        // Clearing the provider text forces a new provider choice, because the
                        // submit check sees it as empty. The list is emptied until the new
                        // region's reply arrives.
                        tvFuwushang.setText("");
                        supplyListEntity = new ArrayList<SupplyEntity>();
                        getSupplyList(origin_province_id + "", origin_city_id + "");

                    }

                }
                break;
            case R.id.ly_chexing:
                // Any result other than 0 (RESULT_CANCELED) is taken as a pick, so data and its
                // extras are assumed present.
                if (resultCode != 0) {
                    value1 = data.getExtras().getString("pv_select_value");
                    tvChexing.setText(value1);
                    // Maps the picked label to the numeric code sent as the car type. For example,
                    // the label 厢式 gives "3". A label not listed here changes the text but leaves
                    // the earlier code.
                    if ("不限".equals(value1)) {
                        mCarType = "0";
                    } else if ("平板".equals(value1)) {
                        mCarType = "1";
                    } else if ("高栏".equals(value1)) {
                        mCarType = "2";
                    } else if ("厢式".equals(value1)) {
                        mCarType = "3";
                    } else if ("危险品".equals(value1)) {
                        mCarType = "4";
                    } else if ("冷藏".equals(value1)) {
                        mCarType = "5";
                    } else if ("高低板".equals(value1)) {
                        mCarType = "6";
                    } else if ("搅拌车".equals(value1)) {
                        mCarType = "7";
                    } else if ("泵车".equals(value1)) {
                        mCarType = "8";
                    } else if ("自卸车".equals(value1)) {
                        mCarType = "9";
                    } else if ("其他".equals(value1)) {
                        mCarType = "10";
                    }
                }

                break;
            case R.id.ly_qixian:
                if (resultCode != 0) {
                    value1 = data.getExtras().getString("pv_select_value");
                    tvQixian.setText(value1);
                    // Term labels map to month counts as strings. For example, "12个月" gives "12",
                    // and an unlisted label keeps the earlier value.
                    if ("6个月".equals(value1)) {
                        mQixian = "6";
                    } else if ("12个月".equals(value1)) {
                        mQixian = "12";
                    } else if ("18个月".equals(value1)) {
                        mQixian = "18";
                    } else if ("24个月".equals(value1)) {
                        mQixian = "24";
                    }
                }
                break;
            case R.id.ly_fuwushang:
                if (resultCode != 0) {
                    value1 = data.getExtras().getString("pv_select_value");
                    tvFuwushang.setText(value1);
                    // A linear search by username. If several providers share a name, the last
                    // match wins, and with no match fuwushangId keeps its earlier value.
                    for (int i = 0; i < supplyListEntity.size(); i++) {

                        if (value1.equals(supplyListEntity.get(i).getUsername())) {
                            fuwushangId = supplyListEntity.get(i).getUserid();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
