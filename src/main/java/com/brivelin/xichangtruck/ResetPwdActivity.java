/*
 * Lets a user reset a forgotten password using a phone number and an SMS verification code. The
 * get-code button asks smsBll to send a code. The reset button first has the server check the
 * code, and the reset request goes out only after that check reports success. Every network
 * callback posts a Message to MyHandler, with a what code and, where there is one, the result
 * entity in obj. The handler shows toasts, chains a successful check into resetPwd, and leaves the
 * screen once the reset succeeds.
 */
package com.brivelin.xichangtruck;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.SmsBll;
import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.ISmsBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqModPwdEntity;
import com.ixvivel.networkmodule.entity.response.RpCheckSMSEntity;
import com.umeng.analytics.MobclickAgent;

public class ResetPwdActivity extends Activity {
    private BrivelinApplication app;

    private IUserInfoBll userInfoBll;

    private ISmsBll smsBll;

    /**
     * Created when the activity is instantiated, so the no-argument Handler binds to that thread's
     * Looper (the main thread) and handleMessage runs where views and toasts may be touched; all
     * three listeners below route their results through it.
     */
    private MyHandler handler = new MyHandler();

    private ImageView imgBack;

    private EditText etPhone;

    private EditText etPwd;

    private EditText etCode;

    private Button btnGetCode;

    private Button btnResetPwd;

    /**
     * These what codes must stay distinct, because handleMessage tells the six outcomes apart only
     * by switching on them.
     */
    private static final int MSG_SEND_CODE_OK = 0;

    private static final int MSG_SEND_CODE_FAIL = 1;

    private static final int MSG_CHECK_CODE_OK = 2;

    private static final int MSG_CHECK_CODE_FAIL = 3;

    private static final int MSG_RESET_PWD_OK = 4;

    private static final int MSG_RESET_PWD_FAIL = 5;

    /**
     * A successful send carries no data, so only the code is posted; a failure forwards the
     * FailedEntity so its error text can be shown.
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
            // The cast assumes the network layer always delivers a FailedEntity to requestFailed;
            // any other type would throw ClassCastException here, on the callback's thread.
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_SEND_CODE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * 验证码验证结果回调监听
     */
    private CallBackListener mCheckCodeCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            // A completed check request can still reject the code, so the whole reply is forwarded
            // and the handler decides from its status.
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
     * 修改密码结果回调监听
     */
    private CallBackListener mResetPwdCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what =MSG_RESET_PWD_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_RESET_PWD_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_CODE_OK:
                    Toast.makeText(ResetPwdActivity.this, "验证码已发出", Toast.LENGTH_SHORT).show();
                    break;

                case MSG_SEND_CODE_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ResetPwdActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;

                // Only a status of exactly 10000 continues to the reset; any other status shows
                // the result text from the nested entity and stops.
                case MSG_CHECK_CODE_OK:
                    RpCheckSMSEntity checkSMSEntity = (RpCheckSMSEntity) msg.obj;
                    if (checkSMSEntity.getStatus() == 10000) {
                        // The three fields are read again here, trimmed, at the moment the check
                        // result arrives, rather than reusing the values that were passed to
                        // checkCode.
                        resetPwd(etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), etCode.getText()
                                .toString().trim());
                    } else {
                        String errorMsg = checkSMSEntity.getCheckSMSEntity().getResult();
                        Toast.makeText(ResetPwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_CHECK_CODE_FAIL:
                    FailedEntity failedCheckSMSEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ResetPwdActivity.this, failedCheckSMSEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_RESET_PWD_OK:
                    // The screen is left first, and the success toast is queued afterwards using
                    // this activity as its context.
                    ResetPwdActivity.this.onBackPressed();
                    Toast.makeText(ResetPwdActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                    break;

                case MSG_RESET_PWD_FAIL:
                    FailedEntity failedResetPwdEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ResetPwdActivity.this, failedResetPwdEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void sendCode(String mobile) {
        // The result arrives asynchronously through mSendCodeCallBackListener, which shows a toast
        // either way.
        smsBll.sendCode(mobile, mSendCodeCallBackListener);
    }

    /**
     * 校验验证码
     *
     * @param mobile
     * @param code
     */
    private void checkCode(String mobile, String code) {
        // This is only the first half of a reset; the actual password change is started from the
        // MSG_CHECK_CODE_OK branch.
        smsBll.checkCode(mobile, code, mCheckCodeCallBackListener);
    }

    /**
     * 重置用户密码
     *
     * @param mobile 手机号
     * @param newPwd  新密码
     * @param code 验证码
     */
    private void resetPwd(String mobile, String newPwd, String code) {
        // The verification code is sent again with the new password, so the reset request carries
        // all three values.
        RqModPwdEntity modPwdEntity = new RqModPwdEntity(mobile, newPwd, code);
        userInfoBll.resetUserPwd(modPwdEntity, mResetPwdCallBackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because its findViewById calls need the inflated
        // layout.
        setContentView(R.layout.activity_find_pwd);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
        // so the analytics library can pair the two calls.
        MobclickAgent.onPageStart("重置密码页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码页面");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        app = (BrivelinApplication) getApplication();
        // Both business objects share the application-wide static request queue.
        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
        smsBll = new SmsBll(BrivelinApplication.requestQueue);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btnGetCode = (Button) findViewById(R.id.btnGetCode);
        btnResetPwd = (Button) findViewById(R.id.btnResetPwd);

        // 返回键监听
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ResetPwdActivity.this.onBackPressed();
            }
        });

        // 获取验证码按钮点击事件
        btnGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(ResetPwdActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    sendCode(etPhone.getText().toString().trim());
                }
            }
        });

        // 重设密码按钮点击事件
        btnResetPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The password is not sent at this step; it is read again and sent only after the
                // code check succeeds.
                String account = etPhone.getText().toString();
                String password = etPwd.getText().toString();
                String code = etCode.getText().toString();
                if (account.equals("") || password.equals("") || code.equals("")) {
                    Toast.makeText(ResetPwdActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                } else {
                    checkCode(account.trim(), code.trim());
                }
            }
        });
    }
}
