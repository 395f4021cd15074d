/*
 * Runs a form for submitting a vehicle-service request titled 年检上牌. The user first picks a region
 * in SelectCityActivity, and that result starts a fetch of the providers for that region. Vehicle
 * type, term and provider are picked in SelectPicPopupWindow, each identified by a pv_type code.
 * On submit, the fields are checked, URL-encoded and sent through addChewu. Network callbacks
 * never touch views directly: they post a Message to MyHandler, which updates the shared
 * supplyListEntity, the hints and toasts, and finishes the screen. Because the provider list only
 * fills after a region result, the order of picks is fixed: region first, then provider.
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the title listener so the left button acts as back, and the dismiss listener with an
 * empty onDismiss.
 */
public class NianjianShangpaiAddActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, PopupWindow.OnDismissListener {

    private BrivelinApplication app;

    private NavigationTitleView navigation_title;

    private Button btnSearch;
    private EditText etCarNum;
    private RadioGroup rgCarNumType;
    private RadioButton rbCarNumTypeBig, rbCarNumTypeSmall;
    private EditText etFrameNum, etEngineNum, etPhone;
    private IBuyCarBll buyCarBll;
    private IServiceBll userInfoBll;


    /**
     * These ids stay 0 until SelectCityActivity returns a region, and Bundle.getInt also yields 0
     * for a missing key. Submission cannot pass validation before a region text is set, so the
     * sent ids come from that result.
     */
    private int origin_province_id = 0, origin_city_id = 0, origin_zoo_id = 0;
    /**
     * Starts as "02". Each tvBig/tvSmall click replaces it with that option's text, and on submit
     * it is reassigned to its URL-encoded form.
     */
    private String mCarNumType = "02";
    String currSelectPro = "京";
    private String userID = "";
    /**
     * Every message code below is switched on by the single MyHandler, so the values must stay
     * distinct. The UNFOLLOW pair carries the submit result and the VIO_RULES pair carries the
     * provider-list result.
     */
    private static final int MSG_GET_PROVINCE_LIST_OK = 0;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
    private static final int MSG_GET_CITY_LIST_OK = 10;
    private static final int MSG_GET_CITY_LIST_FAIL = 11;
    private static final int MSG_GET_AREA_LIST_OK = 20;
    private static final int MSG_GET_AREA_LIST_FAIL = 21;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;

    LinearLayout lyShowPop;

    private static final int MSG_GET_VIO_RULES_LIST_OK = 30;
    private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31;
    /**
     * Handler() binds to the looper of the thread that creates the activity, the main thread. Work
     * posted from the network callbacks therefore runs where views may be touched.
     */
    private MyHandler handler = new MyHandler();
    private Handler mHandler = new Handler();
    LinearLayout lyDiqu, lyChexing, lyFuwushang, lyQixina, lyFrame, lyEngine;

