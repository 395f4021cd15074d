/*
 * Shows the user's account screen and routes taps on its menu rows to other activities. Login
 * state is the "user_id" value held by the application object. onResume reads it each time the
 * fragment returns to the foreground, switches between the logged-in and logged-out panels, and
 * caches it in userID for the click handler. Rows that need an account open the login activity
 * with a request code when userID is empty, and onActivityResult uses that code to continue to the
 * screen that was tapped. findView must run before initData, and initData before onResume, because
 * onResume reads through app.
 */
package com.brivelin.xichangtruck.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.ShareSdk;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.usercenter.BindTruckActivity;
import com.brivelin.xichangtruck.usercenter.BindTruckListActivity;
import com.brivelin.xichangtruck.usercenter.MyFollowActivity;
import com.brivelin.xichangtruck.usercenter.MyMessageListActivity;
import com.brivelin.xichangtruck.usercenter.SetActivity;
import com.brivelin.xichangtruck.usercenter.TrafficManagerMenuActivity;
import com.brivelin.xichangtruck.usercenter.UpdateUserinfoActivity;
import com.brivelin.xichangtruck.util.ImageUtil;
import com.brivelin.xichangtruck.view.NavigationTitleView;

public class UserCenterFragment extends Fragment implements  NavigationTitleView.NavigationTitleViewListener{
    private NavigationTitleView navigation_title;

    /**
     * Empty until onResume copies the stored user id; the click handler treats an empty value as
     * logged out and sends gated taps to login.
     */
    private String userID = "";

    private ImageView imgIv;

    private LinearLayout llAvatar, llLoginedView, llUnLoginView;

    private Button btnGotoLogin;

    private TextView tvUserName, tvPhone;

    private LinearLayout llUserinfo; //用户信息

    private LinearLayout llTruckMgr;//车辆管理

    private LinearLayout llTrafficOrder;

    private LinearLayout llBillMgr;

    private LinearLayout llInviteFriend;

    private LinearLayout llMyMessage;

    private LinearLayout llSet; //设置

    /**
     * Set in initData from the hosting activity; every read of stored user values goes through it,
     * so it is null until onCreateView has run.
     */
    private BrivelinApplication app;

    // 需要进行检测的权限数组
    private static String[] PERMISSIONS_SMS = {
            Manifest.permission.SEND_SMS
    };

    // 需要进行检测的权限数组
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * REQUEST_SMS is also used when the storage permissions are bundled into the SMS request. Both
     * codes are passed to ActivityCompat with the activity, so the permission results go to that
     * activity, not to this fragment.
     */
    private static final int REQUEST_SMS = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;

