/*
 * Lets the logged-in user change the password after checking the old one locally. The submit
 * button validates the input, compares a digest of mobile number and old password with the stored
 * user_password value and rejects an unchanged password, then sends both passwords with the access
 * token through the user-info service. The callback forwards the outcome to MyHandler, which on
 * success stores the digest of the new password and leaves the screen. An invalid_token failure
 * opens the login screen, and returning with RESULT_OK resends the same request with the refreshed
 * token.
 */
package com.brivelin.xichangtruck.usercenter;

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

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqEditPwdEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;

/**
 * 修改密码页
 */
public class EditPasswordActivity extends Activity {

    /***********************修改密码 task********************************/
    private static final int MSG_RESET_PWD_OK=0;
    private static final int MSG_RESET_PWD_FAIL=1;
    private IUserInfoBll userInfoBll;

    /**
     * The request entity carries the mobile number alongside both passwords; the token travels
     * separately as the first argument.
     */
    private void editPassword(String in_token, String in_mobile, String in_old_password, String in_new_password){

        RqEditPwdEntity rqEditPwdEntity = new RqEditPwdEntity(in_mobile, in_old_password, in_new_password);

        userInfoBll.editPassword(in_token, rqEditPwdEntity, mEditPwdCallBackListener);
    }

    private MyHandler handler = new MyHandler();//修改密码Handler

    /**
     * 修改密码回调
     */
    private CallBackListener mEditPwdCallBackListener = new CallBackListener(){

        @Override
        public <T> void requestSuccess(T entity){

            // The success entity is not needed, so only the code is sent; the new password is
            // already held in new_pwd.
            Message msg = new Message();
            msg.what = MSG_RESET_PWD_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity){
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_RESET_PWD_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /***********************修改密码 task end********************************/

    private ImageView imgBack;//返回按钮
    private EditText etOldPwd,etNewPwd;
    private Button btnEditPwd;//提交按钮
    private ProgressBar pb;

    /**
     * Empty until initView reads the stored values; old_pwd and new_pwd keep the last submitted
     * input so that a retry after re-login can resend it.
     */
    private String token = "";
    private String mobile = "";
    private String old_pwd = "";
    private String new_pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改密码页面"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码页面"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private BrivelinApplication app;

    private void initView() {

        // The service and credentials are prepared before the listeners are attached, so a click
        // always finds them set.
        app = (BrivelinApplication) getApplication();

        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);

        token = app.getStringValue("access_token");
        mobile = app.getStringValue("user_mobile");

        pb = (ProgressBar)findViewById(R.id.progressBar);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        etOldPwd = (EditText)findViewById(R.id.etOldPwd);
        etNewPwd = (EditText)findViewById(R.id.etNewPwd);
        btnEditPwd = (Button)findViewById(R.id.btnEditPwd);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnEditPwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                old_pwd = etOldPwd.getText().toString();
                new_pwd = etNewPwd.getText().toString();

                // Checks run in order: both fields filled, old password matching the stored
                // digest, new password differing from the old; only then is the progress bar shown
                // and the request sent.
                if(old_pwd.equals("")||new_pwd.equals("")){
                    Toast.makeText(EditPasswordActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                } else{
                    //判断旧密码是否填写正确
                    String user_pwd = app.getStringValue("user_password");
                    // The stored user_password holds the value produced by passwordDigest, as
                    // MyHandler writes it, so the typed old password is digested with the mobile
                    // number the same way before comparing.
                    if(!BrivelinApplication.passwordDigest(mobile, old_pwd).equals(user_pwd)){
                        Toast.makeText(EditPasswordActivity.this, "旧密码填写不正确", Toast.LENGTH_SHORT).show();
                    } else{
                        if (new_pwd.equals(old_pwd)){
                            Toast.makeText(EditPasswordActivity.this, "新密码需与旧密码不一致", Toast.LENGTH_SHORT).show();
                        }else {
                            pb.setVisibility(View.VISIBLE);
                            //修改密码
                            editPassword(token, mobile, old_pwd, new_pwd);
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // Request code 0 comes from the login screen opened on invalid_token; the fields
                // still hold the previous input, so the same change is resent with the new token.
                if(resultCode==RESULT_OK){//如果重新登录成功
                    //重新请求信息
                    token = app.getStringValue("access_token");
                    editPassword(token, mobile, old_pwd, new_pwd);
                }
                break;
        }
    }

    class MyHandler extends Handler {

        public void handleMessage(Message msg){

            switch(msg.what) {
                case MSG_RESET_PWD_OK://修改密码成功
                    pb.setVisibility(View.GONE);
                    // Stores the new digest so the local old-password check on the next change
                    // matches the password just accepted.
                    app.setStringValue("user_password", BrivelinApplication.passwordDigest(mobile, new_pwd));
                    onBackPressed();
                    Toast.makeText(EditPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();

                    break;
                case MSG_RESET_PWD_FAIL://修改密码失败
                    // The progress bar is hidden on both outcomes, since it was shown when the
                    // request was sent.
                    pb.setVisibility(View.GONE);

                    FailedEntity failedEntity = (FailedEntity)msg.obj;

                    // Only the exact error text invalid_token leads to login; any other error is
                    // shown as a toast, and the inputs stay for another try.
                    if(failedEntity.getError().equals("invalid_token")){//判断是否是access_token过期

                        Toast.makeText(EditPasswordActivity.this, "密码修改失败，请重新登录", Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(EditPasswordActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else{
                        Toast.makeText(EditPasswordActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }



}