    TextView tvBig, tvSmall, tvDiqu, tvChexing, tvFuwushang, tvQixian, tvCurrpro;
    EditText etChepai;
    EditText etJine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_chewu_add);
        initView();
    }

    private void initView() {
        etChepai = (EditText) findViewById(R.id.et_chepai);
        MyPreference.getInstance(getApplication()).getCarnum();
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("年检上牌");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        tvBig = (TextView) findViewById(R.id.tv_big);
        tvSmall = (TextView) findViewById(R.id.tv_small);
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);
        tvChexing = (TextView) findViewById(R.id.tv_chexing);
        tvQixian = (TextView) findViewById(R.id.tv_qixian);
        tvFuwushang = (TextView) findViewById(R.id.tv_fuwushang);
        etJine = (EditText) findViewById(R.id.et_jine);

        btnSearch = (Button) findViewById(R.id.btnSearch);

        lyDiqu = (LinearLayout) findViewById(R.id.ly_diqu);
        lyChexing = (LinearLayout) findViewById(R.id.ly_chexing);
        lyQixina = (LinearLayout) findViewById(R.id.ly_qixian);
        lyFuwushang = (LinearLayout) findViewById(R.id.ly_fuwushang);

        // tvBig and tvSmall form a two-option toggle. Each click stores its value in mCarNumType,
        // paints itself blue with white text and resets the other to white with grey text.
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

        // The four picker rows and the submit button share onclick_handler, which dispatches on
        // the view id.
        lyDiqu.setOnClickListener(onclick_handler);

        lyChexing.setOnClickListener(onclick_handler);

        lyQixina.setOnClickListener(onclick_handler);

        lyFuwushang.setOnClickListener(onclick_handler);

        btnSearch.setOnClickListener(onclick_handler);

        app = (BrivelinApplication) getApplication();
        // userID is sent with each submit and, in the handler, an empty value selects the branch
        // that keeps plate data in local preferences.
        userID = app.getStringValue("user_id");

        // Both business objects send their requests through the application's shared request
        // queue.
        buyCarBll = new BuyCarBll(app.requestQueue);
        userInfoBll = new ServiceBll(app.requestQueue);

    }

    /**
     * Creates a fresh Bundle on every click. It is filled only in the picker cases, to pass the
     * current selection or the provider list.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bd = new Bundle();
            switch (v.getId()) {
                case R.id.btnSearch:
                    MobclickAgent.onEvent(NianjianShangpaiAddActivity.this, "violation_input");
                    // Kept in a field rather than a local because MyHandler reads mJine later,
                    // when a response arrives.
                    mJine = etJine.getText().toString().trim();

                    // Checks run in a fixed order: amount/business text, plate, region, vehicle
                    // type, provider. The first empty one shows a toast and returns before any
                    // loading dialog or request, and the term picker is not checked.
                    if (!StringUtils.isNotEmpty(mJine)) {
                        Toast.makeText(NianjianShangpaiAddActivity.this, "请输入业务类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String carnum = etChepai.getText().toString().trim();
                    if (!StringUtils.isNotEmpty(carnum)) {
                        Toast.makeText(NianjianShangpaiAddActivity.this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String currArea = tvDiqu.getText().toString();
                    if (!StringUtils.isNotEmpty(currArea)) {
                        Toast.makeText(NianjianShangpaiAddActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //效验车型
                    if (!StringUtils.isNotEmpty(tvChexing.getText().toString())) {
                        Toast.makeText(NianjianShangpaiAddActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (!StringUtils.isNotEmpty(tvFuwushang.getText().toString())) {
                        Toast.makeText(NianjianShangpaiAddActivity.this, "请选择服务商", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // The dialog shown here is hidden by the MSG_UNFOLLOW_OK or MSG_UNFOLLOW_FAIL
                    // branch of MyHandler once the request answers.
                    showLoadingDialog();
                    try {
                        // URLEncoder percent-encodes non-ASCII text as UTF-8 bytes and turns
                        // spaces into '+', so a plate typed as "A 1" is sent as "A+1".
                        mCarNumType = URLEncoder.encode(mCarNumType, "utf-8");
                        mJine = URLEncoder.encode(mJine, "utf-8");
                        carnum = URLEncoder.encode(carnum, "utf-8");

                        // The ids are turned into decimal strings by concatenation, so province 11
                        // is sent as "11". fuwushangId holds whatever onActivityResult matched
                        // last and may still be null if no provider name matched.
                        userInfoBll.addChewu("1", origin_province_id + "", origin_city_id + "", fuwushangId, mCarType, mJine, carnum, userID, delFollowCallBackListener);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ly_qixian:
                    // Each picker row launches SelectPicPopupWindow with its own pv_type (17 for
                    // term, 9 for vehicle type, 24 for provider). Its row id is used as the
                    // request code, so onActivityResult can tell the results apart.
                    Intent intentQixian = new Intent(NianjianShangpaiAddActivity.this, SelectPicPopupWindow.class);
                    intentQixian.putExtra("pv_type", 17);
                    // The current text is passed as update_text only when one exists, so the
                    // picker can start from the existing choice.
                    if (StringUtils.isNotEmpty(tvQixian.getText().toString())) {
                        bd.putString("update_text", tvQixian.getText().toString());
                        intentQixian.putExtras(bd);
                    }
                    startActivityForResult(intentQixian, R.id.ly_qixian);
                    break;
                case R.id.ly_chexing:
                    Intent intentChexing = new Intent(NianjianShangpaiAddActivity.this, SelectPicPopupWindow.class);
                    intentChexing.putExtra("pv_type", 9);
                    if (StringUtils.isNotEmpty(tvChexing.getText().toString())) {
                        bd.putString("update_text", tvChexing.getText().toString());
                        intentChexing.putExtras(bd);
                    }
                    startActivityForResult(intentChexing, R.id.ly_chexing);
                    break;
                case R.id.ly_fuwushang:
                    // The list is empty until a region has been chosen and its providers have
                    // arrived. A region change or a failed fetch also resets it, so in those
                    // states the row only shows a toast.
                    if (supplyListEntity.size() == 0) {
                        showToast("该地区暂无服务商，请选择其他地区");
                    } else {
                        Intent intentFuwushang = new Intent(NianjianShangpaiAddActivity.this, SelectPicPopupWindow.class);
                        intentFuwushang.putExtra("pv_type", 24);
                        // The cast relies on the held list being Serializable. ArrayList is, and
                        // that covers the lists this class creates itself.
                        bd.putSerializable("supply", (Serializable) supplyListEntity);
                        intentFuwushang.putExtras(bd);
                        startActivityForResult(intentFuwushang, R.id.ly_fuwushang);
                    }
                    break;
                case R.id.ly_diqu:
                    // Request code 0 routes the region result to case 0 of onActivityResult, which
                    // also checks for RESULT_OK.
                    Intent intent_select_city = new Intent(getApplicationContext(), SelectCityActivity.class);
                    intent_select_city.putExtra("title", "地区选择");
                    startActivityForResult(intent_select_city, 0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }


    /**
     * Both methods cast the entity to the expected response type and forward it as msg.obj. The
     * actual handling therefore happens later, on the handler's thread.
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

    /**
     * Passes "1", the same constant that addChewu receives as its first argument, together with
     * the region ids as strings.
     */
    private void getSupplyList(String proid, String cityid) {
        userInfoBll.getSupplyChewuList(proid, cityid, "1", mGetSupplyListCallBackListener);
    }

    /**
     * 提交车务的callBackListener
     */
    private CallBackListener delFollowCallBackListener = new CallBackListener() {

        // The success message carries no obj, because the handler only toasts and closes the
        // screen.
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_OK;
            handler.sendMessage(msg);

        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void onDismiss() {

    }

    /**
     * mFrameNum and mEngineNum keep their "1" defaults in this class. They are only read when
     * MyHandler builds the stored plate record and the extras for the violation list.
     */
    String mJine = "", mFrameNum = "1";
    String mEngineNum = "1";

    /**
     * Null until a provider name returned by the picker matches an entry in supplyListEntity.
     */
    String fuwushangId;

    String mCarType = "0";

    /**
     * Defaults to "6" (six months) until a term is picked. Unrecognised labels leave the previous
     * value in place.
     */
    String mQixian = "6";

    /**
     * Always replaced with a new list rather than cleared in place. The handler may also swap in
     * the list object taken from the response.
     */
    List<SupplyEntity> supplyListEntity = new ArrayList<SupplyEntity>();

    /**
     * The region case requires RESULT_OK. The picker cases only skip on resultCode 0, which equals
     * RESULT_CANCELED, and then read data.getExtras() expecting a non-null intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bundle bd = data.getExtras();
                if (bd != null) {
                    origin_province_id = bd.getInt("province_id");
                    String province_name = bd.getString("province_name");
                    origin_city_id = bd.getInt("city_id");
                    String city_name = bd.getString("city_name");
                    origin_zoo_id = bd.getInt("area_id");
                    bd.getString("area_name");
                    // The displayed region joins the province and city names with no separator.
                    // The area name is read from the bundle but not shown.
                    String area = province_name + city_name;
                    tvDiqu.setText(area);
                    // Clearing the provider text and list means validation blocks submission until
                    // a provider from the new region is picked. The fetch result then sets the
                    // hint that appears in the emptied field.
                    tvFuwushang.setText("");
                    supplyListEntity = new ArrayList<SupplyEntity>();
                    getSupplyList(origin_province_id + "", origin_city_id + "");
                }
                break;
            case R.id.ly_chexing:
                if (resultCode == 0) {
                    break;
                }
                // Maps eleven picker labels to the codes "0" through "10" in order, so 厢式 becomes
                // "3" and 其他 becomes "10". A label outside this set keeps the previous code but
                // still shows on screen.
                String carTypeName = data.getExtras().getString("pv_select_value");
                tvChexing.setText(carTypeName);
                if ("不限".equals(carTypeName)) {
                    mCarType = "0";
                } else if ("平板".equals(carTypeName)) {
                    mCarType = "1";
                } else if ("高栏".equals(carTypeName)) {
                    mCarType = "2";
                } else if ("厢式".equals(carTypeName)) {
                    mCarType = "3";
                } else if ("危险品".equals(carTypeName)) {
                    mCarType = "4";
                } else if ("冷藏".equals(carTypeName)) {
                    mCarType = "5";
                } else if ("高低板".equals(carTypeName)) {
                    mCarType = "6";
                } else if ("搅拌车".equals(carTypeName)) {
                    mCarType = "7";
                } else if ("泵车".equals(carTypeName)) {
                    mCarType = "8";
                } else if ("自卸车".equals(carTypeName)) {
                    mCarType = "9";
                } else if ("其他".equals(carTypeName)) {
                    mCarType = "10";
                }
                break;
            case R.id.ly_qixian:
                if (resultCode == 0) {
                    break;
                }
                // Maps the four term labels to their month counts, so "12个月" becomes "12".
                String qixian = data.getExtras().getString("pv_select_value");
                tvQixian.setText(qixian);
                if ("6个月".equals(qixian)) {
                    mQixian = "6";
                } else if ("12个月".equals(qixian)) {
                    mQixian = "12";
                } else if ("18个月".equals(qixian)) {
                    mQixian = "18";
                } else if ("24个月".equals(qixian)) {
                    mQixian = "24";
                }
                break;
            case R.id.ly_fuwushang:
                if (resultCode == 0) {
                    break;
                }
                String fuwushang = data.getExtras().getString("pv_select_value");
                tvFuwushang.setText(fuwushang);
                // Providers are matched by display name with a full scan. With duplicate names the
                // last match wins, and with no match fuwushangId keeps its earlier value.
                for (int i = 0; i < supplyListEntity.size(); i++) {

                    if (fuwushang.equals(supplyListEntity.get(i).getUsername())) {
                        fuwushangId = supplyListEntity.get(i).getUserid();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * As an inner class, it reads and writes the activity's fields directly, all on the main
     * thread.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_PROVINCE_LIST_OK: {
                    RpGetVioCarListEntity obj = (RpGetVioCarListEntity) msg.obj;
                    hideLoadingDialog();

                    // When no user is logged in, the plate is kept locally as records of the form
                    // plate,type,frame,engine joined by ';'. With nothing stored yet, plate X and
                    // the defaults give "X,02,1,1".
                    if (!StringUtils.isNotEmpty(userID)) {
                        String local = "";
                        //本地存储的车辆数据
                        String carnum = MyPreference.getInstance(getApplication()).getCarnum();

                        if (StringUtils.isNotEmpty(carnum)) {
                            // split(";") drops trailing empty strings, so "a;b;" yields two
                            // records. Only the first comma field of each record is compared with
                            // mJine.
                            String[] car = carnum.split(";");
                            boolean isexist = false;
                            //输入车牌号已被搜索过情况
                            if (car.length > 0) {
                                for (int i = 0; i < car.length; i++) {
                                    if (car[i].split(",")[0].equals(mJine)) {
                                        isexist = true;
                                    }
                                }
                                if (isexist) {
                                    // When a stored record matches, the new record is appended to
                                    // the whole stored string with a ';' terminator. When none
                                    // matches, local stays "" and that empty string is what gets
                                    // written back.
                                    local += carnum + mJine + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum + ";";
                                }
                            }
                        } else {
                            local = mJine + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum;
                        }
                        MyPreference.getInstance(getApplicationContext()).setCarnum(local);
                    }
                    //跳转到违章列表，并携带车辆信息
                    Intent intent = new Intent(NianjianShangpaiAddActivity.this, ViolationRecordListActivity.class);
                    // ViolationRecordListActivity receives the plate, type, engine and frame
                    // values under these keys, and this screen then finishes.
                    Bundle bd = new Bundle();
                    bd.putString("car_num", mJine);
                    bd.putString("car_num_type", mCarNumType);
                    bd.putString("engine_num", mEngineNum);
                    bd.putString("frame_num", mFrameNum);
                    intent.putExtras(bd);
                    startActivity(intent);
                    finish();
                    break;
                }
                case MSG_GET_PROVINCE_LIST_FAIL: {
                    hideLoadingDialog();
                    FailedEntity failure = (FailedEntity) msg.obj;
                    String error = failure.getError();
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    break;
                }
                // City and area list responses are only cached into MyPreference. No view changes
                // here.
                case MSG_GET_CITY_LIST_OK: {
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
                    List<CityInfoEntity> cityInfoEntities = cityListEntity.getCityInfoEntities();
                    MyPreference.getInstance(getApplication()).setCity(cityInfoEntities);
                    break;
                }

                case MSG_GET_AREA_LIST_OK: {
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
                    List<AreaInfoEntity> areaInfoEntities = areaListEntity.getAreaInfoEntities();
                    MyPreference.getInstance(getApplication()).setArea(areaInfoEntities);
                    break;
                }

                case MSG_UNFOLLOW_OK:
                    hideLoadingDialog();
                    // A successful submit shows a pending-review toast and closes the form.
                    Toast.makeText(getApplicationContext(), "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case MSG_UNFOLLOW_FAIL: {
                    hideLoadingDialog();
                    FailedEntity failureEntity = (FailedEntity) msg.obj;
                    Toast.makeText(NianjianShangpaiAddActivity.this, failureEntity.getError(), Toast.LENGTH_SHORT).show();

                    //用户状态失效，跳转到登录页面
                    if (failureEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(NianjianShangpaiAddActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    finish();
                    break;
                }


                case MSG_GET_VIO_RULES_LIST_OK:
                    RpGetServiceSupplyListEntitiy vioprovinceListEntity = (RpGetServiceSupplyListEntitiy) msg.obj;
                    // The held list becomes the response's list. The hint tells the user either
                    // that the region has no providers or to choose one, and it shows because the
                    // provider text was cleared when the region changed.
                    supplyListEntity = vioprovinceListEntity.getFollowInfoEntitiesList();
                    if (supplyListEntity.size() == 0) {
                        tvFuwushang.setHint("该地区暂无服务商");
                    } else {
                        tvFuwushang.setHint("请选择服务商");
                    }
                    break;
                // On failure, supplyListEntity is emptied so no provider of an earlier region stays
                // selectable.
                case MSG_GET_VIO_RULES_LIST_FAIL:
                    supplyListEntity = new ArrayList<SupplyEntity>();
                    Toast.makeText(NianjianShangpaiAddActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

}
