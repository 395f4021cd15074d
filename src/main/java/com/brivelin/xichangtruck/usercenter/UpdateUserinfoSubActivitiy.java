/*
 * Lets the user edit one profile field (a name, an area or an ID card number), picked by the
 * "update_type" extra, then sends it to the server and returns the new text to the caller.
 * initData copies the request entity, user id, token and current value from the intent extras. A
 * tap on the save button checks the input and calls updateUserinfo. The network callback posts a
 * Message to MyHandler, so the reply is handled on the main thread. Success finishes the activity
 * with RESULT_OK and "update_text"; an "invalid_token" failure opens LoginActivity, and
 * onActivityResult resends the edit with the new token.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqUpdateUserinfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.util.Utils;
import com.brivelin.xichangtruck.view.NavigationTitleView;

public class UpdateUserinfoSubActivitiy extends Activity implements NavigationTitleView.NavigationTitleViewListener{
	private NavigationTitleView navigation_title;
	private RqUpdateUserinfoEntity updateUserinfoEntity;
	private IUserInfoBll userInfoBll;
	private int updateType;
	private String updateText="";
	private String userID="";
	private String token="";
	private BrivelinApplication app;
	private EditText etText;
	private static final int MSG_UPDATE_USERINFO_OK = 0;
	private static final int MSG_UPDATE_USERINFO_FAIL = 1;
	private MyHandler handler=new MyHandler();
	
	/**
	 * Only one setter runs per call, chosen by update_type (1, 2 or 8). Any other type sends the
	 * entity with just the user id replaced, and its other fields keep what the caller serialized
	 * into the intent.
	 */
	private void updateUserinfo(String token,String user_id, String update_text,int update_type){
		updateUserinfoEntity.setUserID(user_id);
		switch(update_type){
		case 1: // user name
			updateUserinfoEntity.setUserName(update_text);
			break;
		case 2: // area
			updateUserinfoEntity.setArea(update_text);
			break;
		case 8: // ID card number
			updateUserinfoEntity.setIDNum(update_text);
			break;
		default:
			break;	
		}
		
		// Nothing is returned here; the outcome arrives later through
		// mUpdateUserinfoCallBackListener.
		userInfoBll.updateUserinfo(token, updateUserinfoEntity, mUpdateUserinfoCallBackListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_update);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改个人信息页面");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改个人信息页面");
		MobclickAgent.onPause(this);
	}
	
	private void initView(){
		navigation_title=(NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setRightButtonParams("保存", 0, 45);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.registerNavigationTitleListener(this);
		etText = (EditText) findViewById(R.id.etText);
	}
	private void initData(){
		app= (BrivelinApplication) this.getApplication();
		// The request queue is a static field on the application class, so this activity shares it
		// with every other user of that field.
		userInfoBll=new UserInfoBll(BrivelinApplication.requestQueue);
		Bundle bd= this.getIntent().getExtras();
		if(null !=bd){
			updateUserinfoEntity= (RqUpdateUserinfoEntity) bd.getSerializable("reqeust_entity");
			updateType=bd.getInt("update_type");
			updateText=bd.getString("update_text");
			userID=bd.getString("user_id");
			token=bd.getString("token");
			// Case 2 sets no hint, so the area screen shows only its title.
			switch(updateType){
			case 1:
				navigation_title.setTitle("名字");
				etText.setHint("请输入名字");
				break;
			case 2:
				navigation_title.setTitle("居住地");
				break;
			case 8:
				navigation_title.setTitle("身份证");
				etText.setHint("请输入身份证");
				break;
			default:
				break;
			}
			// The field is prefilled with the current value, so saving without changes resends
			// that value.
			etText.setText(updateText);
		}
		
	}
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}
	@Override
	public void OnTitleRightButtonClick() {
		// The text is trimmed first, so input made only of whitespace counts as empty. Type 8 must
		// also pass Utils.validateCard before anything is sent.
		if(StringUtils.isNotEmpty(etText.getText().toString().trim())){
			if(updateType==8){
				if(Utils.validateCard(etText.getText().toString().trim())){
					updateUserinfo(token, userID, etText.getText().toString().trim(), updateType);
				}else{
					Toast.makeText(this, "请输入有效的身份证", Toast.LENGTH_SHORT).show();
				}
			}else{
				updateUserinfo(token, userID, etText.getText().toString().trim(), updateType);
			}
		}else{
			String toast;
			// Any type other than 1 or 2 falls through to the ID card prompt.
			if(updateType==1)
				toast ="请输入名字";
			else if(updateType==2)
				toast ="请输入居住地";
			else
				toast ="请输入身份证";
			Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override  
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){  
        // Request code 0 matches the login started in MyHandler. On RESULT_OK the token is read
        // again from the application's "access_token", and the current text is resent. A cancelled
        // login leaves the screen as it is.
        case 0: // returned from login
        	if(resultCode==Activity.RESULT_OK){  
        		token=app.getStringValue("access_token");
        		updateUserinfo(token, userID, etText.getText().toString().trim(), updateType);
        	}  
        	break;
        default:
        	break;
        }
    }

	/**
	 * The callback only casts the reply and wraps it in a Message; all UI work waits for
	 * MyHandler.
	 */
	private CallBackListener mUpdateUserinfoCallBackListener =new CallBackListener(){
		@Override
		public <T> void requestSuccess(T entity) {
			SuccessfulEntity successfulEntity = (SuccessfulEntity)entity;
			Message msg=new Message();
			msg.what = MSG_UPDATE_USERINFO_OK;
			msg.obj = successfulEntity;
			handler.sendMessage(msg);
		}
		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity)entity;
			Message msg=new Message();
			msg.what = MSG_UPDATE_USERINFO_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// A delivered reply can still be a rejection: any status other than 10000 shows the
			// server's message, and the screen stays open for another try.
			case MSG_UPDATE_USERINFO_OK:
				SuccessfulEntity successfulEntity = (SuccessfulEntity)msg.obj;
				if(successfulEntity.getStatus() == 10000){//成功
					Intent intent=new Intent();
					Bundle bd=new Bundle();
					// The caller gets back the trimmed text, which is the same text that was sent.
					bd.putString("update_text", etText.getText().toString().trim());
					intent.putExtras(bd);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else{
					Toast.makeText(UpdateUserinfoSubActivitiy.this,successfulEntity.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case MSG_UPDATE_USERINFO_FAIL:
				FailedEntity failedEntity = (FailedEntity)msg.obj;
				Toast.makeText(UpdateUserinfoSubActivitiy.this,failedEntity.getError(), Toast.LENGTH_SHORT).show();
				// After the error is shown, an "invalid_token" reply starts login with request
				// code 0, so a successful login returns to onActivityResult and retries the edit.
				if(failedEntity.getError().equals("invalid_token")){
					Intent intent = new Intent(UpdateUserinfoSubActivitiy.this,LoginActivity.class);
					startActivityForResult(intent, 0);
				}
				break;
			default:
				break;
			}
		}
	}
}
