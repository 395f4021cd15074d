/*
 * Collects a truck price, a repayment term and a payment ratio, then submits a loan application
 * through the service layer. initView reads the stored access token and user ID and wires one
 * click handler to the form. The term and ratio rows open a picker activity, and onActivityResult
 * turns the picked text into the integer fields dead_line and ratio. Submitting checks the price
 * and calls applyLoan, whose callback posts a message to MyHandler so the outcome is shown on the
 * UI thread. An invalid_token failure opens the login screen with request code 0, and on return
 * the token and user ID are read again before the next submission.
 */
package com.brivelin.xichangtruck.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.view.NavigationTitleView;

public class ViolationAddCarActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

	/**
	 * Message codes shared by the callback, which sends them, and MyHandler, which dispatches on
	 * them.
	 */
	private static final int MSG_APPLY_LOAN_OK = 0;
	private static final int MSG_APPLY_LOAN_FAIL = 1;
	private NavigationTitleView navigation_title;
	private BrivelinApplication app;
	private EditText etTruckPrice;
	private LinearLayout llDeadLine;
	private TextView tvDeadLine;
	private LinearLayout llPayRatio;
	private TextView tvPayRatio;
	private Button btnSubmit;
	private String token = "";
	private String userID = "";
	private IServiceBll serviceBll;
	/**
	 * Set on submit from the price field; -1 marks text that did not parse as an integer.
	 */
	private int truck_price;
	private int dead_line;
	private int ratio;
	/**
	 * Inclusive bounds for the price, checked on submit: 50000 and 1000000 both pass, while 49999
	 * does not.
	 */
	private int MONEY_MIN = 50000;
	private int MONEY_MAX = 1000000;

	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main looper
	 * and handleMessage runs where views and toasts may be touched.
	 */
	private MyHandler handler = new MyHandler();
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_APPLY_LOAN_OK:
					Toast.makeText(ViolationAddCarActivity.this,"申请已提交成功",Toast.LENGTH_SHORT).show();
					onBackPressed();
					break;
				case MSG_APPLY_LOAN_FAIL:
					FailedEntity failedEntity = (FailedEntity) msg.obj;
					// Only the exact error string invalid_token triggers a new login; any other
					// error text is shown as it is.
					if (failedEntity.getError().equals("invalid_token")) {
						Toast.makeText(ViolationAddCarActivity.this, "申请贷款提交失败，请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ViolationAddCarActivity.this, LoginActivity.class);
						// Request code 0 is the one onActivityResult uses to reload the
						// credentials after login.
						startActivityForResult(intent, 0);
					} else {
						Toast.makeText(ViolationAddCarActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}

	/**
	 * Both methods only wrap the outcome in a Message for the handler; on failure the entity
	 * travels in msg.obj and is cast back there.
	 */
	private CallBackListener mApplyLoanCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_APPLY_LOAN_OK;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;

			Message msg = new Message();
			msg.what = MSG_APPLY_LOAN_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	private void applyLoan(String token, String user_id, int price, int dead_line, int ratio) {
		// The service call takes the ratio before the term, the reverse of this method's parameter
		// order; an empty string fills the remaining argument.
		serviceBll.applyLoan(token, user_id, price, ratio, dead_line, "", mApplyLoanCallBackListener);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_loan);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("申请贷款页面");
		MobclickAgent.onResume(this);  // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("申请贷款页面");
		MobclickAgent.onPause(this);
	}

	private void initView(){
		this.app = (BrivelinApplication)getApplication();
		// Must run before any submission, since applyLoan uses serviceBll, and token and userID
		// start empty.
		serviceBll = new ServiceBll(BrivelinApplication.requestQueue);
		token = app.getStringValue("access_token");
		userID = app.getStringValue("user_id");
		this.navigation_title = (NavigationTitleView)this.findViewById(R.id.navigator_tv);
		this.navigation_title.setTitle("申请贷款");
		this.navigation_title.setLeftButtonParams(null,R.drawable.main_navigation_back_n,45);
		this.navigation_title.showLeftButton(true);
		this.navigation_title.registerNavigationTitleListener(this);

		etTruckPrice = (EditText) findViewById(R.id.etTruckPrice);
		llDeadLine = (LinearLayout) findViewById(R.id.llDeadLine);
		tvDeadLine = (TextView) findViewById(R.id.tvDeadLine);
		llPayRatio = (LinearLayout) findViewById(R.id.llPayRadio);
		tvPayRatio = (TextView) findViewById(R.id.tvPayRatio);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		// Both the row and its label listen, so a tap anywhere on a row opens the same picker.
		llDeadLine.setOnClickListener(onclick_handler);
		tvDeadLine.setOnClickListener(onclick_handler);
		llPayRatio.setOnClickListener(onclick_handler);
		tvPayRatio.setOnClickListener(onclick_handler);
		btnSubmit.setOnClickListener(onclick_handler);
	}

	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			Bundle bd;
			switch (v.getId()) {
				case R.id.llDeadLine:
				case R.id.tvDeadLine:
					bd = new Bundle();
					intent = new Intent(ViolationAddCarActivity.this, SelectPicPopupWindow.class);
					intent.putExtra("pv_type", 17);
					// The current selection is passed as update_text only when one exists, so a
					// first open sends no extras bundle.
					if (StringUtils.isNotEmpty(tvDeadLine.getText().toString())) {
						bd.putString("update_text",tvDeadLine.getText().toString());
						intent.putExtras(bd);
					}
					// The layout ID doubles as the request code, and onActivityResult matches on
					// it to tell term results from ratio results.
					startActivityForResult(intent, R.id.llDeadLine);
					break;
				case R.id.llPayRadio:
				case R.id.tvPayRatio:
					bd = new Bundle();
					intent = new Intent(ViolationAddCarActivity.this, SelectPicPopupWindow.class);
					intent.putExtra("pv_type", 21);
					if (StringUtils.isNotEmpty(tvPayRatio.getText().toString())) {
						bd.putString("update_text",tvPayRatio.getText().toString());
						intent.putExtras(bd);
					}
					startActivityForResult(intent, R.id.llPayRadio);
					break;
				case R.id.btnSubmit:
					if (StringUtils.isNotEmpty(etTruckPrice.getText().toString().trim())) {
						try {
							// Text such as "1e5" or "3000000000" is not a valid int, so it falls
							// to -1 and then fails the range check.
							truck_price = Integer.valueOf(etTruckPrice.getText().toString().trim());
						} catch (NumberFormatException e) {
							truck_price = -1;
						}
						if (truck_price >= MONEY_MIN && truck_price <= MONEY_MAX) {
							applyLoan(token, userID, truck_price, dead_line, ratio);
						} else {
							Toast.makeText(ViolationAddCarActivity.this, "请输入购车价格为5万至100万", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ViolationAddCarActivity.this, "请填写购车价格", Toast.LENGTH_SHORT).show();
					}
				// Control falls through from the submit case into default, which only breaks.
				default:
					break;
			}
		}
	};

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
		String value;
		switch (requestCode) {
			// Returning from login, whether or not it succeeded, reloads the credentials from
			// application storage.
			case 0:
				token = app.getStringValue("access_token");
				userID = app.getStringValue("user_id");
				break;
			case R.id.llDeadLine:
				// A cancelled picker leaves both the label and the stored value untouched.
				if (resultCode != RESULT_CANCELED) {
					Bundle bd = data.getExtras();
					value = bd.getString("pv_select_value");
					tvDeadLine.setText(value);
					// Each offered term maps to its months, any other text to 24; dead_line stays 0
					// if no term was ever chosen.
					if (value.equals("6个月")) {
						dead_line = 6;
					} else if (value.equals("12个月")) {
						dead_line = 12;
					} else if (value.equals("18个月")) {
						dead_line = 18;
					} else {
						dead_line = 24;
					}
				}
				break;
			case R.id.llPayRadio:
				if (resultCode != RESULT_CANCELED) {
					Bundle bd = data.getExtras();
					value = bd.getString("pv_select_value");
					tvPayRatio.setText(value);
					// Each offered percentage maps to its number and any other text maps to 30;
					// ratio stays 0 until a choice is made.
					if (value.equals("5%")) {
						ratio = 5;
					} else if (value.equals("10%")) {
						ratio = 10;
					} else if (value.equals("15%")) {
						ratio = 15;
					} else if (value.equals("20%")) {
						ratio = 20;
					} else if (value.equals("25%")) {
						ratio = 25;
					} else  {
						ratio = 30;
					}
				}
		}
	}
}
