/*
 * Collects a free-text feedback message, shows its live character count, and sends it to the
 * server through the user-info business layer. A text watcher caps editing at 240 characters, and
 * submitting needs at least 10 characters after trimming. The network callback never touches views
 * itself. It wraps the result in a Message for the handler created with the activity, and the
 * handler hides the title-bar progress, toasts the server's text and, on success, leaves the
 * screen.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqSubmitFeedbackEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.view.NavigationTitleView;

public class FeedbackActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
	
	private NavigationTitleView navigation_title; //标题栏
	private IUserInfoBll userInfoBll;
	private BrivelinApplication app;
	private EditText etFeedback;
	private TextView tvCurTextNums;
	private Button btnSubmit;
	//消息定义
	private static final int MSG_SUBMIT_FEEDBACK_OK = 0;
	private static final int MSG_SUBMIT_FEEDBACK_FAIL = 1;
	//消息处理
	private MyHandler handler = new MyHandler();
	

	/**
	 * MyHandler类
	 *
	 */
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_SUBMIT_FEEDBACK_OK:	
					navigation_title.showProgress(false);
					SuccessfulEntity successfulEntity = (SuccessfulEntity) msg.obj;
					Toast.makeText(FeedbackActivity.this,successfulEntity.getMessage(), 
							Toast.LENGTH_SHORT).show();
					// Closes the feedback screen once the server has accepted the message; on
					// failure the screen stays open so the user can retry.
					onBackPressed();
					
					break;
					
				case MSG_SUBMIT_FEEDBACK_FAIL:	
					// The submit click shows the progress and both outcomes hide it again.
					navigation_title.showProgress(false);
					FailedEntity failedEntity = (FailedEntity) msg.obj;
					Toast.makeText(FeedbackActivity.this, failedEntity.getError(), 
							Toast.LENGTH_SHORT).show();
					break;	
				default:
					break;
			}
		}
	}
	
	/**
	 * 提交反馈回调类
	 */
	private CallBackListener mSubmitFeedbackCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			SuccessfulEntity successfulEntity = (SuccessfulEntity)entity;
			// 在后台线程中通知UI更新界面
			Message msg = new Message();
			msg.what = MSG_SUBMIT_FEEDBACK_OK;
			msg.obj = successfulEntity;
			
			handler.sendMessage(msg);
			
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity)entity;
			
			// 在后台线程中通知UI更新界面
			Message msg = new Message();
			msg.what = MSG_SUBMIT_FEEDBACK_FAIL;
			msg.obj = failedEntity;
			
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Wraps the trimmed text in a request entity and hands it to the business layer; the result
	 * comes back later through mSubmitFeedbackCallBackListener, not as a return value.
	 */
	private void submitFeedback(String content) {
		RqSubmitFeedbackEntity submitFeedbackEntity = new RqSubmitFeedbackEntity(content);
		userInfoBll.submitFeedback(submitFeedbackEntity, mSubmitFeedbackCallBackListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics page
		// time is paired.
		MobclickAgent.onPageStart("意见反馈页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		navigation_title = (NavigationTitleView) this.findViewById(R.id.navigator_tv);
		
        navigation_title.setTitle("意见反馈");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this); 
        
		etFeedback = (EditText)findViewById(R.id.etFeedback);
		tvCurTextNums = (TextView)findViewById(R.id.tvCurTextNums);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
        
        etFeedback.addTextChangedListener(new EditChangedListener());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length is counted on the trimmed text, e.g. "   short   " trims to 5 characters
				// and is refused, so padding with spaces cannot reach the 10-character minimum.
				if(!etFeedback.getText().toString().trim().equals("") &&
						etFeedback.getText().toString().trim().length() >= 10) {
					navigation_title.showProgress(true);
					submitFeedback(etFeedback.getText().toString().trim());
				}
				else {
					Toast.makeText(FeedbackActivity.this, "请输入不少于10个字的描述", 
							Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        app = (BrivelinApplication) this.getApplication();  		// 得到Application对象
    	// Uses the application-wide request queue shared through a static field.
    	userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
    	
	}	

	/**输入文字监听器**/
	class EditChangedListener implements TextWatcher {
    	private CharSequence temp;//监听前的文本 
        private int editStart ;//光标开始位置
        private int editEnd ;//光标结束位置
        /**
         * Upper bound checked in afterTextChanged; the counter view does not enforce it and only
         * reports the current length.
         */
        private final int charMaxNum = 240;
        
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if(BrivelinApplication.DEBUG) Log.i("ContentValues", "输入文本之前的状态");
            temp = s; 
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(BrivelinApplication.DEBUG) Log.i("ContentValues", "输入文字中的状态，count是一次性输入字符数");  

			// Shows the untrimmed length, so the number can be larger than what the 10-character
			// submit check counts.
			tvCurTextNums.setText(String.valueOf(s.length()));
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(BrivelinApplication.DEBUG) Log.i("ContentValues", "输入文字后的状态");  

			editStart = etFeedback.getSelectionStart();  
			editEnd = etFeedback.getSelectionEnd();
			
			// temp is the sequence passed to beforeTextChanged. When it is over the limit, the
			// range from one character before the cursor to the selection end is removed, e.g.
			// typing a 241st character at the end with the cursor at 241 removes index 240 and
			// leaves 240 characters.
			if (temp.length() > charMaxNum) {  
				Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", 
	                        Toast.LENGTH_LONG).show();  
	                //删除光标前超出的字符
	                s.delete(editStart-1, editEnd);
	                int tempSelection = editStart;  
	                etFeedback.setText(s);  
	                etFeedback.setSelection(tempSelection);
	            }  
		}
    }
    
    @Override
	public void onTitleLeftButtonClick() {
		// The back arrow behaves like the system back key.
		onBackPressed();
	}

	@Override
	 public void OnTitleRightButtonClick() {

	 }
}
