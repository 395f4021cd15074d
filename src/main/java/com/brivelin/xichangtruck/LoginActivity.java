/*
 * Logs a user in through a chain of three asynchronous requests: login with account and password,
 * fetch the current user's profile with the returned access token, then bind the stored push
 * channel id to that user. Each network callback only posts a Message to MyHandler, and the
 * handler does all UI work and starts the next request. Tokens and profile fields are stored
 * through the application's setStringValue, and the chain ends with RESULT_OK and finish. The
 * progress bar is shown when Login is tapped and hidden on every branch that stops the chain.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.AppConfigBll;
import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IAppConfigBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqCurLoginUserInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqLoginEntity;
import com.ixvivel.networkmodule.entity.response.RpCurLoginUserInfoEntitiy;
import com.ixvivel.networkmodule.entity.response.RpLoginEntity;
import com.umeng.analytics.MobclickAgent;

// 用户登录
public class LoginActivity extends Activity{
	/**
	 * Message codes posted by the callbacks and dispatched in MyHandler.handleMessage; each must
	 * be unique.
	 */
	private static final int MSG_LOGIN_OK = 0;
	private static final int MSG_LOGIN_FAIL = 1;
	private static final int MSG_LOGIN_USER_INFO_OK = 2;
	private static final int MSG_LOGIN_USER_INFO_FAIL = 3;
	private static final int MSG_LOGIN_ERROR = 4;
	private static final int MSG_BIND_DEVICE_OK = 5;
	private static final int MSG_BIND_DEVICE_FAIL = 6;
	// 服务端返回的请求成功状态码
	private static final int APP_REQUEST_SUCCESS = 10000;
	private EditText etUsername;//用户名
	private EditText etPwd;//密码
	private Button btnLogin;//登录按钮
	private Button btnForgetPwd;//忘记密码按钮
	private TextView tvGotoRegister;//注册按钮
	private BrivelinApplication app;
	private IUserInfoBll userInfoBll;
	private IAppConfigBll appConfigBll;
	private ProgressBar pb;
	/**
	 * Created while the activity is constructed, so it uses that thread's Looper, which is the
	 * main thread for a system-started activity. This lets handleMessage touch views.
	 */
	private MyHandler handler=new MyHandler();

    // 用户登录
	private void onLogin(String account,String password) {
    	RqLoginEntity params = new RqLoginEntity(account, password);
		userInfoBll.login(params, mOnLoginCallBackListener);
    }
    /**
     * A null success entity is reported as MSG_LOGIN_ERROR. A non-null one still has its server
     * status checked in the handler before it counts as a login.
     */
    private CallBackListener mOnLoginCallBackListener  = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			RpLoginEntity loginEntity = (RpLoginEntity) entity;
			Message msg = new Message();
			if (loginEntity != null) {
				msg.what = MSG_LOGIN_OK;
				msg.obj = loginEntity;
			}else {
				msg.what = MSG_LOGIN_ERROR;
			}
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
    
	// 获取当前登录用户信息
	private void getLoginUserInfo(String token ){
		// The token goes to loginUserInfo both as its own argument and inside the request entity.
		RqCurLoginUserInfoEntity params=new RqCurLoginUserInfoEntity(token);
		userInfoBll.loginUserInfo(token, params, mGetLoginUserInfoCallBackListener);
	}

	private CallBackListener mGetLoginUserInfoCallBackListener  = new CallBackListener() {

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
	 * Last step of the chain. The channel id is whatever the app stored under
	 * "push_device_channel_id".
	 */
	private void bindDevice(String token,String user_id,String channel_id ){
		appConfigBll.bindDevice(token, user_id, channel_id, mBindDeviceCallBackListener);
	}
	private CallBackListener mBindDeviceCallBackListener  = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			// Success carries no payload, since the handler only needs to know that binding
			// finished.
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录页面");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录页面");
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds both request helpers on the shared static request queue. This has to happen before
	 * any click, because onLogin and bindDevice use them.
	 */
	private void initView() {
		app=(BrivelinApplication) getApplication();
		RequestQueue requestQueue = BrivelinApplication.requestQueue;
		userInfoBll=new UserInfoBll(requestQueue);
		appConfigBll = new AppConfigBll(requestQueue);
		pb = (ProgressBar) findViewById(R.id.progressBar);
		etUsername = (EditText) findViewById(R.id.etLoginName);
		etPwd = (EditText) findViewById(R.id.etPwd);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnForgetPwd=(Button) findViewById(R.id.btnForgetPwd);
		tvGotoRegister = (TextView) findViewById(R.id.tvGotoRegister);
		btnLogin.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断是否为空
				String account = etUsername.getText().toString().trim();
				String password = etPwd.getText().toString().trim();
				// Both fields are compared after trimming, so input of only spaces counts as
				// empty, gets a toast and sends no request.
				if (account.equals("")||password.equals("")) {
					Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
					return;
				}else {
					pb.setVisibility(View.VISIBLE);
					// Only the empty check uses the trimmed password; the password is sent as
					// typed, so " abc " is sent with its spaces.
					onLogin(etUsername.getText().toString().trim(),etPwd.getText().toString());
				}
				
			}
		});
		// 单击进入注册界面
		tvGotoRegister.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				// Request code 0 marks the registration screen; onActivityResult uses it to tell
				// that result apart from the re-login.
				startActivityForResult(intent, 0);
			}
		});
        btnForgetPwd.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,ResetPwdActivity.class);
				startActivity(intent);
			}
		});
	}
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
		case 1:
			if (resultCode == RESULT_OK) {
				String token = app.getStringValue("access_token");
				getLoginUserInfo(token);
			}
			break;
		
		}

	}
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Binding succeeded, so the whole chain is done; report RESULT_OK and close.
			case MSG_BIND_DEVICE_OK:
				pb.setVisibility(View.GONE);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			
				break;
			// A failed binding is only toasted. Login and profile are already stored, so the
			// screen still closes with RESULT_OK.
			case MSG_BIND_DEVICE_FAIL:
				pb.setVisibility(View.GONE);
				FailedEntity bindFailedEntity = (FailedEntity) msg.obj;
				if (bindFailedEntity != null) {
					Toast.makeText(LoginActivity.this, bindFailedEntity.getError(), Toast.LENGTH_SHORT).show();
				}
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			case MSG_LOGIN_ERROR:
				pb.setVisibility(View.GONE);
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				break;
			
			
			// Reaching this case means the response arrived, but login only counts when the status
			// equals 10000; any other status shows the returned code instead. Tokens are saved
			// before the profile fetch, because later steps read the access token back from
			// storage.
			case MSG_LOGIN_OK:
				RpLoginEntity loginEntity = (RpLoginEntity) msg.obj;
				// Not null here, because the login callback posts MSG_LOGIN_OK only with a
				// non-null entity.
				int status = loginEntity.getStatus();
				if (status == APP_REQUEST_SUCCESS) {
				String access_token = loginEntity.getRltLoginInfoEntity().getAccessToken();
				String refresh_token = loginEntity.getRltLoginInfoEntity().getRefreshToken();
					app.setStringValue("access_token", access_token);
					app.setStringValue("refresh_token", refresh_token);
					// 获取当前登录用户信息
					getLoginUserInfo(access_token);

				} else {
					pb.setVisibility(View.GONE);
					Toast.makeText(LoginActivity.this, loginEntity.getCode(), Toast.LENGTH_SHORT).show();
				}
				break;
			case MSG_LOGIN_FAIL:
				pb.setVisibility(View.GONE);
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				Toast.makeText(LoginActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
				break;
			// Stores each profile field as a string; a bound-truck count of 2 is saved as "2".
			case MSG_LOGIN_USER_INFO_OK:
				RpCurLoginUserInfoEntitiy curLoginUserInfoEntitiy = (RpCurLoginUserInfoEntitiy) msg.obj;
			    int status2 = curLoginUserInfoEntitiy.getStatus();
				if(status2 == APP_REQUEST_SUCCESS) {
				String user_id = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getUserid();
				String mobile=curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getMobile();
				String real_name=curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getRealname();
				String email=curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getEmail();
				String avatar=curLoginUserInfoEntitiy.getCurLoginUserInfoEntity().getAvatar();
				int carBindNums = curLoginUserInfoEntitiy.getCurLoginUserInfoEntity()
						.getCarBindNums();
				app.setStringValue("user_id", user_id);
				app.setStringValue("user_mobile", mobile);
				app.setStringValue("user_real_name", real_name);
				app.setStringValue("user_email", email);
				app.setStringValue("bind_truck_nums", String.valueOf(carBindNums));
				app.setStringValue("user_avatar", avatar);

				String user_pwd = etPwd.getText().toString();
				// Stores the passwordDigest result over the mobile number and the typed, untrimmed
				// password, keyed as "user_password".
				app.setStringValue("user_password", BrivelinApplication.passwordDigest(mobile, user_pwd));

				// 先进行推送API的设备绑定
				String token = app.getStringValue("access_token");
				String channel_id = app.getStringValue("push_device_channel_id");
				// The token is read back from storage rather than passed along; the login step
				// saved it just before.
				bindDevice(token, user_id, channel_id);

				}else {
					pb.setVisibility(View.GONE);
					curLoginUserInfoEntitiy.getCode();
					Toast.makeText(LoginActivity.this, curLoginUserInfoEntitiy.getCode(), Toast.LENGTH_SHORT).show();
				}
				break;
			// An "invalid_token" error opens a fresh LoginActivity with request code 1 and returns
			// early, skipping the second error toast. Its RESULT_OK reaches onActivityResult,
			// which retries the profile fetch.
			case MSG_LOGIN_USER_INFO_FAIL:
				pb.setVisibility(View.GONE);
				FailedEntity failedEntity2 = (FailedEntity) msg.obj;
				String error = failedEntity2.getError();
				Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
				if (failedEntity2.getError().equals("invalid_token")){
					Toast.makeText(LoginActivity.this, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
					Intent intent2 = new Intent(LoginActivity.this,LoginActivity.class);
					startActivityForResult(intent2, 1);
					return;
				}
					Toast.makeText(LoginActivity.this, failedEntity2.getError(), Toast.LENGTH_SHORT).show();
				
				
				break;
		
		
		
			}
		}
	  
	   
	}
}
