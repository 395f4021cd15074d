/*
 * Collects a loan application from three inputs: a typed truck price, a loan term and a
 * down-payment ratio. The term and the ratio are each chosen in a SelectPicPopupWindow activity.
 * Picker replies arrive in onActivityResult, which turns the chosen text into integers held in
 * fields, and the submit click reads those fields. The service callback posts a Message to
 * MyHandler. On success MyHandler shows a toast and leaves the page. On failure it either opens
 * LoginActivity for an "invalid_token" error or shows the error text. Analytics page start and end
 * are reported in onResume and onPause.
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

/**
 * 申请贷款
 *
 */
public class ApplyLoanActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

	// 访问后台
	private IServiceBll serviceBll;

	// 控件
	private NavigationTitleView navigation_title;
	private EditText etTruckPrice;
	private LinearLayout llDeadLine;
	private TextView tvDeadLine;
	private LinearLayout llPayRatio;
	private TextView tvPayRatio;
	private Button btnSubmit;

	// 上下文
	private BrivelinApplication app;

	// 初始化
	private String token = "";
	private String userID = "";

	// 输入参数
	private int dead_line;
	/**
	 * dead_line and ratio start at 0 and stay 0 until a picker returns a choice, and submit sends
	 * whatever they hold.
	 */
	private int ratio;
	private int truck_price;
	/**
	 * Inclusive limits on the parsed price: 50000 and 1000000 pass, while 49999 or 1000001 trigger
	 * the range toast.
	 */
	private int MONEY_MIN = 50000;
	private int MONEY_MAX = 1000000;

	// 申请贷款返回
	private final static int MSG_APPLY_LOAN_OK = 0;
	private final static int MSG_APPLY_LOAN_FAIL = 1;
	/**
	 * Built during activity construction with the no-argument constructor, so it is bound to that
	 * thread's looper and handleMessage can update views and toast.
	 */
	private MyHandler handler = new MyHandler();

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_APPLY_LOAN_OK: // 申请贷款成功
				Toast.makeText(ApplyLoanActivity.this, "申请已提交成功", Toast.LENGTH_SHORT).show();
				onBackPressed();
				break;
			case MSG_APPLY_LOAN_FAIL: // 申请贷款失败
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				// Only this exact error string leads to re-login. Request code 0 has no case in
				// onActivityResult, so the login result is ignored here.
				if (failedEntity.getError().equals("invalid_token")) {
					Toast.makeText(ApplyLoanActivity.this, "申请贷款提交失败，请重新登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ApplyLoanActivity.this, LoginActivity.class);
					startActivityForResult(intent, 0);
				} else {
					Toast.makeText(ApplyLoanActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Turns service callbacks into handler messages. The success entity is discarded, and on
	 * failure the entity is cast to FailedEntity before it is posted.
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

	/**
	 * 申请贷款
	 */
	private void applyLoan(String token, String user_id, int price, int dead_line, int ratio) {
		// The service call takes ratio before dead_line, and an empty string as its sixth
		// argument.
		serviceBll.applyLoan(token, user_id, price, ratio, dead_line, "", mApplyLoanCallBackListener);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_loan);

		initView(); // 初始化页面控件
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as onPageEnd in onPause, so each visible period is bracketed.
		MobclickAgent.onPageStart("申请贷款页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("申请贷款页面");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		// 上下文
		app = (BrivelinApplication) getApplication();
		// User id is read once, when the page is built; the token is read again on each submit.
		serviceBll = new ServiceBll(BrivelinApplication.requestQueue);
		token = app.getStringValue("access_token");
		userID = app.getStringValue("user_id");

		// 顶部导航栏
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("申请贷款");
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);

		// 控件
		etTruckPrice = (EditText) findViewById(R.id.etTruckPrice);
		llDeadLine = (LinearLayout) findViewById(R.id.llDeadLine);
		tvDeadLine = (TextView) findViewById(R.id.tvDeadLine);
		// The layout id is llPayRadio. That id also serves as the ratio picker's request code and
		// as its case label in onClick and onActivityResult.
		llPayRatio = (LinearLayout) findViewById(R.id.llPayRadio);
		tvPayRatio = (TextView) findViewById(R.id.tvPayRatio);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		// 事件处理
		llDeadLine.setOnClickListener(onclick_handler);
		tvDeadLine.setOnClickListener(onclick_handler);
		llPayRatio.setOnClickListener(onclick_handler);
		tvPayRatio.setOnClickListener(onclick_handler);

		btnSubmit.setOnClickListener(onclick_handler);
	}

	View.OnClickListener onclick_handler = new View.OnClickListener() {

		public void onClick(View v) {
			// A new Bundle is made on each click, but it is attached only when a picker's label
			// already has text.
			Bundle bd = new Bundle();
			switch (v.getId()) {
			case R.id.btnSubmit: // 提交
				// A blank price shows the fill-in prompt. Unparseable or oversized text becomes 0
				// and then fails the range check. For example, "12.5" or "9999999999" gives 0 and
				// the 5万–100万 toast.
				if (StringUtils.isNotEmpty(etTruckPrice.getText().toString().trim())) {
					try {
						truck_price = Integer.valueOf(etTruckPrice.getText().toString().trim());
					} catch (NumberFormatException e) {
						truck_price = 0;
					}
					if (truck_price >= MONEY_MIN && truck_price <= MONEY_MAX) {
						token = app.getStringValue("access_token");
						applyLoan(token, userID, truck_price, dead_line, ratio);
					} else {
						Toast.makeText(ApplyLoanActivity.this, "请输入购车价格为5万至100万", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ApplyLoanActivity.this, "请填写购车价格", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.llDeadLine: // 贷款期限
			case R.id.tvDeadLine:
				Intent intent1 = new Intent(ApplyLoanActivity.this, SelectPicPopupWindow.class);
				intent1.putExtra("pv_type", 17);
				if (StringUtils.isNotEmpty(tvDeadLine.getText().toString())) { // 含有默认值
					bd.putString("update_text", tvDeadLine.getText().toString());
					intent1.putExtras(bd);
				}
				// Using the view id as the request code lets onActivityResult send the reply to
				// the term branch.
				startActivityForResult(intent1, R.id.llDeadLine);
				break;
			case R.id.llPayRadio: // 首付比例
			case R.id.tvPayRatio:
				Intent intent2 = new Intent(ApplyLoanActivity.this, SelectPicPopupWindow.class);
				intent2.putExtra("pv_type", 21);
				if (StringUtils.isNotEmpty(tvPayRatio.getText().toString())) { // 含有默认值
					bd.putString("update_text", tvPayRatio.getText().toString());
					intent2.putExtras(bd);
				}
				// Same pattern as the term picker, keyed by the ratio layout's id.
				startActivityForResult(intent2, R.id.llPayRadio);
				break;
			default:
				break;
			}
		}
	};

	// 返回键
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
		switch (requestCode) {
		case R.id.llDeadLine: // 贷款期限
			// A result code of 0, which is RESULT_CANCELED, keeps the previous label and value.
			// Any other code is treated as a selection.
			if (resultCode != 0) {
				String value1 = data.getExtras().getString("pv_select_value");
				tvDeadLine.setText(value1);
				// Each offered term gives its months; any other text gives 24.
				if (value1.equals("6个月")) {
					dead_line = 6;
				} else if (value1.equals("12个月")) {
					dead_line = 12;
				} else if (value1.equals("18个月")) {
					dead_line = 18;
				} else {
					dead_line = 24;
				}
			}
			break;
		case R.id.llPayRadio: // 首付比例
			if (resultCode != 0) {
				String value2 = data.getExtras().getString("pv_select_value");
				tvPayRatio.setText(value2);
				// Each listed percentage maps to its number, and anything else sets 30. For
				// example, "15%" gives 15, while "35%" or an empty string gives 30.
				if (value2.equals("5%")) {
					ratio = 5;
				} else if (value2.equals("10%")) {
					ratio = 10;
				} else if (value2.equals("15%")) {
					ratio = 15;
				} else if (value2.equals("20%")) {
					ratio = 20;
				} else if (value2.equals("25%")) {
					ratio = 25;
				} else {
					ratio = 30;
				}
			}
			break;
		default:
			break;
		}
	}
}
