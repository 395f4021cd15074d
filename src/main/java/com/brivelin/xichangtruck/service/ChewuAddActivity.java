/*
 * Collects a vehicle-service request on one screen and submits it through IServiceBll.addChewu.
 * The user types a business type and a plate number, then picks a region, truck type, term and
 * supplier in separate picker activities, whose results come back through onActivityResult and set
 * both the display text and codes such as mCarType and fuwushangId. Choosing a region clears the
 * supplier and fetches that region's supplier list, which must arrive before the supplier picker
 * will open. Network callbacks never touch views themselves: they wrap each result in a Message
 * for MyHandler, which hides the loading dialog, shows toasts and finishes the activity.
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the title bar's listener so the left button behaves like Back; the PopupWindow dismiss
 * hook has an empty body.
 */
public class ChewuAddActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, PopupWindow.OnDismissListener{

    private NavigationTitleView navigation_title;

    private Button btnSearch;//提交按钮
    EditText etChepai;//车牌号
    EditText etJine;//业务类型


    private EditText etFrameNum;//车架号
    private EditText etEngineNum;//发动机号
    private EditText etCarNum;//车牌号

    private RadioGroup rgCarNumType;
    private RadioButton rbCarNumTypeBig;
    private RadioButton rbCarNumTypeSmall;

    private IServiceBll userInfoBll;
    private BrivelinApplication app;

    private IBuyCarBll buyCarBll;
    LinearLayout lyDiqu;
    LinearLayout lyChexing;
    LinearLayout lyQixina;
    /**
     * Region ids stay 0 until the region picker returns RESULT_OK, and they are sent to the server
     * as decimal strings.
     */
    private int origin_province_id=0;
    private int origin_city_id=0;
    private int origin_zoo_id=0;
    LinearLayout lyShowPop;
    /**
     * Starts as "02"; tapping tvBig or tvSmall replaces it with that tab's text label, and the
     * submit path URL-encodes it in place.
     */
    private String mCarNumType = "02";

    String currSelectPro = "京";
    TextView tvCurrpro;
    private String userID="";
    /**
     * Created during field initialisation, which Android runs on the UI thread, so the no-argument
     * Handler constructor binds it to the main looper and every message is processed where views
     * may be touched.
     */
    private MyHandler handler = new MyHandler();
    private Handler mHandler = new Handler();
    LinearLayout lyFuwushang;

    TextView tvBig;
    TextView tvSmall;
    TextView tvDiqu;
    TextView tvChexing;
    TextView tvQixian;
    TextView tvFuwushang;

    /**
     * Holds the trimmed business-type text read at submit time, reused by the handler when it
     * builds the cached record and the extras.
     */
    String mJine="";
    /**
     * Null until a supplier is picked, and reset to null whenever the region changes.
     */
    String fuwushangId;
    /**
     * Frame and engine numbers keep these fixed "1" values and go only into the cached record and
     * the extras for the next screen.
     */
    String mFrameNum="1";
    String mEngineNum="1";
    /**
     * Defaults match the codes of the first entry in the truck-type and term mappings in
     * onActivityResult.
     */
    String mCarType="0";
    String mQixian="6";