    /**
     * Checks and requests SMS and storage permissions, in a single request when both are missing. Only
     * READ_EXTERNAL_STORAGE is checked, but both storage permissions are requested together.
     * Requests are asynchronous, so the caller carries on without waiting for the user's answer.
     * Any exception is printed and swallowed.
     */
    public static void verifySmsPermissions(Activity activity) {
        // Check the SMS and storage permissions
        try {
            // Both checks run first so the branch below can pick one of four outcomes. SMS and
            // read storage both missing gives one request for all three permissions. Only SMS
            // missing gives an SMS-only request. SMS granted but read storage missing gives the
            // storage request. Both granted gives no request.
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.SEND_SMS);
            int p_read = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        p_read != PackageManager.PERMISSION_GRANTED
                                ? new String[]{Manifest.permission.SEND_SMS,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                : PERMISSIONS_SMS,
                        REQUEST_SMS
                );
            } else if (p_read != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout_ attributes are not
        // resolved against the container.
        View rootView = inflater.inflate(R.layout.fragment_user_center, null);
        findView(rootView);
        // initData sets app, which onResume needs; findView runs first because it does not depend
        // on app.
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        /*用户登录状态*/
        userID = app.getStringValue("user_id");
        String userAvatar = app.getStringValue("user_avatar");
        String realName = app.getStringValue("user_real_name");
        String mobile = app.getStringValue("user_mobile");
        if (StringUtils.isNotEmpty(userID)){
            llUnLoginView.setVisibility(View.GONE);
            llLoginedView.setVisibility(View.VISIBLE);
            tvUserName.setText(realName);
            tvPhone.setText(mobile);
            // When the avatar value is empty, imgIv keeps whatever it already shows: the default
            // icon from findView or an earlier avatar.
            if (StringUtils.isNotEmpty(userAvatar)) {
                // 网络地址直接加载，否则按编码后的图片解析
                if (userAvatar.contains("http")){
                    SimpleImageLoader.display(imgIv, userAvatar);
                } else {
                    Bitmap bm = ImageUtil.stringtoBitmap(userAvatar);
                    imgIv.setImageBitmap(bm);
                }
            }
        } else {
            // Logging out resets the avatar to the default icon, because a previous user's picture
            // may still be on imgIv.
            Bitmap bm = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_avator));
            imgIv.setImageBitmap(bm);
            llLoginedView.setVisibility(View.GONE);
            llUnLoginView.setVisibility(View.VISIBLE);
        }
        // Paired with onPageEnd in onPause; both calls must use the same page name so the
        // analytics page is closed correctly.
        MobclickAgent.onPageStart("我的页面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的页面");
    }

    private void findView(View rootView) {
        // This fragment registers as the title listener, but both callbacks are empty, so the
        // title-bar buttons have no effect here.
        navigation_title = (NavigationTitleView) rootView.findViewById(R.id.navigator_tv);
        navigation_title.setTitle("我的");
        navigation_title.registerNavigationTitleListener(this);

        imgIv = (ImageView)rootView.findViewById(R.id.imgAvatar);
        llAvatar = (LinearLayout)rootView.findViewById(R.id.llAvatar);
        llLoginedView = (LinearLayout)rootView.findViewById(R.id.llLoginedView);
        llUnLoginView = (LinearLayout)rootView.findViewById(R.id.llUnLoginView);
        btnGotoLogin = (Button)rootView.findViewById(R.id.btnGotoLogin);

        tvUserName = (TextView)rootView.findViewById(R.id.name_tv);
        tvPhone = (TextView)rootView.findViewById(R.id.phone_number_tv);
        llUserinfo = (LinearLayout)rootView.findViewById(R.id.user_info_lay);
        llTruckMgr = (LinearLayout)rootView.findViewById(R.id.truck_manager_lay);
        llTrafficOrder = (LinearLayout)rootView.findViewById(R.id.traffic_order_ray);
        llBillMgr = (LinearLayout)rootView.findViewById(R.id.bill_manager_ray);
        llInviteFriend = (LinearLayout)rootView.findViewById(R.id.invite_friends_ray);
        llMyMessage = (LinearLayout)rootView.findViewById(R.id.my_message_ray);
        llSet = (LinearLayout)rootView.findViewById(R.id.set_ray);

        // The default avatar is shown until onResume decides the login state.
        Bitmap bm = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_avator));
        imgIv.setImageBitmap(bm);

        // One shared listener serves all ten views and dispatches on view id. A new row needs both
        // a registration here and a matching case in onclick_handler.
        btnGotoLogin.setOnClickListener(onclick_handler);
        imgIv.setOnClickListener(onclick_handler);
        llAvatar.setOnClickListener(onclick_handler);
        llUserinfo.setOnClickListener(onclick_handler);
        llTruckMgr.setOnClickListener(onclick_handler);
        llTrafficOrder.setOnClickListener(onclick_handler);
        llBillMgr.setOnClickListener(onclick_handler);
        llInviteFriend.setOnClickListener(onclick_handler);
        llMyMessage.setOnClickListener(onclick_handler);
        llSet.setOnClickListener(onclick_handler);
    }

    private void initData() {
        // getActivity() is non-null here because this runs from onCreateView while the fragment is
        // attached.
        app = (BrivelinApplication)getActivity().getApplication();
        if (!StringUtils.isNotEmpty(userID)){
        }
    }

    /**
     * Each login-gated case sends its own request code (0, 1, 4 or 5) with the login activity.
     * onActivityResult maps that code back to the follow-up screen.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The login button starts login without a request code, so no follow-up screen
                // opens afterwards; the new state appears on the next onResume.
                case R.id.btnGotoLogin:
                    Intent intentGotoLogin = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intentGotoLogin);
                    break;
                // The avatar row, the avatar image and the user-info row share one path. After a
                // login started here, code 0 only refreshes the name and phone; it does not open
                // the profile editor.
                case R.id.llAvatar:
                case R.id.imgAvatar:
                case R.id.user_info_lay:
                    if (StringUtils.isNotEmpty(userID)){
                        Intent intent = new Intent(getActivity(), UpdateUserinfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                // A logged-in tap goes straight to the truck list. After a login with code 1,
                // onActivityResult chooses between the list and the binding screen based on the
                // stored truck count.
                case R.id.truck_manager_lay:
                    if (StringUtils.isNotEmpty(userID)){
                        Intent intent_2 = new Intent(getActivity(), BindTruckListActivity.class);
                        startActivity(intent_2);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    break;
                // The traffic menu opens without a login check.
                case R.id.traffic_order_ray:
                    /*交通违章*/
                    Intent intent_2 = new Intent(getActivity(), TrafficManagerMenuActivity.class);
                    startActivity(intent_2);
                    break;
                // This row opens MyFollowActivity. When logged out, login continues there through
                // request code 5.
                case R.id.bill_manager_ray:
                    if (StringUtils.isNotEmpty(userID)){
                        Intent intent_3 = new Intent(getActivity(), MyFollowActivity.class);
                        startActivity(intent_3);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 5);
                    }
                    break;
                case R.id.invite_friends_ray:
                    // 友盟统计
                    MobclickAgent.onEvent(getActivity(),"usercenter_share");
                    // The permission prompt runs only on API 23 and above, where permissions are
                    // granted at runtime. The request does not block, so the share dialog below
                    // opens before the user answers.
                    if (Build.VERSION.SDK_INT >= 23) verifySmsPermissions(getActivity());
                    String file_title = getString(R.string.app_name);
                    String content = getString(R.string.main_software_info);
                    String imgUrl = "http://static.cargoapp.example/avatar/5942a280cee0244f01a52fbc.jpg";
                    String[] urls = {getString(R.string.share_software_web)};
                    // The share web address is passed twice, once as its own argument and once as
                    // the single element of urls.
                    ShareSdk.showShare(getActivity().getApplicationContext(), false, null, file_title, getString(R.string.share_software_web), content, imgUrl, urls, "softshare");
                    break;
                case R.id.my_message_ray:
                    if (StringUtils.isNotEmpty(userID)){
                        Intent intentMymessage = new Intent(getActivity(), MyMessageListActivity.class);
                        startActivity(intentMymessage);
                    } else {
                        Intent intent_4 = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent_4, 4);
                    }
                    break;
                // Settings open without a login check.
                case R.id.set_ray:
                    Intent intent_5 = new Intent(getActivity(), SetActivity.class);
                    startActivity(intent_5);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Left title-bar button does nothing on this screen.
     */
    @Override
    public void onTitleLeftButtonClick() {

    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    // 登录前点击打开活动，登录后需要继续跳转下一个界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case acts only on RESULT_OK, so a cancelled or failed login leaves the screen
        // unchanged and opens nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                if(resultCode == Activity.RESULT_OK){
                    // This local userID hides the field of the same name. The field is updated by
                    // onResume, which runs after this callback when the fragment returns.
                    String userID = app.getStringValue("user_id");
                    String realName = app.getStringValue("user_real_name");
                    String mobile = app.getStringValue("user_mobile");
                    if (StringUtils.isNotEmpty(userID)) {
                        tvUserName.setText(realName);
                        tvPhone.setText("手机号码：" + mobile);
                    }
                }
                break;
            case 1:
                if(resultCode == Activity.RESULT_OK){
                    // 登录成功后跳转到车辆管理界面。
                    int bind_truck_nums = Integer.valueOf(app.getStringValue("bind_truck_nums"));
                    if (bind_truck_nums > 0){
                        /*跳转车辆列表*/
                        Intent intent_2 = new Intent(getActivity(), BindTruckListActivity.class);
                        startActivity(intent_2);
                    } else {
                        /*跳转绑定车辆界面*/
                        Intent intent_2 = new Intent(getActivity(), BindTruckActivity.class);
                        startActivity(intent_2);
                    }
                }
                break;
            // Code 2 continues to the traffic menu and code 3 to the truck list, each only after a
            // successful login.
            case 2:
                if(resultCode == Activity.RESULT_OK){
                    /*跳转交通违章获取界面*/
                    Intent intent_2 = new Intent(getActivity(), TrafficManagerMenuActivity.class);
                    startActivity(intent_2);
                }
                break;
            case 3:
                if(resultCode == Activity.RESULT_OK){
                    Intent intent = new Intent(getActivity(), BindTruckListActivity.class);
                    startActivity(intent);
                }
                break;
            case 4:
                // Code 4 comes from the message row and continues to the message list.
                if(resultCode == Activity.RESULT_OK){
                    Intent intent = new Intent(getActivity(), MyMessageListActivity.class);
                    startActivity(intent);
                }
                break;
            case 5:
                if(resultCode == Activity.RESULT_OK){
                    Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
