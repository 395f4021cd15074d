/*
 * Settings screen of the user center: once the views are built it asks the server for the newest
 * app version, and MyHandler turns that callback into the version labels and the flg flag. Tapping
 * the version row binds VersionUpdateService only while flg is set, and the bound service is given
 * the download URL from the fetched version entity. The login button shows log in or log out
 * depending on the stored user_id, which is re-read in every onResume. The label is also set from
 * the LoginActivity results that come back with request codes 0 and 1, while request code 2 comes
 * back from the password row.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.AppConfigBll;
import com.ixvivel.networkmodule.bll.interfaces.IAppConfigBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AppVersionInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAppVersionInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.updateservice.VersionUpdateService;
import com.brivelin.xichangtruck.util.Utils;
import com.brivelin.xichangtruck.view.NavigationTitleView;

//用户中心的设置
public class SetActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
    private NavigationTitleView navigation_title;
    private TextView versionTv,versionInfoTv;
    private LinearLayout cache_clear_lay,check_version_lay,feedback_lay,about_us_lay,help_lay,reset_pwd_lay;
    private Button btnLogout;
    private BrivelinApplication app;
    /**
     * Copy of the stored user_id. An empty value means nobody is logged in, which decides the
     * button label and whether the password row goes through LoginActivity first.
     */
    private String userID = "";
    private IAppConfigBll appConfigBll;
    /**
     * Last version info received from the server. flg is set to true only in the branch where this
     * field is non-null, so onServiceConnected can read its URL.
     */
    private AppVersionInfoEntity appVersionInfoEntity;
    /**
     * Created while the activity is constructed on the main thread, so messages posted to it from
     * the network callbacks are handled where views may be changed.
     */
    private MyHandler handler = new MyHandler();
    private VersionUpdateService updateService;
    public final int GET_VERSION_SUCCESS = 0;
    public final int GET_VERSION_FAILED = 1;
    /**
     * Name passed to Utils.isServiceRunning to check whether the update service is already running
     * before binding it.
     */
    public final String CLASS_NAME = "VersionUpdateService";
    /**
     * True when the server reported a version newer than the installed one. It gates the update
     * action on the version row.
     */
    private boolean flg = false;

    /**
     * Both callbacks only wrap the response in a Message for handler, so every view change for the
     * version check happens in MyHandler.handleMessage.
     */
    private CallBackListener mCheckVersionCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T obj) {
            RpGetAppVersionInfoEntity appVersionInfoEntity =(RpGetAppVersionInfoEntity) obj;
            Message msg = new Message();
            msg.what = GET_VERSION_SUCCESS;
            msg.obj =  appVersionInfoEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T obj) {
            FailedEntity failedEntity = (FailedEntity) obj;
            Message msg = new Message();
            msg.what = GET_VERSION_FAILED;
            msg.obj =  failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * 检查是否有新版本信息
     */
    private void checkVersion() {
        // The result arrives later through mCheckVersionCallBackListener. appConfigBll must
        // already exist, and initView assigns it before calling this.
        this.appConfigBll.checkAppVersion(this.mCheckVersionCallBackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_set);

        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        this.app = (BrivelinApplication) getApplication();
        // Built on the application-wide request queue. checkVersion depends on this assignment
        // having run first.
        this.appConfigBll = new AppConfigBll(BrivelinApplication.requestQueue);

        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("设置");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        versionTv = (TextView) findViewById(R.id.version_tv);
        versionInfoTv = (TextView) findViewById(R.id.version_info_tv);
        cache_clear_lay = (LinearLayout) findViewById(R.id.clear_cache_lay);
        check_version_lay = (LinearLayout) findViewById(R.id.version_check_lay);
        feedback_lay = (LinearLayout) findViewById(R.id.feedbak_lay);
        about_us_lay = (LinearLayout) findViewById(R.id.about_us_lay);
        help_lay = (LinearLayout) findViewById(R.id.help_lay);
        reset_pwd_lay = (LinearLayout) findViewById(R.id.reset_pwd_lay);
        btnLogout = (Button) findViewById(R.id.btnLogout);

        // All listeners share onclick_handler, which dispatches on the clicked view's id.
        check_version_lay.setOnClickListener(onclick_handler);
        feedback_lay.setOnClickListener(onclick_handler);
        about_us_lay.setOnClickListener(onclick_handler);
        reset_pwd_lay.setOnClickListener(onclick_handler);
        btnLogout.setOnClickListener(onclick_handler);

        // Runs once per creation, so the version hint reflects the check made when the screen
        // opened.
        checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume because the logout dialog or LoginActivity may have changed the
        // stored id while this screen was hidden.
        this.userID =  this.app.getStringValue("user_id");
        if(StringUtils.isNotEmpty(this.userID)) {
            this.btnLogout.setText("退出登录");
        } else {
            this.btnLogout.setText("登录");
        }

        // Paired with onPageEnd in onPause so the analytics page time covers exactly the visible
        // period.
        MobclickAgent.onPageStart("设置页面");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面");// 保证 onPageEnd 在onPause之前调用
        MobclickAgent.onPause(this);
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
        // Request code 0 comes from confirming logout, 1 from the login button while logged out,
        // and 2 from the password row while logged out.
        switch(requestCode) {

            case 0:
            case 1:
                // Only the label changes here; userID itself is refreshed in onResume, which
                // Android runs after onActivityResult.
                if (resultCode == Activity.RESULT_OK) {
                    btnLogout.setText("退出登录");
                }else {
                    btnLogout.setText("登录");
                }
                break;
            case 2:
                // After a successful login, the user continues to the password editor they
                // originally asked for.
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(SetActivity.this, EditPasswordActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_VERSION_SUCCESS: {
                    RpGetAppVersionInfoEntity getAppVersionInfoEntity =(RpGetAppVersionInfoEntity) msg.obj;
                    // A response that carries no entity leaves the labels and flg as they were.
                    appVersionInfoEntity = getAppVersionInfoEntity.getAppVersionInfoEntity();
                    if(appVersionInfoEntity != null) {
                        int local_version_code = Utils.getClientVersionCode(SetActivity.this);
                        // The installed versionCode is compared with the server's version id. Both
                        // branches show the local CLIENT_VERSION; only the hint text and flg
                        // differ.
                        if(Utils.isNeedUpdate(appVersionInfoEntity.getVersionID(), local_version_code)) {
                            flg = true;
                            versionTv.setText(BrivelinApplication.CLIENT_VERSION );
                            versionInfoTv.setText("发现最新版本");
                        }else {
                            flg = false;
                            versionTv.setText(BrivelinApplication.CLIENT_VERSION );
                            versionInfoTv.setText("当前已是最新版本");
                        }
                    }
                }
                break;

                case GET_VERSION_FAILED: {
                    Toast.makeText(SetActivity.this, "版本取得失败", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * 类型判断事件
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()) {
                //版本更新
                case R.id.version_check_lay: {
                    // flg is still false when no update was found or the check has not succeeded
                    // yet, and only a toast is shown then.
                    if(flg) {
                        // While the update service is already running, a tap does nothing.
                        if (!Utils.isServiceRunning(SetActivity.this, CLASS_NAME)) {
                            Intent service = new Intent(SetActivity.this, VersionUpdateService.class);
                            // BIND_AUTO_CREATE creates the service if needed. The download itself
                            // is started in connection.onServiceConnected.
                            bindService(service, connection, Context.BIND_AUTO_CREATE);
                        }
                    }else {
                        Toast.makeText(SetActivity.this, "当前已是最新版本",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                //意见反馈
                case R.id.feedbak_lay: {
                    Intent intent = new Intent(SetActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                }
                break;
                //关于我们
                case R.id.about_us_lay: {
                    Intent intent = new Intent(SetActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                }
                break;
                //修改密码
                case R.id.reset_pwd_lay: {
                    // A logged-in user edits the password directly. Otherwise login comes first,
                    // and request code 2 brings them on to the editor after it succeeds.
                    if (StringUtils.isNotEmpty(userID)) {
                        Intent intent = new Intent(SetActivity.this, EditPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        startActivityForResult(intent,2);
                    }
                }
                break;
                //退出登录/登录
                case R.id.btnLogout: {
                    if (StringUtils.isNotEmpty(userID)) {
                        // Logout is confirmed in a dialog; the negative button only dismisses it.
                        new AlertDialog.Builder(SetActivity.this).setTitle("退出登录")
                                .setMessage("确定要退出登录吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clearing user_id is what logs the user out. The login
                                        // screen then opens with request code 0, so its result
                                        // sets the label.
                                        app.setStringValue("user_id", "");
                                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                                        startActivityForResult(intent,0);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        // Request code 1 lets onActivityResult switch the label to log out after a
                        // successful login.
                        startActivityForResult(intent,1);
                    }
                }
                break;

            }
        }
    };

    /**
     * Callback for Service Binding 连接后立即执行updateStart方法
     *
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The IBinder is cast to VersionUpdateService.MyBinder to reach the service instance
            // directly.
            updateService = ((VersionUpdateService.MyBinder) service).getService();
            // Starts the update with the URL from the version entity fetched by checkVersion.
            updateService.updateStart(appVersionInfoEntity.getUrl());

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Drops the reference once the system reports the service connection lost.
            updateService = null;

        }

    };
}