    /**
     * One listener serves the submit button and the four picker rows, switching on the view id; bd
     * is a fresh Bundle per click that only the picker branches fill.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Bundle bd =new Bundle();
            switch (v.getId()) {
                case R.id.btnSearch:
                    MobclickAgent.onEvent(ChewuAddActivity.this, "violation_input");//记录自定义事件
                    // Fields are checked in a fixed order (business type, plate, region, truck
                    // type, supplier); the first empty one shows its toast and returns before the
                    // loading dialog appears, so no request is sent with a blank field.
                    mJine = etJine.getText().toString().trim();
                    if(StringUtils.isNotEmpty(mJine)){

                    }else {
                        Toast.makeText(ChewuAddActivity.this,"请输入业务类型",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String carnum = etChepai.getText().toString().trim();
                    if(StringUtils.isNotEmpty(carnum)){

                    }else {
                        Toast.makeText(ChewuAddActivity.this,"请输入车牌号",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Region, truck type and supplier are judged by their TextView text, which
                    // onActivityResult sets only when a picker returns a value; tvFuwushang is
                    // cleared on every region change, so a supplier chosen for the old region
                    // fails this check.
                    if(StringUtils.isNotEmpty(tvDiqu.getText().toString())){

                    }else {
                        Toast.makeText(ChewuAddActivity.this,"请选择地区",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(StringUtils.isNotEmpty(tvChexing.getText().toString())){

                    }else {
                        Toast.makeText(ChewuAddActivity.this,"请选择车型",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(StringUtils.isNotEmpty(tvFuwushang.getText().toString())){

                    }else {
                        Toast.makeText(ChewuAddActivity.this,"请选择服务商",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is hidden again only in the MSG_UNFOLLOW_OK and MSG_UNFOLLOW_FAIL
                    // branches of MyHandler.
                    showLoadingDialog();
                    try {
                        // UTF-8 encoding percent-escapes non-ASCII text, so a plate that starts
                        // with a Chinese province character is sent as %XX byte sequences; UTF-8
                        // support is guaranteed by the Java platform.
                        mCarNumType = URLEncoder.encode(mCarNumType,"utf-8");
                        mJine = URLEncoder.encode(mJine,"utf-8");
                        carnum = URLEncoder.encode(carnum,"utf-8");
                        // Ids are turned into strings by concatenation, and the outcome reaches
                        // delFollowCallBackListener, which forwards it to MyHandler as
                        // MSG_UNFOLLOW_OK or MSG_UNFOLLOW_FAIL.
                        userInfoBll.addChewu("2", origin_province_id +"",
                        origin_city_id+"",fuwushangId,mCarType,mJine,carnum,userID, delFollowCallBackListener);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ly_diqu:
                    // Request code 0 is the code that onActivityResult treats as a region result.
                    Intent dquintent = new Intent(getApplicationContext(), SelectCityActivity.class);
                    dquintent.putExtra("title","地区选择");
                    startActivityForResult(dquintent,0);
                    break;
                case R.id.ly_chexing:
                    // The row's view id doubles as the request code, letting onActivityResult tell
                    // the three SelectPicPopupWindow pickers apart; "update_text" hands the picker
                    // the current selection when there is one.
                    Intent chexingIntent = new Intent(ChewuAddActivity.this,SelectPicPopupWindow.class);
                    chexingIntent.putExtra("pv_type",9);
                    if(StringUtils.isNotEmpty(tvChexing.getText().toString())){
                        bd.putString("update_text",tvChexing.getText().toString());
                        chexingIntent.putExtras(bd);
                    }
                    startActivityForResult(chexingIntent,R.id.ly_chexing);
                    break;
                case R.id.ly_qixian:
                    Intent qixianintent = new Intent(ChewuAddActivity.this,SelectPicPopupWindow.class);
                    qixianintent.putExtra("pv_type",17);
                    if(StringUtils.isNotEmpty(tvQixian.getText().toString())){
                        bd.putString("update_text",tvQixian.getText().toString());
                        qixianintent.putExtras(bd);
                    }
                    startActivityForResult(qixianintent,R.id.ly_qixian);
                    break;
                case R.id.ly_fuwushang:
                    // The list is empty before any region is chosen, after a region change until
                    // the response lands, or when the region has no suppliers; each case gets this
                    // toast instead of the picker.
                    if(supplyListEntity.size()==0){
                        showToast("该地区暂无服务商，请选择其他地区");
                    }else {
                        Intent fuwushangIntent = new Intent(ChewuAddActivity.this,SelectPicPopupWindow.class);
                        fuwushangIntent.putExtra("pv_type",24);
                        // The current supplier list travels to the picker as a Serializable extra,
                        // and the picker's answer is matched back against this same list by
                        // username.
                        bd.putSerializable ("supply",(Serializable)supplyListEntity);
                        fuwushangIntent.putExtras(bd);
                        startActivityForResult(fuwushangIntent,R.id.ly_fuwushang);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_chewu_add);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        MyPreference.getInstance(getApplication()).getCarnum();
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("综合车务");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        etJine = (EditText) findViewById(R.id.et_jine);
        etChepai = (EditText) findViewById(R.id.et_chepai);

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

        // The two tabs act as a toggle: the tapped one gets white text on a blue rounded
        // background, the other grey text on white, and mCarNumType takes the tapped tab's label.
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

        lyDiqu.setOnClickListener(onclick_handler);
        lyChexing.setOnClickListener(onclick_handler);
        lyQixina.setOnClickListener(onclick_handler);
        lyFuwushang.setOnClickListener(onclick_handler);

        btnSearch.setOnClickListener(onclick_handler);

        // An empty user id marks a user who is not logged in, which MyHandler checks before
        // caching plate data locally.
        this.app = (BrivelinApplication) getApplication();
        userID = app.getStringValue("user_id");

        // Both Bll objects share the application-wide Volley request queue.
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        userInfoBll = new ServiceBll(BrivelinApplication.requestQueue);

    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    /**
     * These message codes are the only channel from the network callbacks to MyHandler, which
     * switches on msg.what.
     */
    private static final int MSG_GET_PROVINCE_LIST_OK = 0;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
    private static final int MSG_GET_CITY_LIST_OK = 10;
    private static final int MSG_GET_CITY_LIST_FAIL = 11;
    private static final int MSG_GET_AREA_LIST_OK = 20;

