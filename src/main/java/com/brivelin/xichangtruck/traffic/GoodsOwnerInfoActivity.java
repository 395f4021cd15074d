/*
 * Shows one goods owner's profile and lets the signed-in user follow or unfollow that owner and
 * dial the owner's phone. initData reads the owner id from the intent extras and the user id and
 * token from the application store, then starts the owner-detail and special-line history
 * requests. Each network callback wraps its result in a Message for MyHandler, which updates the
 * views on the main thread. The detail response fills the header, sets mPhone and sets isFollow,
 * and OnTitleRightButtonClick reads isFollow to choose between follow and unfollow. An
 * "invalid_token" error opens LoginActivity, and a successful login there fetches the detail again
 * with the new token.
 */
package com.brivelin.xichangtruck.traffic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.FollowBll;
import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.IFollowBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.GoodOwnerInfoEntity;
import com.ixvivel.networkmodule.entity.SpecialTrafficHistoryListInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqAddFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetGoodOwnerInfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialHisListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.viewpagerindicator.TabPageIndicator;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.CarSourceDriverDetalLineListAdapter;
import com.brivelin.xichangtruck.adapter.VpiPageAdapter;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 货主个人信息
 */
public class GoodsOwnerInfoActivity extends FragmentActivity implements NavigationTitleView.NavigationTitleViewListener {

