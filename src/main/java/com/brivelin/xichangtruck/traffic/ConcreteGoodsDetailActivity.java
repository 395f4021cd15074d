/*
 * Shows the details of one concrete-transport cargo listing and lets the user open the owner's
 * profile or call the owner. onCreate binds the views and then initData. initData reads the
 * listing id from the intent extras and the token and user id from the application, then requests
 * the detail. The network callback posts a Message to MyHandler, which fills the views through
 * updateGoodDetailView; that method also stores the owner's phone and id, which the click handler
 * reads later. An "invalid_token" failure opens login, and onActivityResult reloads with fresh
 * credentials or leaves the page.
 */
package com.brivelin.xichangtruck.traffic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.ConcreteGoodDetailEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteGoodDetailEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConcreteGoodsDetailActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
    private NavigationTitleView navigation_title;
    private TextView tvTrafficTime;        //出发时间
    private TextView tvTrafficAddr;        //出发地
    private TextView tvSettlementMethod;   //结算方式
    private TextView tvLeaseTerm;          //租期
    private TextView tvTruckNum;           //车组
    private TextView tvUnit;               //单位
    private TextView tvOwnerName;          //货主姓名
    private TextView tvCompanyName;        //货主公司
    private TextView tvCompanyAddr;        //货主公司地址

    private ImageView imgAvatar;           //货主头像
    private ImageView imgArrow;            //虚拟信息遮蔽
    private BrivelinApplication app;
    private LinearLayout llGoodOwner;      //货主信息
    private RelativeLayout rlBottomCall;   //下方联系

    /**
     * Read from the "concrete_traffic_id" extra. It is reused both for the reload after login and
     * for the order request, and stays 0 if the intent had no extras.
     */
    private int info_id;
    private String user_id;
    private String token;
    /**
     * goodOwnerPhone and goodOwnerID are set only by updateGoodDetailView, so they stay null until
     * the detail response has been handled.
     */
    private String goodOwnerPhone;

    private String goodOwnerID;

    /**
     * The first two codes are sent by the detail callback and handled in MyHandler; the last two
     * are sent by mShipperOrderCallBackListener.
     */
    private static final int MSG_GET_CONCRETE_GOOD_DETAIL_OK = 0;
    private static final int MSG_GET_CONCRETE_GOOD_DETAIL_FAIL = 1;
    private static final int MSG_SHIPPER_ORDER_OK = 2;
    private static final int MSG_SHIPPER_ORDER_FAIL = 3;

    private ITrafficBll trafficBll;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that runs field
     * initialisation, here the main thread, so messages posted from network callbacks are handled
     * where views may be touched.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Identifies the CALL_PHONE permission request in onRequestPermissionsResult, separate from
     * request code 0, which is used for the login screen.
     */
    private final int REQUEST_CODE = 0x1001;

    /**
     * Views are not touched here; the response entity is forwarded to the handler as msg.obj under
     * the OK or FAIL code.
     */
    private CallBackListener mGetConcreteGoodDetailCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetConcreteGoodDetailEntity getConcreteGoodDetailEntity = (RpGetConcreteGoodDetailEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_GOOD_DETAIL_OK;
            msg.obj = getConcreteGoodDetailEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_GOOD_DETAIL_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * The success message carries no payload, only its code.
     */
    private CallBackListener mShipperOrderCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_SHIPPER_ORDER_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_SHIPPER_ORDER_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * TrafficBll takes the token before the id, the reverse of this method's parameter order.
     */
    private void getConcreteGoodDetail(int id, String token) {
        trafficBll.getConcreteTrafficGoodDetail(token, id, mGetConcreteGoodDetailCallBackListener);
    }

    /**
     * 货车订单
     */
    private void shipperOrder(String token, int order_type, int info_id, String shipper_user_id) {
        // The click handler passes order_type 1 and the current user id as the shipper.
        RqShipperOrderEntity params = new RqShipperOrderEntity(order_type, info_id, shipper_user_id);
        trafficBll.shipperOrder(token, params, mShipperOrderCallBackListener);
    }


    /**
     * Runs on the main thread and dispatches on msg.what, unwrapping msg.obj into the entity type
     * its code implies.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_CONCRETE_GOOD_DETAIL_OK:
                    RpGetConcreteGoodDetailEntity getConcreteGoodDetailEntity = (RpGetConcreteGoodDetailEntity) msg.obj;
                    updateGoodDetailView(getConcreteGoodDetailEntity.getConcreteGoodDetailEntity());
                    break;
                case MSG_GET_CONCRETE_GOOD_DETAIL_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ConcreteGoodsDetailActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    // An expired session is recognised only by this exact error string; any other
                    // failure just shows the toast.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(ConcreteGoodsDetailActivity.this,LoginActivity.class);
                        // Request code 0 is matched in onActivityResult, which either reloads the
                        // detail or closes this page.
                        startActivityForResult(intent,0);
                    }
                    break;
            }
        }
    }

    /**
     * 更新页面
     */
    private void updateGoodDetailView(ConcreteGoodDetailEntity entity) {
        // Maps the detail entity onto the views, translating numeric codes to labels, and caches
        // the owner's phone and id for the click handler.
        String address = entity.getAddress();      //出发地
        String startTime = entity.getStartTime();  //开始租用时间
        String endTime = entity.getEndTime();      //结束租用时间
        int mixerNum = entity.getMexerNum();       //搅拌车数量
        int pumpNum = entity.getPumpNum();         //泵车数量
        int volumeNum = entity.getVolum();         //运送方量
        int payType = entity.getPayType();         //付款方式
        int lease = entity.getLease();             //租期

        String avatar = entity.getAvatar();        //头像
        String goodOwnerName = entity.getGoodOwnerName(); //姓名
        String mobile = entity.getMobile();        //联系电话
        String company_name = entity.getCompanyName();   //公司名称
        String company_addr = entity.getCompanyAddr();  //公司地址

        tvTrafficAddr.setText(address);
        // Parsing and then formatting with the same pattern keeps only the leading year-month-day
        // part. If either value fails to parse, the exception is caught and tvTrafficTime keeps
        // its previous text.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            startTime = sdf.format(date1);
            endTime = sdf.format(date2);
            tvTrafficTime.setText(startTime + "  -  " + endTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example, mixerNum 3 and pumpNum 1 give "搅拌车：3/泵车：1".
        tvTruckNum.setText("搅拌车：" + mixerNum + "/" + "泵车：" + pumpNum);
        tvUnit.setText(volumeNum + "立方米");

        //结算方式
        String pay_type = "";
        // payType values 1 to 5 map to day, week, month, quarter and half-year; any other value
        // leaves the settlement label empty.
        switch (payType) {
            case 1:
                pay_type = "天";
                break;
            case 2:
                pay_type = "周";
                break;
            case 3:
                pay_type = "月";
                break;
            case 4:
                pay_type = "季度";
                break;
            case 5:
                pay_type = "半年";
                break;
        }
        tvSettlementMethod.setText(pay_type);

        //租期
        String lease_type = "";
        // lease 0 shows "不限"; values outside 0 to 6 leave the label empty.
        switch (lease) {
            case 0:
                lease_type = "不限";
                break;
            case 1:
                lease_type = "长租";
                break;
            case 2:
                lease_type = "临租";
                break;
            case 3:
                lease_type = "一个月";
                break;
            case 4:
                lease_type = "三个月";
                break;
            case 5:
                lease_type = "六个月";
                break;
            case 6:
                lease_type = "一年";
                break;
        }
        tvLeaseTerm.setText(lease_type);

        /**VVVVVVVVVVVVVV  货主信息  VVVVVVVVVVVVVVVV**/
        //头像
        try {
            // The image load sits in a try block, so a failing avatar only prints a stack trace
            // and the rest of the fields are still filled.
            if (StringUtils.isNotEmpty(avatar)) {
                SimpleImageLoader.display(imgAvatar,avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //姓名
        tvOwnerName.setText(goodOwnerName);
        //公司信息
        if (!StringUtils.isNotEmpty(company_name)) {
            // A missing company name or address is shown as an empty string.
            company_name = "";
        }
        tvCompanyName.setText(company_name);

        if (!StringUtils.isNotEmpty(company_addr)) {
            company_addr = "";
        }
        tvCompanyAddr.setText(company_addr);

        //联系方式
        goodOwnerPhone = mobile;

        //货主ID
        goodOwnerID = entity.getOwnerID();

        /**^^^^^^^^^^^^^^^  货主信息  ^^^^^^^^^^^^**/
        String v_username = entity.getvUsername();
        if (!StringUtils.isNotEmpty(v_username)) {
            v_username = "";
        }
        String v_mobile = entity.getvMobile();
        if (!StringUtils.isNotEmpty(v_mobile)) {
            v_mobile = "";
        }
        // If the listing carries either a v_username or a v_mobile, the arrow is hidden and the
        // owner row is disabled, so tapping it no longer opens GoodsOwnerInfoActivity.
        if (!v_username.equals("") || !v_mobile.equals("")) {
            imgArrow.setVisibility(View.GONE);
            llGoodOwner.setEnabled(false);
        }


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concrete_goods_detail);

        // initView must run first, because initData starts the request whose handler writes into
        // the view fields that initView assigns.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause, so the analytics page session is
        // paired.
        MobclickAgent.onPageStart("混凝土运输货源详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("混凝土运输货源详情页面");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("货源详情");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        // Registering makes the back button call onTitleLeftButtonClick.
        navigation_title.registerNavigationTitleListener(this);
        tvTrafficAddr = (TextView) findViewById(R.id.tvTrafficAddr);
        tvTrafficTime = (TextView) findViewById(R.id.tvTrafficTime);
        tvTruckNum = (TextView) findViewById(R.id.tvTruckNum);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        tvSettlementMethod = (TextView) findViewById(R.id.tvSettlementMethod);
        tvLeaseTerm = (TextView) findViewById(R.id.tvLeaseTerm);
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvCompanyAddr = (TextView) findViewById(R.id.tvCompanyAddr);
        llGoodOwner = (LinearLayout) findViewById(R.id.llGoodOwner);
        imgArrow = (ImageView) findViewById(R.id.imgArrow);
        rlBottomCall = (RelativeLayout) findViewById(R.id.rlBottomCall);


        // Both targets share one listener, which branches on the view id.
        llGoodOwner.setOnClickListener(onclick_handeler);
        rlBottomCall.setOnClickListener(onclick_handeler);

    }

    View.OnClickListener onclick_handeler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llGoodOwner:
                    Intent intent = new Intent(ConcreteGoodsDetailActivity.this, GoodsOwnerInfoActivity.class);
                    Bundle bd = new Bundle();
                    // goodOwnerID is null if the detail has not arrived yet.
                    bd.putString("good_owner_id",goodOwnerID);
                    intent.putExtras(bd);
                    startActivity(intent);

                    break;
                case R.id.rlBottomCall:
                    MobclickAgent.onEvent(ConcreteGoodsDetailActivity.this,"traffic_call");
                    if (StringUtils.isNotEmpty(goodOwnerPhone)) {
                        // The order request is sent as soon as a phone number exists, before the
                        // permission check. It is therefore recorded even if the dial never
                        // happens.
                        shipperOrder(token,1,info_id,user_id);

                        // Runtime permissions exist from API 23. Below that, CALL_PHONE is granted
                        // at install, so the app dials directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (PermissionChecker.checkSelfPermission(ConcreteGoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ConcreteGoodsDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                            } else {
                                //有权限的处理
                                callPhone(goodOwnerPhone);
                            }
                        } else{
                            //版本在23以下的处理
                            callPhone(goodOwnerPhone);
                        }
                    } else {
                        // If no phone number has been loaded, the user sees this toast instead and
                        // no order is sent.
                        Toast.makeText(ConcreteGoodsDetailActivity.this,"抱歉，货主的号码我们正在完善",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private void initData() {
        app = (BrivelinApplication) getApplication();
        trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
        // Without extras, no request is made and the page stays unfilled.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            info_id = bd.getInt("concrete_traffic_id");
            // The credentials come from the application's string store under these keys and are
            // refreshed after a successful login.
            token = app.getStringValue("access_token");
            user_id = app.getStringValue("user_id");
            getConcreteGoodDetail(info_id, token);
        }

    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A successful login re-reads both credentials and reloads the same listing. Any
                // other result leaves the page through onBackPressed.
                if (resultCode == Activity.RESULT_OK) {
                    user_id = app.getStringValue("user_id");
                    token = app.getStringValue("access_token");
                    getConcreteGoodDetail(info_id,token);
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // The permission is checked again instead of reading grantResults. If it was denied,
            // nothing happens and no message is shown.
            if (PermissionChecker.checkSelfPermission(ConcreteGoodsDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                //有权限的处理
                callPhone(goodOwnerPhone);
            }
        }
    }

    /**
     * 打电话
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in. The intent is started only while
        // CALL_PHONE is granted, otherwise the call does nothing.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }


}
