/*
 * Runs a phone-number sign-up screen as a chain of asynchronous network requests. Tapping the code
 * button asks the server to text a verification code; tapping register first checks that code,
 * then registers, logs in, fetches the user profile and binds the device, with each step started
 * only when the previous one reports status 10000. Every network callback wraps its result in a
 * Message for MyHandler, which runs each next step and shows errors. Tokens and profile fields are
 * saved in the application's string store along the way. The chain ends by finishing the activity
 * with RESULT_OK once device binding returns, whether it succeeded or failed.
 */
package com.brivelin.xichangtruck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.AppConfigBll;
import com.ixvivel.networkmodule.bll.impl.SmsBll;
import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IAppConfigBll;
import com.ixvivel.networkmodule.bll.interfaces.ISmsBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqCurLoginUserInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqLoginEntity;
import com.ixvivel.networkmodule.entity.request.RqRegisteredEntity;
import com.ixvivel.networkmodule.entity.response.RpCheckSMSEntity;
import com.ixvivel.networkmodule.entity.response.RpCurLoginUserInfoEntitiy;
import com.ixvivel.networkmodule.entity.response.RpLoginEntity;
import com.ixvivel.networkmodule.entity.response.RpRegisteredEntity;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends Activity {

    private ImageView imgBack;
    private EditText etPhone, etCode, etPwd;
    private Button btnGetCode, btnRegister;

    private ProgressBar pb;

    /**
     * Each request has an OK and a FAIL code. The twelve values are unique, so MyHandler's switch
     * can tell every callback apart by msg.what alone.
     */
    private static final int MSG_REGISTER_OK = 0;
    private static final int MSG_REGISTER_FAIL = 1;
    private static final int MSG_LOGIN_OK = 2;
    private static final int MSG_LOGIN_FAIL = 3;
    private static final int MSG_LOGIN_USER_INFO_OK = 4;
    private static final int MSG_LOGIN_USER_INFO_FAIL = 5;
    private static final int MSG_SEND_CODE_OK = 6;
    private static final int MSG_SEND_CODE_FAIL = 7;
    private static final int MSG_CHECK_CODE_OK = 8;
    private static final int MSG_CHECK_CODE_FAIL = 9;
    private static final int MSG_BIND_DEVICE_OK = 10;
    private static final int MSG_BIND_DEVICE_FAIL = 11;
    /**
     * Built while the activity is being constructed, so the no-argument Handler attaches to that
     * thread's Looper. The handleMessage code that touches views therefore runs there, not on the
     * network callback's thread.
     */
    private MyHandler handler = new MyHandler();

    private BrivelinApplication app;

    /**
     * Created in initView, so onCreate must have run before any request method is called.
     */
    private IUserInfoBll userInfoBll;
    private ISmsBll smsBll;
    private IAppConfigBll appConfigBll;

    /**
     * 发送验证码
     */
    private void sendCode(String mobile) {
        smsBll.sendCode(mobile, mSendCodeCallBackListener);
    }

    private void checkCode(String mobile, String code) {
        smsBll.checkCode(mobile, code, mCheckCodeCallBackListener);
    }


    /**
     * The register response goes to MyHandler unchanged. The status check happens there, not in
     * the callback.
     */
    private CallBackListener mOnRegisterCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpRegisteredEntity registeredEntity = (RpRegisteredEntity) entity;
            Message msg = new Message();
            msg.what = MSG_REGISTER_OK;
            msg.obj = registeredEntity;
            handler.sendMessage(msg);

        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_REGISTER_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);

        }
    };

    /**
     * The login response is forwarded as an RpLoginEntity. MyHandler reads the tokens from it only
     * when its status is 10000.
     */
    private CallBackListener mOnLoginCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {

            RpLoginEntity loginEntity = (RpLoginEntity) entity;
            Message msg = new Message();
            msg.what = MSG_LOGIN_OK;
            msg.obj = loginEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_LOGIN_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Step three of the register chain. It is called only from MSG_CHECK_CODE_OK after the server
     * accepts the SMS code, and its result arrives as MSG_REGISTER_OK or MSG_REGISTER_FAIL.
     */
    private void onRegister(String account, String password, String code) {

        // create params
        RqRegisteredEntity params = new RqRegisteredEntity(account, password, code);
        // call async request
        userInfoBll.registered(params, mOnRegisterCallBackListener);
    }

    /**
     * Logs in right after a successful registration, using the phone and password still in the
     * input fields.
     */
    private void onLogin(String account, String password) {
        RqLoginEntity params = new RqLoginEntity(account, password);
        userInfoBll.login(params, mOnLoginCallBackListener);
    }

    private CallBackListener mGetLoginUserInfoCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpCurLoginUserInfoEntitiy curLoginUserInfoEntitiy = (RpCurLoginUserInfoEntitiy) entity;
            Message msg = new Message();
            msg.what = MSG_LOGIN_USER_INFO_OK;
            msg.obj = curLoginUserInfoEntitiy;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_LOGIN_USER_INFO_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * A successful send carries no payload, so MyHandler only hides the progress bar and confirms
     * with a toast.
     */
    private CallBackListener mSendCodeCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_SEND_CODE_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_SEND_CODE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private CallBackListener mCheckCodeCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpCheckSMSEntity checkSMSEntity = (RpCheckSMSEntity) entity;
            Message msg = new Message();
            msg.what = MSG_CHECK_CODE_OK;
            msg.obj = checkSMSEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_CHECK_CODE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * A successful bind also sends no object. Both outcomes lead MyHandler to close the screen.
     */
    private CallBackListener mBindDeviceCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_BIND_DEVICE_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_BIND_DEVICE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * The token is passed twice, once as its own argument and once inside the request entity.
     */
    private void getLoginUserInfo(String token) {
        RqCurLoginUserInfoEntity params = new RqCurLoginUserInfoEntity(token);
        userInfoBll.loginUserInfo(token, params, mGetLoginUserInfoCallBackListener);
    }

    /**
     * The final step of the chain. Its callback decides when the activity returns to its caller.
     */
    private void bindDevice(String token, String user_id, String channel_id) {
        appConfigBll.bindDevice(token, user_id, channel_id, mBindDeviceCallBackListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * The analytics page start here is paired with onPageEnd in onPause. Both use the same page
     * label, so time on this screen is measured per visible period.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //统计页面
        MobclickAgent.onPageStart("注册页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Sets up the three request helpers and the click handlers. All helpers share the static
     * BrivelinApplication.requestQueue.
     */
    private void initView() {
        app = (BrivelinApplication) getApplication();

        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
        smsBll = new SmsBll(BrivelinApplication.requestQueue);
        appConfigBll = new AppConfigBll(BrivelinApplication.requestQueue);

        pb = (ProgressBar) findViewById(R.id.progressBar);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btnGetCode = (Button) findViewById(R.id.btnGetCode);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only an empty phone field is rejected here. The trimmed value is sent, and the progress
        // bar stays visible until MSG_SEND_CODE_OK or MSG_SEND_CODE_FAIL hides it.
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    pb.setVisibility(View.VISIBLE);
                    sendCode(etPhone.getText().toString().trim());
                }

            }
        });

        // Register does not call the server's register endpoint straight away. It first checks the
        // SMS code, and registration follows only in MSG_CHECK_CODE_OK. The phone number is
        // trimmed, but the password and code are checked for emptiness as typed.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = etPhone.getText().toString().trim();
                String password = etPwd.getText().toString();
                String code = etCode.getText().toString();
                if (account.equals("") || password.equals("") || code.equals("")) {
                    Toast.makeText(RegisterActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                } else {
                    pb.setVisibility(View.VISIBLE);
                    // The progress bar shown above stays visible across all the chained requests.
                    // Each branch that ends the chain hides it.
                    checkCode(account, code);
                }

            }
        });
    }


    /**
     * Runs the register chain as a state machine keyed on msg.what. For example, check OK with
     * status 10000 leads to onRegister, then register OK with 10000 to onLogin, then login OK with
     * 10000 to getLoginUserInfo, and then user info OK with 10000 to bindDevice. Any other status,
     * or any FAIL message, hides the progress bar and shows a toast.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_OK:
                    //统计register
                    MobclickAgent.onEvent(RegisterActivity.this, "register");

                    RpRegisteredEntity entity = (RpRegisteredEntity) msg.obj;
                    int status = entity.getStatus();
                    // The login uses the current field contents, read again here rather than the
                    // values captured when register was tapped.
                    if (status == 10000) {
                        //登录
                        onLogin(etPhone.getText().toString().trim(), etPwd.getText().toString());
                    } else {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_REGISTER_FAIL:
                    pb.setVisibility(View.GONE);
                    FailedEntity entity1 = (FailedEntity) msg.obj;
                    Toast.makeText(RegisterActivity.this, entity1.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_LOGIN_OK:
                    RpLoginEntity loginEntity = (RpLoginEntity) msg.obj;
                    int loginStatus = loginEntity.getStatus();
                    if (loginStatus == 10000) {
                        // Both tokens are saved before the profile request. The saved access token
                        // is later read back under the same key for device binding.
                        String access_token = loginEntity.getRltLoginInfoEntity().getAccessToken();
                        String refresh_token = loginEntity.getRltLoginInfoEntity().getRefreshToken();

                        app.setStringValue("access_token", access_token);
                        app.setStringValue("refresh_token", refresh_token);

                        //获取用户信息
                        getLoginUserInfo(access_token);
                    } else {
                        //登录失败
                        pb.setVisibility(View.GONE);
                        // On a non-10000 login status the toast shows getCode(), not a message
                        // field.
                        Toast.makeText(RegisterActivity.this, loginEntity.getCode(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case MSG_LOGIN_FAIL:
                    pb.setVisibility(View.GONE);
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(RegisterActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_LOGIN_USER_INFO_OK:
                    RpCurLoginUserInfoEntitiy curLoginUserInfoEntitiy = (RpCurLoginUserInfoEntitiy) msg.obj;
                    int code = curLoginUserInfoEntitiy.getStatus();
                    // Only status 10000 saves the profile. The car-bind count is an int, so it is
                    // stored as its decimal string, for example 2 becomes "2".
                    if (code == 10000) {
                        String user_id = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getUserid();
                        String mobile = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getMobile();
                        String real_name = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getRealname();
                        String email = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getEmail();
                        String avatar = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getAvatar();
                        int carBindNums = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getCarBindNums();

                        app.setStringValue("user_id", user_id);
                        app.setStringValue("user_mobile", mobile);
                        app.setStringValue("user_real_name", real_name);
                        app.setStringValue("user_email", email);
                        app.setStringValue("bind_truck_nums", String.valueOf(carBindNums));
                        app.setStringValue("user_avatar", avatar);

                        //保存密码的摘要到本地
                        String user_pwd = etPwd.getText().toString();
                        // The stored value is the result of passwordDigest called with the
                        // server-returned mobile and the typed password, not the password text
                        // itself.
                        app.setStringValue("user_password", BrivelinApplication.passwordDigest(mobile, user_pwd));

                        //bindDevice
                        String token = app.getStringValue("access_token");
                        String channel_id = app.getStringValue("push_device_channel_id");

                        bindDevice(token, user_id, channel_id);

                    } else {
                        curLoginUserInfoEntitiy.getCode();
                        pb.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivity.this, curLoginUserInfoEntitiy.getCode(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case MSG_LOGIN_USER_INFO_FAIL:
                    pb.setVisibility(View.GONE);
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    String error = failedEntity1.getError();
                    Toast.makeText(RegisterActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;

                case MSG_SEND_CODE_OK:
                    pb.setVisibility(View.GONE);
                    Toast.makeText(RegisterActivity.this, "验证码已发出", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SEND_CODE_FAIL:
                    pb.setVisibility(View.GONE);
                    FailedEntity entity2=(FailedEntity)msg.obj;
                    Toast.makeText(RegisterActivity.this,entity2.getError(),Toast.LENGTH_SHORT).show();
                    break;

                case MSG_CHECK_CODE_OK:
                    RpCheckSMSEntity entity3 = (RpCheckSMSEntity) msg.obj;
                    int status3 = entity3.getStatus();
                    // Registration sends the trimmed code, while the emptiness check at the click
                    // used the untrimmed text.
                    if (status3 == 10000) {
                        onRegister(etPhone.getText().toString().trim(), etPwd.getText().toString(), etCode.getText().toString().trim());

                    } else {
                        pb.setVisibility(View.GONE);
                        // On a rejected code, the toast text comes from the nested result string
                        // of the check response.
                        String check_code = entity3.getCheckSMSEntity().getResult();
                        Toast.makeText(RegisterActivity.this, check_code, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_CHECK_CODE_FAIL:
                    pb.setVisibility(View.GONE);
                    FailedEntity entity4=(FailedEntity)msg.obj;
                    Toast.makeText(RegisterActivity.this,entity4.getError(),Toast.LENGTH_SHORT).show();
                    break;

                case MSG_BIND_DEVICE_OK:
                    pb.setVisibility(View.GONE);

                    //注册成功，返回
                    Intent intent=new Intent();
                    // RESULT_OK with an empty Intent tells the caller that sign-up finished. The
                    // user data travels through the application store, not through the Intent.
                    setResult(RESULT_OK,intent);
                    finish();
                    break;

                case MSG_BIND_DEVICE_FAIL:
                    pb.setVisibility(View.GONE);
                    FailedEntity entity5 = (FailedEntity) msg.obj;
                    // A bind failure may carry no FailedEntity, so the toast is shown only when
                    // one is present. The screen still closes with RESULT_OK because the account
                    // and login are already in place.
                    if (entity5 != null) {
                        Toast.makeText(RegisterActivity.this, entity5.getError(), Toast.LENGTH_SHORT).show();
                    }
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;

            }
        }

    }
}