    /**
     * Message.what codes shared by the callbacks and MyHandler. Each request has an OK/FAIL pair,
     * and a callback and its handler case must use the same constant.
     */
    private static final int MSG_GET_GOOD_OWNER_DETAIL_OK = 0;
    private static final int MSG_GET_GOOD_OWNER_DETAIL_FAIL = 1;
    private static final int MSG_SHIPPER_ORDER_OK = 2;
    private static final int MSG_SHIPPER_ORDER_FAIL = 3;
    private static final int MSG_FOLLOW_OK = 4;
    private static final int MSG_FOLLOW_FAIL = 5;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;
    private static final int MSG_GET_SPECIAL_HIS_LIST_OK = 10;
    private static final int MSG_GET_SPECIAL_HIS_LIST_FAIL = 11;
    /**
     * The owner being viewed. It is read from the "good_owner_id" extra and is the target of both
     * the detail request and the history request.
     */
    private String mGoodOwnerID = "";
    /**
     * Access token sent with every request. onActivityResult replaces it after a successful login.
     */
    private String mToken = "";
    /**
     * Owner's mobile number. It stays empty until the detail response arrives, so until then the
     * call button only shows a toast.
     */
    private String mPhone = "";
    private ITrafficBll trafficBll;
    private BrivelinApplication app;
    /**
     * Built during construction on the main thread, so the no-arg Handler binds to the main Looper
     * and handleMessage runs there whatever thread the callbacks arrive on.
     */
    private MyHandler handler = new MyHandler();
    private NavigationTitleView navigation_title;
    ExpandListView lv;
    private ImageView imgAvatar;
    private TextView tvOwnerName, tvRegisterTime, tvCompanyName, tvCompanyAddr, tvTrafficNum, tvBusinessNum;
    /**
     * Request code for the CALL_PHONE permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE = 0x1001;
    private RelativeLayout rlBottomCall;
    private CarSourceDriverDetalLineListAdapter adapter;
    private IFollowBll followBll;
    /**
     * Last owner detail received. It is null until the first detail success, and
     * OnTitleRightButtonClick checks this before sending any follow request.
     */
    GoodOwnerInfoEntity userinfoEntity;
    /**
     * "0" means not followed, and any other value is treated as followed. The detail response sets
     * it, and follow/unfollow successes flip it.
     */
    String isFollow = "0";
    /**
     * Signed-in user's id, used as the follower side of follow and unfollow requests.
     */
    private String user_id;
    /**
     * Replaced as a whole by each history response, not appended to.
     */
    private List<SpecialTrafficHistoryListInfoEntity> list = new ArrayList<>();
    /**
     * The callbacks only post Messages and never touch views, so all UI work stays in MyHandler on
     * the main thread.
     */
    private CallBackListener mGetGoodOwnerDetailCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            // The cast assumes the detail request always reports success with this response type.
            RpGetGoodOwnerInfoEntity getGoodOwnerInfoEntity = (RpGetGoodOwnerInfoEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_GOOD_OWNER_DETAIL_OK;
            msg.obj = getGoodOwnerInfoEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_GOOD_OWNER_DETAIL_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_owner_info);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // indicator is static, so it outlives this activity. Clearing it drops this activity's
        // view, and the context check leaves alone an indicator already set by a newer instance.
        if (indicator != null && indicator.getContext() == this) {
            indicator = null;
        }
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("货主简介");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        lv = (ExpandListView) findViewById(R.id.lv);
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);//货主头像
        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);//货主姓名
        tvRegisterTime = (TextView) findViewById(R.id.tvRegisterTime);//注册时间
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);//公司名字
        tvCompanyAddr = (TextView) findViewById(R.id.tvCompanyAddr);//地址
        tvTrafficNum = (TextView) findViewById(R.id.tvTrafficGoodsNum);//运单量
        tvBusinessNum = (TextView) findViewById(R.id.tvBusinessNum);//成交量
        rlBottomCall = (RelativeLayout) findViewById(R.id.rlBottomCall);
        rlBottomCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, even when no number is known yet.
                MobclickAgent.onEvent(GoodsOwnerInfoActivity.this, "traffic_call");
                //点击拨打货主电话
                if (StringUtils.isNotEmpty(mPhone)) {
                    // A runtime permission check is only needed from Android 6.0 on. Older
                    // versions grant permissions at install time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionChecker.checkSelfPermission(
                                GoodsOwnerInfoActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives asynchronously in onRequestPermissionsResult,
                            // which places the call if the permission was granted.
                            ActivityCompat.requestPermissions(GoodsOwnerInfoActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE);
                        } else {
                            callPhone(mPhone);
                        }
                    } else {
                        callPhone(mPhone);
                    }
                } else {
                    Toast.makeText(GoodsOwnerInfoActivity.this, "抱歉，货主的号码我们正在完善", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 专线和混凝土运输记录两页，货主id由两页从本页的intent读取
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new GoodOwnerTrafficHistorySpecialFragment());
        fragments.add(new GoodOwnerTrafficHistoryConcreteFragment());
        // TITLE order must match the fragments list: tab 0 is the special line, tab 1 is concrete.
        adapter1 = new VpiPageAdapter(getSupportFragmentManager(), fragments, TITLE);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter1);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // Binding the indicator to the pager keeps tab taps and swipes in step.
        indicator.setViewPager(pager);
    }

    /**
     * Note the argument order: the bll call takes the token first, then the owner id.
     */
    private void getGoodOwnerDetail(String user_id, String token) {
        trafficBll.getGoodOwnerDetail(token, user_id, mGetGoodOwnerDetailCallBackListener);
    }

    /*
     * 预约货主或者司机
     */
    private void shipperOrder(String token, int order_type, int info_id, String user_id) {
        // Builds the booking request from the order type, info id and target user, and reports the
        // result through mShipperOrderCallBackListener.
        RqShipperOrderEntity params = new RqShipperOrderEntity(order_type, info_id, user_id);
        trafficBll.shipperOrder(token, params, mShipperOrderCallBackListener);
    }

    /**
     * Handles each result Message on the main thread. Every case that receives a FailedEntity
     * shows a toast, and it sends the user to login when the error is "invalid_token".
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_GOOD_OWNER_DETAIL_OK: {
                    //获取货主信息
                    RpGetGoodOwnerInfoEntity getGoodOwnerInfoEntity = (RpGetGoodOwnerInfoEntity) msg.obj;
                    // Unwraps the inner owner entity, which fills the header and the follow
                    // button.
                    updateGoodOwnerinfoView(getGoodOwnerInfoEntity.getGoodOwnerInfoEntity());
                    break;
                }
                case MSG_GET_GOOD_OWNER_DETAIL_FAIL: {
                    //获取货主信息失败
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(GoodsOwnerInfoActivity.this, "货主信息获取失败", Toast.LENGTH_SHORT).show();
                    if (failedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(GoodsOwnerInfoActivity.this, LoginActivity.class);
                        // Request code 0 is the one onActivityResult checks before fetching the
                        // detail again.
                        startActivityForResult(intent, 0);
                    }

                    break;
                }
                case MSG_FOLLOW_OK: {
                    Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
                    // Flips the local state without fetching again, so the next right-button tap
                    // sends an unfollow.
                    isFollow = "1";
                    navigation_title.setRightButtonParams("取消关注", 0, 45);
                    break;
                }
                case MSG_FOLLOW_FAIL: {
                    //关注失败
                    FailedEntity addFollowFailedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(getApplicationContext(), addFollowFailedEntity.getError(), Toast.LENGTH_SHORT).show();
                    if (addFollowFailedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(GoodsOwnerInfoActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                }
                case MSG_UNFOLLOW_OK: {
                    Toast.makeText(getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    // Mirror of the follow case: the next tap sends a follow.
                    isFollow = "0";
                    navigation_title.setRightButtonParams("关注", 0, 45);
                    break;
                }
                case MSG_UNFOLLOW_FAIL: {
                    //取消关注失败
                    FailedEntity unfollowFailedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(GoodsOwnerInfoActivity.this, unfollowFailedEntity.getError(), Toast.LENGTH_SHORT).show();
                    if (unfollowFailedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(GoodsOwnerInfoActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                }
                case MSG_GET_SPECIAL_HIS_LIST_OK:

                    RpGetSpecialHisListEntity specialHisListEntity = (RpGetSpecialHisListEntity) msg.obj;

                    // A null response leaves the previous list and adapter in place.
                    if (specialHisListEntity != null) {
                        list = specialHisListEntity.getSpecialTrafficHistoryListInfoEntityList();

                        // A new adapter is built for each response, wrapping the freshly received
                        // list.
                        adapter = new CarSourceDriverDetalLineListAdapter(getApplicationContext(), list);

                        lv.setAdapter(adapter);
                        // Removes the row dividers.
                        lv.setDividerHeight(0);

                    }

                    break;

                case MSG_GET_SPECIAL_HIS_LIST_FAIL:

                    //专线运输历史信息获取失败
                    FailedEntity specialHisFailedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(getApplicationContext(), specialHisFailedEntity.getError(), Toast.LENGTH_SHORT).show();
                    if (specialHisFailedEntity.getError().equals("invalid_token")) {
                        // The Intent is built from the application context, but
                        // startActivityForResult is still called on this activity, so the login
                        // result comes back here.
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the owner detail into the header views and sets up the follow button. It is only
     * called from the detail-success case, and it keeps the entity in userinfoEntity so follow
     * actions can read the owner's user id.
     */
    private void updateGoodOwnerinfoView(GoodOwnerInfoEntity getGoodOwnerInfoEntity) {
        userinfoEntity = getGoodOwnerInfoEntity;
        String avatar = getGoodOwnerInfoEntity.getAvatar();
        String name = getGoodOwnerInfoEntity.getUserName();
        String entry_date = getGoodOwnerInfoEntity.getEntryDate();
        String company_name = getGoodOwnerInfoEntity.getCompanyName();
        String company_addr = getGoodOwnerInfoEntity.getCompanyAddress();
        int add_nums = getGoodOwnerInfoEntity.getAddNums();
        int deal_nums = getGoodOwnerInfoEntity.getDealNums();
        mPhone = getGoodOwnerInfoEntity.getMobile();

        isFollow = getGoodOwnerInfoEntity.getIsFollow();
        // The right button appears only once the detail is known, so the first follow tap always
        // sees the server's follow flag.
        navigation_title.showRightButton(true);
        // Comparing as "0".equals(isFollow) avoids a NullPointerException when the flag is
        // missing. A null flag then falls into the else branch and shows "取消关注".
        if ("0".equals(isFollow)) {
            navigation_title.setRightButtonParams("关注", 0, 45);
        } else {
            navigation_title.setRightButtonParams("取消关注", 0, 45);
        }

        // Image-loading failures are only logged, and the avatar keeps its layout default.
        try {
            if (StringUtils.isNotEmpty(avatar)) {
                SimpleImageLoader.display(imgAvatar, avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        name = StringUtils.isNotEmpty(name) ? name : "";
        tvOwnerName.setText(name);
        // Parsing and then formatting reduces the date to year-month-day. parse reads only the
        // leading date, so a value with a trailing time keeps just its date part. On a
        // ParseException the register-time text is left unchanged.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(entry_date);
            entry_date = sdf.format(date1);
            tvRegisterTime.setText(entry_date + "注册");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty or null company name or address is shown as "未知".
        company_name = StringUtils.isNotEmpty(company_name) ? company_name : "未知";
        tvCompanyName.setText(company_name);
        company_addr = StringUtils.isNotEmpty(company_addr) ? company_addr : "未知";
        tvCompanyAddr.setText(company_addr);
        tvTrafficNum.setText(String.valueOf(add_nums));
        tvBusinessNum.setText(String.valueOf(deal_nums));
    }

    /**
     * Without intent extras no request is sent, and the screen keeps its layout defaults.
     */
    private void initData() {
        app = (BrivelinApplication) getApplication();
        // Both bll objects share the application's static request queue.
        trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
        followBll = new FollowBll(BrivelinApplication.requestQueue);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mGoodOwnerID = bd.getString("good_owner_id");
            user_id = app.getStringValue("user_id");
            mToken = app.getStringValue("access_token");
            getGoodOwnerDetail(mGoodOwnerID, mToken);

            // The history is fetched for the viewed owner's id, not the signed-in user's.
            getSpecialHisLit(mGoodOwnerID, mToken);

        }
    }

    /**
     * Callers pass the owner id as user_id.
     */
    private void getSpecialHisLit(String user_id, String token) {
        trafficBll.getSpecialHisList(token, user_id, mGetSpecialHisListCallBackListener);
    }

    /**
     * Although it is declared after the methods, this field is initialized with the other fields
     * during construction, before onCreate, so it is set by the time getSpecialHisLit runs.
     */
    private CallBackListener mGetSpecialHisListCallBackListener =
            new CallBackListener() {

                @Override
                public <T> void requestSuccess(T entity) {
                    RpGetSpecialHisListEntity getSpecialHisListEntity = (RpGetSpecialHisListEntity) entity;
                    Message msg = new Message();
                    msg.what = MSG_GET_SPECIAL_HIS_LIST_OK;
                    msg.obj = getSpecialHisListEntity;
                    handler.sendMessage(msg);
                }

                @Override
                public <T> void requestFailed(T entity) {
                    //获取专线历史信息失败
                    FailedEntity failedEntity = (FailedEntity) entity;
                    Message msg = new Message();
                    msg.what = MSG_GET_SPECIAL_HIS_LIST_FAIL;
                    msg.obj = failedEntity;
                    handler.sendMessage(msg);

                }
            };

    /*
     * 加关注
     */
    private void addFollow(String token, String userID, String toUserId) {
        // userID is the follower and toUserId is the owner being followed.
        RqAddFollowEntity entity = new RqAddFollowEntity(userID, toUserId);
        followBll.addFollow(token, entity, addFollowCallBackListener);
    }

    private CallBackListener addFollowCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_FOLLOW_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity addFollowFailedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_FOLLOW_FAIL;
            msg.obj = addFollowFailedEntity;
            handler.sendMessage(msg);
        }
    };

    /*
     * 取消关注
     */
    private void delFollow(String token, String userID, String toUserId) {
        // Takes the same argument order as addFollow: follower first, then the owner.
        RqDeleteFollowEntity entity = new RqDeleteFollowEntity(userID, toUserId);
        followBll.delFollow(token, entity, delFollowCallBackListener);
    }

    private CallBackListener delFollowCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity unfollowFailedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_FAIL;
            msg.obj = unfollowFailedEntity;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void onTitleLeftButtonClick() {
        this.onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {
        // Guards against taps before the detail has loaded, or after the detail request has
        // failed.
        if (null == userinfoEntity) {
            Toast.makeText(this, "货主信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Chooses the action from the local flag, which the follow and unfollow success cases keep
        // in step with the button label.
        if ("0".equals(isFollow)) {
            addFollow(mToken, user_id, userinfoEntity.getUserID());
        } else {
            delFollow(mToken, user_id, userinfoEntity.getUserID());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only a successful login reloads the token and fetches the owner detail again.
                if (resultCode == RESULT_OK) {
                    mToken = app.getStringValue("access_token");
                    getGoodOwnerDetail(mGoodOwnerID, mToken);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Rechecks the permission directly rather than reading grantResults. If the user
            // denied it, nothing happens.
            if (PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                callPhone(mPhone);
            }
        }
    }

    /**
     * Builds a dial intent for "tel:" plus the number. The intent is started only while CALL_PHONE
     * is granted; otherwise nothing happens.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * Tab titles, indexed the same way as the fragments list in initView.
     */
    private static final String[] TITLE = new String[]{"专线运输", "混凝土运输"};
    /**
     * Public and static, so it is shared across instances of this activity. onDestroy clears it
     * when it belongs to the instance being destroyed.
     */
    public static TabPageIndicator indicator;
    private VpiPageAdapter adapter1;
}
