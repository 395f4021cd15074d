/*
 * Collects a plate number, plate type and, depending on the chosen province's rules, frame and
 * engine numbers, then submits a violation query and opens the record list when it succeeds. The
 * province prefix comes from a popup grid whose list is read from local preferences, with separate
 * lists for the two plate types. Choosing a province requests that province's rules, which show or
 * hide the frame and engine rows. Network callbacks only post Messages to MyHandler, which updates
 * views and the shared fields mCarNum, mFrameNum, mEngineNum and mCarNumType. For users without an
 * id, each successful query also adds the plate to a cached string in preferences.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.VioRulesEntity;
import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioRulesListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.SelectCarLengthGvAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.MyGridview;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ViolationInputActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, PopupWindow.OnDismissListener {
    private NavigationTitleView navigation_title;

    private EditText etCarNum, etFrameNum, etEngineNum, etPhone;
    private Button btnSearch;
    LinearLayout lyShowPop, lyFrame, lyEngine;
    LinearLayout lyTips;
    private PopupWindow pop;
    private View photoView;

    private static final int MSG_GET_PROVINCE_LIST_OK = 0;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
    private static final int MSG_GET_CITY_LIST_OK = 10;
    private static final int MSG_GET_CITY_LIST_FAIL = 11;
    private static final int MSG_GET_AREA_LIST_OK = 20;
    private static final int MSG_GET_AREA_LIST_FAIL = 21;

    private static final int MSG_GET_VIO_RULES_LIST_OK = 30;
    private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31;

    private RadioGroup rgCarNumType;

    private RadioButton rbCarNumTypeBig, rbCarNumTypeSmall;

    /**
     * Plate type code sent with the query and used by showPop to pick the province list: "02"
     * matches the initially highlighted tvSmall, and tvBig switches it to "01".
     */
    private String mCarNumType = "02";

    private BrivelinApplication app;
    TextView tvBig, tvSmall;
    ImageView ivHover, ivTips1, ivTips2;
    FrameLayout frame2;

    /**
     * Province prefix that is URL-encoded and put in front of the typed plate on search; only the
     * popup grid changes it, and tvCurrpro shows it.
     */
    String currSelectPro = "京";
    SelectCarLengthGvAdapter scgvAdapter;
    private String userID = "";

    /**
     * Created while the activity is constructed, so it is bound to the Looper of that thread; the
     * request callbacks hand their results over through it.
     */
    private MyHandler handler = new MyHandler();
    private Handler mHandler = new Handler();

    private IBuyCarBll buyCarBll;
    TextView tvCurrpro;

    String mCarNum = "";
    /**
     * Values sent when the frame or engine row is not shown; the rules handler resets them to "1"
     * whenever a rule hides the row.
     */
    String mFrameNum = "1";
    String mEngineNum = "1";

    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnSearch:
                    MobclickAgent.onEvent(ViolationInputActivity.this,"violation_input");//自定义Id
                    // The plate is re-read from the field on every tap, so the encoded prefix
                    // added below is never applied twice across repeated searches.
                    mCarNum = etCarNum.getText().toString().trim();
                    // isShown is false if the row or any ancestor is hidden; the previously stored
                    // value is then sent unchanged.
                    if(lyFrame.isShown()){
                        mFrameNum = etFrameNum.getText().toString().trim();
                    }
                    if(lyEngine.isShown()){
                        mEngineNum = etEngineNum.getText().toString().trim();
                    }
                    String mPhoneNum = "";
                    mPhoneNum = etPhone.getText().toString().trim();

                    // Validation stops at the first empty required field with a toast, before the
                    // loading dialog appears, so no request goes out.
                    if (!StringUtils.isNotEmpty(mCarNum)) {
                        Toast.makeText(ViolationInputActivity.this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(lyFrame.isShown()){
                        if (!StringUtils.isNotEmpty(mFrameNum)) {
                            Toast.makeText(ViolationInputActivity.this, "请输入车架号", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    if(lyEngine.isShown()){
                        if (!StringUtils.isNotEmpty(mEngineNum)) {
                            Toast.makeText(ViolationInputActivity.this, "请输入发动机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The dialog is hidden again only by MyHandler's result cases for this query,
                    // success or failure.
                    showLoadingDialog();

                    try {
                        // Only the prefix is encoded: with prefix P and typed "A12345", mCarNum
                        // becomes encode(P) + "A12345". This encoded form is what gets cached and
                        // passed to the record list.
                        mCarNum = URLEncoder.encode(currSelectPro, "utf-8") + mCarNum;
                        buyCarBll.getVioCarList(mCarNumType,mCarNum,mFrameNum,mEngineNum,mPhoneNum,userID,mGetVioListCallBackListener);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.ly_showpop:
                    showPop();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_input);
        initView();

    }

    /**
     * Binds the views, sets the starting state (frame row hidden, engine row shown with the
     * full-number hint), wires the listeners, reads the user id and builds the request object on
     * the application's shared request queue.
     */
    private void initView() {

        MyPreference.getInstance(getApplication()).getCarnum();
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("违章查询");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        etCarNum = (EditText) findViewById(R.id.etCarNum);
        tvBig = (TextView) findViewById(R.id.tv_big);
        tvSmall = (TextView) findViewById(R.id.tv_small);
        tvCurrpro = (TextView) findViewById(R.id.tv_currpro);

        etFrameNum = (EditText) findViewById(R.id.etFrameNum);
        etEngineNum = (EditText) findViewById(R.id.etEngineNum);

        etPhone = (EditText) findViewById(R.id.etPhone);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        lyShowPop = (LinearLayout) findViewById(R.id.ly_showpop);
        lyTips = (LinearLayout) findViewById(R.id.ly_tips);
        lyFrame = (LinearLayout) findViewById(R.id.ly_frame);
        lyEngine = (LinearLayout) findViewById(R.id.ly_engine);

        ivHover = (ImageView) findViewById(R.id.iv_hover);

        ivTips1 = (ImageView) findViewById(R.id.iv_tips1);
        ivTips2 = (ImageView) findViewById(R.id.iv_tips2);

        frame2 = (FrameLayout) findViewById(R.id.frame2);

        // Alpha runs 0 to 255, so 120 leaves the tips background a little under half opaque.
        lyTips.getBackground().setAlpha(120);

        // The frame row stays hidden until a province's rules ask for it.
        lyFrame.setVisibility(View.GONE);
        etEngineNum.setHint("请输入发动机号");

        // Switching type only changes the code and the highlight; the current prefix and the
        // visible rows stay as they are until a province is picked again from the popup.
        tvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumType = "01";
                tvBig.setTextColor(getResources().getColor(R.color.navigator_text_white));
                tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
                tvSmall.setTextColor(getResources().getColor(R.color.color_333333));
                tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
            }
        });

        tvSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarNumType = "02";
                tvSmall.setTextColor(getResources().getColor(R.color.navigator_text_white));
                tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
                tvBig.setTextColor(getResources().getColor(R.color.color_333333));
                tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
            }
        });

        // frame2 is an overlay opened by either tip icon and closed by tapping anywhere on it.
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


        btnSearch.setOnClickListener(onclick_handler);
        lyShowPop.setOnClickListener(onclick_handler);

        app = (BrivelinApplication) getApplication();
        // An empty id marks a user without an id, which makes MyHandler save successful plates
        // locally.
        userID = app.getStringValue("user_id");

        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    /**
     * When an activity started with request code 0 returns RESULT_OK, the result is passed on to
     * this activity's caller and this screen closes; any other code or result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Both callbacks cast the entity to the type they expect and forward it to MyHandler, so views
     * are only touched in handleMessage.
     */
    private CallBackListener mGetVioRulesListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetVioRulesListEntity provinceListEntity = (RpGetVioRulesListEntity) entity;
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


    /**
     * The violation query reuses the MSG_GET_PROVINCE_LIST_* codes, so MyHandler's "province"
     * cases are the ones that handle this query's result.
     */
    private CallBackListener mGetVioListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetVioCarListEntity provinceListEntity = (RpGetVioCarListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_OK;
            msg.obj = provinceListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Builds a fresh popup view and PopupWindow on every call, loads the province list for the
     * current plate type and marks the entry whose prefix equals currSelectPro as selected.
     */
    private void showPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        photoView = inflater.inflate(R.layout.me_selfinfo_pop, null);
        MyGridview gridview = (MyGridview) photoView.findViewById(R.id.gv_carlength);

        if ("01".equals(mCarNumType)) {
            list = MyPreference.getInstance(getApplication()).getVioProvinceBig();
        } else {
            list = MyPreference.getInstance(getApplication()).getVioProvince();
        }

        for (int i = 0; i < list.size(); i++) {
            if (currSelectPro.equals(list.get(i).getProvincePrefix())) {
                list.get(i).setSelected(true);
            }
        }

        scgvAdapter = new SelectCarLengthGvAdapter(getApplicationContext(), list);
        gridview.setAdapter(scgvAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every other entry so that only the tapped province stays selected.
                for(int i=0;i<list.size();i++){
                    if (position==i) {
                        currSelectPro = list.get(position).getProvincePrefix();
                        list.get(position).setSelected(true);
                    }else{
                        list.get(i).setSelected(false);
                    }
                }

                scgvAdapter.setNearbyInfoList(list);
                scgvAdapter.notifyDataSetChanged();

                tvCurrpro.setText(currSelectPro);

                //根据省份获取相关的规则
                buyCarBll.getVioRulesList(list.get(position).getProvinceId(),mGetVioRulesListCallBackListener);

                // The rules request is still pending here, so the frame and engine rows may change
                // after the popup has closed; dismissing also calls onDismiss to fade out the
                // overlay.
                pop.dismiss();

            }
        });
        // The last argument makes the popup focusable, so it takes key and touch input, including
        // the back key, ahead of the activity.
        pop = new PopupWindow(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setAnimationStyle(R.style.popuStyle);
        pop.setBackgroundDrawable(new BitmapDrawable());// 这句必须加
        // Anchored to the content root and attached at its bottom edge, full width and as tall as
        // its content.
        pop.showAtLocation((View) findViewById(R.id.content), Gravity.BOTTOM, 0, 0);

        // ivHover is the dimming layer shown behind the popup while it is open.
        ivHover.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jianbian_in);
        ivHover.startAnimation(animation);
        pop.setOnDismissListener(this);
    }

    /**
     * Reverses showPop's overlay fade and removes ivHover from the layout.
     */
    @Override
    public void onDismiss() {
        Animation animationOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jianbian_out);
        ivHover.startAnimation(animationOut);
        ivHover.setVisibility(View.GONE);
    }

    /**
     * Province list shared by showPop and its item listener; each popup opening replaces it with
     * the list for the current plate type.
     */
    List<VioSupportProvinceinfoEntity> list = new ArrayList<>();
    List<VioRulesEntity> viorulesListEntity = new ArrayList<VioRulesEntity>();

    /**
     * Runs every network result on the handler's Looper and dispatches on msg.what; codes it does
     * not recognise are ignored.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            boolean isExist;
            switch (msg.what) {
                case MSG_GET_PROVINCE_LIST_OK:
                    RpGetVioCarListEntity obj = (RpGetVioCarListEntity) msg.obj;
                    hideLoadingDialog();
                    // 若登陆过 既有用户id 不用存到本地

                    if (!StringUtils.isNotEmpty(userID)) {
                        // The cache holds ";"-separated entries of plate,type,frame,engine. For
                        // example, cache "A1,02,1,1" plus a query for plate "B2", type "01", frame
                        // "1", engine "123456" gives "A1,02,1,1;B2,01,1,123456". If the plate
                        // already matches an entry's first field, the cache is rewritten unchanged
                        // and that entry's other fields are not updated.
                        String local = "";
                        String carnum = MyPreference.getInstance(getApplication()).getCarnum();
                        if (StringUtils.isNotEmpty(carnum)) {//已有缓存

                            isExist = false;
                            String[] car = carnum.split(";");
                            if (car.length > 0) {
                                for (int i = 0; i < car.length; i++) {
                                    if (car[i].split(",")[0].equals(mCarNum)) {
                                        isExist = true;
                                    }
                                }
                                if (!isExist) {
                                    local = carnum + ";" + mCarNum + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum;
                                } else {
                                    local = carnum;
                                }
                            }

                        } else {//当前没有缓存
                            local = mCarNum + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum;
                        }


                        MyPreference.getInstance(getApplicationContext()).setCarnum(local);
                    }


                    // The record list receives the same plate (with the encoded prefix) and fields
                    // that were sent. Setting RESULT_OK before finishing tells whoever started
                    // this screen that the query went through.
                    Intent intent = new Intent(ViolationInputActivity.this, ViolationRecordListActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("car_num",mCarNum);
                    bd.putString("car_num_type",mCarNumType);
                    bd.putString("engine_num",mEngineNum);
                    bd.putString("frame_num",mFrameNum);
                    intent.putExtras(bd);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    break;
                // The server's error text is shown and all fields are kept, so the user can
                // correct them and search again.
                case MSG_GET_PROVINCE_LIST_FAIL:
                    hideLoadingDialog();
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    String error = failedEntity1.getError();
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                    break;
                // Stores the received city list in preferences; unlike the query cases, this one
                // does not touch the loading dialog.
                case MSG_GET_CITY_LIST_OK:
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
                    List<CityInfoEntity> cityInfoEntities = cityListEntity.getCityInfoEntities();
                    MyPreference.getInstance(getApplication()).setCity(cityInfoEntities);

                    break;
                case MSG_GET_AREA_LIST_OK:
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
                    List<AreaInfoEntity> areaInfoEntities = areaListEntity.getAreaInfoEntities();
                    MyPreference.getInstance(getApplication()).setArea(areaInfoEntities);
                    break;

                // Only the first rule in the list is consulted, and an empty list leaves the rows
                // unchanged. For each of the two fields, "-1" shows the row for the full number,
                // "0" hides it and resets the stored value to "1", and "6" shows it asking for the
                // last six characters. Any other value leaves that row's visibility and hint as
                // they were.
                case MSG_GET_VIO_RULES_LIST_OK:
                    RpGetVioRulesListEntity vioprovinceListEntity = (RpGetVioRulesListEntity) msg.obj;
                    viorulesListEntity = vioprovinceListEntity.getProvinceinfoListEntities();

                    if(viorulesListEntity.size()>0){

                        if("-1".equals(viorulesListEntity.get(0).getVinlength())){//车架号全部
                            lyFrame.setVisibility(View.VISIBLE);
                            etFrameNum.setHint("请输入车架号");
                        }else if("0".equals(viorulesListEntity.get(0).getVinlength())){//不显示
                            lyFrame.setVisibility(View.GONE);
                            mFrameNum = "1";
                        }else if("6".equals(viorulesListEntity.get(0).getVinlength())){//后6位
                            lyFrame.setVisibility(View.VISIBLE);
                            etFrameNum.setHint("请输入车架号后6位");
                        }

                        if("-1".equals(viorulesListEntity.get(0).getEngineNoLength())){//全部
                            lyEngine.setVisibility(View.VISIBLE);
                            etEngineNum.setHint("请输入发动机号");
                        }else if("0".equals(viorulesListEntity.get(0).getEngineNoLength())){//不显示
                            lyEngine.setVisibility(View.GONE);
                            mEngineNum = "1";
                        }else if("6".equals(viorulesListEntity.get(0).getEngineNoLength())){//后6位
                            lyEngine.setVisibility(View.VISIBLE);
                            etEngineNum.setHint("请输入发动机号后6位");
                        }
                    }

                    break;

                // The frame and engine rows keep whatever state the previous province's rules gave
                // them.
                case MSG_GET_VIO_RULES_LIST_FAIL:
                    Toast.makeText(ViolationInputActivity.this,"违章规则获取失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }
}