    private static final int MSG_GET_AREA_LIST_FAIL = 21;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;

    private static final int  MSG_GET_VIO_RULES_LIST_OK = 30;//服务商列表回调
    private static final int  MSG_GET_VIO_RULES_LIST_FAIL = 31;//服务商列表回调

    /**
     * Forwards the supplier-list response or the FailedEntity to MyHandler instead of touching
     * views from the callback.
     */
    private CallBackListener mGetSupplyListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(final T entity) {
            final RpGetServiceSupplyListEntitiy provinceListEntity = (RpGetServiceSupplyListEntitiy) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIO_RULES_LIST_OK;
            msg.obj = provinceListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(final T entity) {
            final FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIO_RULES_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * 提交车务回调
     */
    private CallBackListener delFollowCallBackListener = new CallBackListener() {
        // The success message carries no payload; MyHandler only needs to know that the submission
        // was accepted.
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            final FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };


    /**
     * Runs every network result on the main looper: it updates hints and toasts, persists lists
     * through MyPreference, opens follow-up screens and closes this activity.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_GET_VIO_RULES_LIST_FAIL:
                    Toast.makeText(ChewuAddActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_VIO_RULES_LIST_OK:
                    RpGetServiceSupplyListEntitiy vioprovinceListEntity = (RpGetServiceSupplyListEntitiy) msg.obj;
                    supplyListEntity = vioprovinceListEntity.getFollowInfoEntitiesList();
                    // The hint tells the user whether the chosen region has any suppliers before
                    // they tap the row.
                    if(supplyListEntity.size()==0){
                        tvFuwushang.setHint("该地区暂无服务商");
                    }else {
                        tvFuwushang.setHint("请选择服务商");
                    }
                    break;
                case MSG_GET_PROVINCE_LIST_OK:
                     RpGetVioCarListEntity provinceListEntity = (RpGetVioCarListEntity) msg.obj;
                     hideLoadingDialog();

                    // The cache holds comma-joined records of business type, car-number type,
                    // frame number and engine number, separated by ';'. With an empty cache, mJine
                    // "A" and type "02", the stored value becomes "A,02,1,1".
                    if (!StringUtils.isNotEmpty(userID)) {//用户未登录，将车牌信息缓存到本地
                        String local = "";
                        String carnum = MyPreference.getInstance(getApplication()).getCarnum();
                        if (StringUtils.isNotEmpty(carnum)) {
                            boolean isExist = false;
                            String[] car = carnum.split(";");
                            if (car.length > 0) {
                                for (int i = 0; i < car.length; i++) {
                                    String s = car[i].split(",")[0];
                                    // A record counts as matching when its first comma field
                                    // equals mJine; only then is the new record appended to the
                                    // existing cache.
                                    if (s.equals(mJine)) {
                                        isExist = true;
                                    }
                                }
                                if (isExist) {
                                    local = carnum + mJine + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum + ";";
                                }

                            }
                        } else {
                            local = mJine + "," + mCarNumType + "," + mFrameNum + "," + mEngineNum;
                        }
                        MyPreference.getInstance(getApplicationContext()).setCarnum(local);
                    }
                    // After the optional caching, the screen opens ViolationRecordListActivity
                    // with the same four values and closes itself.
                    Intent intent = new Intent(ChewuAddActivity.this, ViolationRecordListActivity.class);
                    Bundle bd= new Bundle();
                    bd.putString("car_num",mJine);
                    bd.putString("car_num_type",mCarNumType);
                    bd.putString("engine_num",mEngineNum);
                    bd.putString("frame_num",mFrameNum);
                    intent.putExtras(bd);
                    startActivity(intent);
                    finish();
                    break;
                case MSG_GET_PROVINCE_LIST_FAIL:
                    hideLoadingDialog();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    String error = failedEntity.getError();
                    // The server's error text is shown to the user as is.
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    break;

                case MSG_GET_CITY_LIST_FAIL:
                    break;
                case MSG_GET_CITY_LIST_OK:
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
                    List<CityInfoEntity> cityInfoEntities = cityListEntity.getCityInfoEntities();
                    // City and area lists are persisted through MyPreference so they can be read
                    // without another request.
                    MyPreference.getInstance(getApplication()).setCity(cityInfoEntities);
                    break;
                case MSG_GET_AREA_LIST_FAIL:
                    break;
                case MSG_GET_AREA_LIST_OK:
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
                    List<AreaInfoEntity> areaInfoEntities = areaListEntity.getAreaInfoEntities();
                    MyPreference.getInstance(getApplication()).setArea(areaInfoEntities);
                    break;

                case MSG_UNFOLLOW_OK:
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(), "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case MSG_UNFOLLOW_FAIL:
                    hideLoadingDialog();
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    Toast.makeText(ChewuAddActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT).show();
                    // An "invalid_token" error also opens the login screen; finish runs on every
                    // failure, so this form always closes.
                    if (failedEntity1.getError().equals("invalid_token")) {
                        Intent intent1 = new Intent(ChewuAddActivity.this, LoginActivity.class);
                        startActivityForResult(intent1, 0);
                    }
                    finish();
                    break;
            }
        }
    }

    /**
     * The third argument "1" is passed through unchanged; the response returns through
     * mGetSupplyListCallBackListener as MSG_GET_VIO_RULES_LIST_OK or MSG_GET_VIO_RULES_LIST_FAIL.
     */
    private void getSupplyList(String proid,String cityid){
        userInfoBll.getSupplyChewuList(proid,cityid,"1", mGetSupplyListCallBackListener);
    }

    @Override
    public void onDismiss() {

    }
    /**
     * Starts as an empty list so the size check in the supplier branch works before any fetch has
     * completed.
     */
    List<SupplyEntity> supplyListEntity = new ArrayList<>();
    /* 弹窗返回值 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0://选择地区
                // Only RESULT_OK with extras is applied; a cancelled pick leaves the region,
                // supplier and list untouched.
                if (resultCode==RESULT_OK){
                    Bundle bd=data.getExtras();
                    if(bd!=null){
                        origin_province_id=bd.getInt("province_id");
                        String province_name=bd.getString("province_name");
                        origin_city_id=bd.getInt("city_id");
                        String city_name=bd.getString("city_name");
                        // The area id is stored, but the label shows only the province and city
                        // names joined with no separator.
                        origin_zoo_id=bd.getInt("area_id");
                        bd.getString("area_name");
                        String area = province_name+city_name;
                        tvDiqu.setText(area);
                        tvFuwushang.setText("");
                        supplyListEntity = new ArrayList<>();
                        fuwushangId = null;
                        // The supplier list is fetched again for every region change. It fills
                        // supplyListEntity only when the response arrives, so until then the
                        // supplier picker has no suppliers to offer.
                        getSupplyList(origin_province_id+"",origin_city_id+"");

                    }
                }
                break;
            case R.id.ly_chexing:
                // Any result other than RESULT_CANCELED (0) is applied. Labels map in order to
                // codes "0" to "10"; for example, the fourth label gives "3". A label outside the
                // list leaves mCarType unchanged even though tvChexing shows the new text.
                if(resultCode!=0){
                    String value = data.getExtras().getString("pv_select_value");
                    tvChexing.setText(value);
                    if("不限".equals(value)){
                        mCarType="0";
                    }else if("平板".equals(value)){
                        mCarType="1";
                    }else if("高栏".equals(value)){
                        mCarType="2";
                    }else if("厢式".equals(value)){
                        mCarType="3";
                    }else if("危险品".equals(value)){
                        mCarType="4";
                    }else if("冷藏".equals(value)){
                        mCarType="5";
                    }else if("高低板".equals(value)){
                        mCarType="6";
                    }else if("搅拌车".equals(value)){
                        mCarType="7";
                    }else if("泵车".equals(value)){
                        mCarType="8";
                    }else if("自卸车".equals(value)){
                        mCarType="9";
                    }else if("其他".equals(value)){
                        mCarType="10";
                    }
                }
                break;
            case R.id.ly_qixian:
                if(resultCode!=0){
                    String value = data.getExtras().getString("pv_select_value");
                    tvQixian.setText(value);
                    // The term code is the month count taken from the label, so the "12个月" label
                    // gives "12".
                    if("6个月".equals(value)){
                        mQixian="6";
                    }else if("12个月".equals(value)){
                        mQixian="12";
                    }else if("18个月".equals(value)){
                        mQixian="18";
                    }else if("24个月".equals(value)){
                        mQixian="24";
                    }
                }
                break;
            case R.id.ly_fuwushang:
                if(resultCode!=0){
                    String value = data.getExtras().getString("pv_select_value");
                    tvFuwushang.setText(value);
                    // Suppliers are matched by username; if several share the name the last one
                    // wins, and if none match, fuwushangId keeps its previous value.
                    for(int i =0;i<supplyListEntity.size();i++){
                        if(value.equals(supplyListEntity.get(i).getUsername())){
                            fuwushangId =supplyListEntity.get(i).getUserid();
                        }
                    }

                }
                break;
        }
    }

}
