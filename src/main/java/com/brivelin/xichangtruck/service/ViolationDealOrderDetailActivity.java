/*
 * Shows one violation-handling service order. onCreate binds the views, reads the order id from
 * the intent extra "id" and the stored user id and access token, then requests the order detail
 * from ServiceBll. Each network callback only wraps its result in a Message for MyHandler, which
 * fills the text views and the violation list. An "invalid_token" failure opens the login screen
 * with request code 0, and on return a changed token triggers the detail request again. The call
 * icon opens the dialer with the agent's contact number once the detail has arrived.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SupplyEntity;
import com.ixvivel.networkmodule.entity.VioCarEntity;
import com.ixvivel.networkmodule.entity.VioOrderDetailEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceSupplyListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioDealDetailEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ServiceVioOrderConfirmListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 违章代办订单详情
 */
public class ViolationDealOrderDetailActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, LoadingView.LoadingViewListener, View.OnClickListener {

	/**
	 * Each request kind uses a pair of codes, OK and FAIL; the callback listeners put them in
	 * msg.what and MyHandler switches on them.
	 */
	private static final int MSG_GET_VIOLATION_RECORD_LIST_OK = 0;//违章查询成功
	private static final int MSG_GET_VIOLATION_RECORD_LIST_FAIL = 1;//违章查询失败
	private static final int MSG_GET_SPECIAL_ORDER_LIST_OK = 10;
	private static final int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 11;
	private static final int MSG_GET_VIO_RULES_LIST_OK = 30;//服务商获取成功
	private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31;//服务商获取失败


	private BrivelinApplication app;
	private IBuyCarBll buyCarBll;
	private IServiceBll serviceBll;
	private ServiceVioOrderConfirmListAdapter adapter;
	private String userID = "";
	private String carNum = "";
	private String carNumType;
	private String engineNum = "";
	private String frameNum = "";
	final List<HashMap<String, Object>> listCb = new ArrayList<>();
	/**
	 * Provider list sent to the picker screen as a Serializable extra and searched by username
	 * when the picker returns; while it is empty the ly_supply tap shows a toast instead.
	 */
	List<SupplyEntity> supplyListEntity = new ArrayList<>();
	/**
	 * Handler() binds to the looper of the thread that creates it, here the activity's
	 * construction thread, so the view updates in handleMessage run on that thread whatever thread
	 * the callbacks use.
	 */
	private MyHandler handler = new MyHandler();
	List<VioCarEntity> violationRecordListEntities = new ArrayList<VioCarEntity>();
	List<VioCarEntity> listSelect = new ArrayList<VioCarEntity>();
	private NavigationTitleView navigation_title;
	private LoadingView loadingv;
	private ExpandListView lvViolation;
	TextView tvCarnum;
	TextView tvState;
	TextView tvTime;
	TextView tvOrdernum;
	TextView tvPaytype;
	TextView tvMoney;
	TextView tvCompany;
	ImageView ivCall;
	/**
	 * Stays null until the detail request succeeds; onClick checks it, so a tap on the call icon
	 * before then does nothing.
	 */
	VioOrderDetailEntity specialOrderEntities;
	/**
	 * Read in initData and replaced in onActivityResult after a new login, so later requests use
	 * the current token.
	 */
	String token;
	String fuwushangId;
	String orderid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_violation_deal_order_detail);
		initView();
		initData();
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);
		tvCarnum = (TextView) findViewById(R.id.tv_carnum);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvOrdernum = (TextView) findViewById(R.id.tv_ordernum);
		tvPaytype = (TextView) findViewById(R.id.tv_paytype);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		ivCall = (ImageView) findViewById(R.id.iv_call);
		lvViolation = (ExpandListView) findViewById(R.id.lvViolation);
		ivCall.setOnClickListener(this);
	}

	private void initData() {
		// If the extra is absent, orderid is null and is passed to the request as it is.
		orderid = getIntent().getStringExtra("id");
		navigation_title.setTitle("订单详情");
		app = (BrivelinApplication) getApplication();
		buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
		serviceBll=new ServiceBll(BrivelinApplication.requestQueue);

		userID = app.getStringValue("user_id");
		token = app.getStringValue("access_token");
		// Asynchronous; the result returns through mGetSpecialOrderListCallBackListener as
		// MSG_GET_SPECIAL_ORDER_LIST_OK or MSG_GET_SPEICAL_ORDER_LIST_FAIL.
		serviceBll.getVioOrderDetail(token, orderid, mGetSpecialOrderListCallBackListener);
	}

	private void getSupplyList(String carNum) {

		serviceBll.getSupplyListByCarnum(carNum, mGetSupplyListCallBackListener);
	}

	/**
	 * The branch tests the field userID, not the user_id parameter: when it is non-empty the query
	 * goes by user id and token, otherwise by plate type, plate, frame and engine numbers with an
	 * empty fifth argument. Both report to mGetViolationListCallBackListener.
	 */
	private void getViolationRecordList(String car_num, String car_num_type, String engine_num, String frame_num, String user_id) {
		// The progress shown here is hidden by the MSG_GET_VIOLATION_RECORD_LIST_FAIL case.
		navigation_title.showProgress(true);
		if (StringUtils.isNotEmpty(userID)) {
		buyCarBll.getVioDetailByUseridList(car_num_type, car_num, user_id, token, mGetViolationListCallBackListener);
		} else {
			buyCarBll.getVioCarList(car_num_type, car_num, frame_num, engine_num, "", user_id, mGetViolationListCallBackListener);
		}


	}

	class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case MSG_GET_VIOLATION_RECORD_LIST_FAIL://查询违章失败
					navigation_title.showProgress(false);
					loadingv.hide();
					FailedEntity failedEntity = (FailedEntity) msg.obj;
					Toast.makeText(ViolationDealOrderDetailActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					break;
				case MSG_GET_SPECIAL_ORDER_LIST_OK://代办服务订单查询成功

					navigation_title.showProgress(false);
					RpGetVioDealDetailEntity getSpecialOrderList = (RpGetVioDealDetailEntity) msg.obj;
					specialOrderEntities = getSpecialOrderList.getAlipayOrderEntity();
					tvCarnum.setText(specialOrderEntities.getPlateNumber());
					// "0" shows 处理中, "1" shows 处理完成, and any other value, null included, leaves
					// the state text empty; calling equals on the literal keeps a null status from
					// throwing.
					String status=specialOrderEntities.getZt();
					String state="";
					if("0".equals(status)){
						state="处理中";
					}else if("1".equals(status)){
						state="处理完成";
					}
					tvState.setText(state);
					tvTime.setText(specialOrderEntities.getGxsj());
					tvOrdernum.setText(specialOrderEntities.getDdbh());
					// Only "1" shows 微信; every other value, null included, shows 支付宝.
					if("1".equals(specialOrderEntities.getZffs())){//1微信，其他支付宝
						tvPaytype.setText("微信");
					}else {
						tvPaytype.setText("支付宝");
					}
					tvMoney.setText(specialOrderEntities.getZfje());//支付金额
					tvCompany.setText(specialOrderEntities.getDbrmc());//代办人名称

					// A new adapter is built on each success, so a reload after login replaces the
					// rows instead of appending to them.
					listSelect = specialOrderEntities.getVioInfoList();
					adapter = new ServiceVioOrderConfirmListAdapter(ViolationDealOrderDetailActivity.this, listSelect);
					lvViolation.setAdapter(adapter);
					lvViolation.setDividerHeight(0);

					break;
				case MSG_GET_SPEICAL_ORDER_LIST_FAIL://代办服务订单查询失败

					navigation_title.showProgress(false);
					FailedEntity failedEntity1 = (FailedEntity) msg.obj;
					// "invalid_token" is the one error that sends the user to login; request code
					// 0 is the value onActivityResult matches to reload the detail.
					if (failedEntity1.getError().equals("invalid_token")) {
						Toast.makeText(ViolationDealOrderDetailActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ViolationDealOrderDetailActivity.this, LoginActivity.class);
						startActivityForResult(intent, 0);
					} else {
						Toast.makeText(ViolationDealOrderDetailActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT).show();
					}
					break;
				case MSG_GET_VIO_RULES_LIST_OK:
					break;
				case MSG_GET_VIO_RULES_LIST_FAIL:
					showToast("服务商获取失败");
					break;
			}
		}

	}

	/**
	 * Casts the entity to the response type of the detail request and posts it with the matching
	 * OK or FAIL code; no view is touched here.
	 */
	private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			RpGetVioDealDetailEntity getSpecialOrderList = (RpGetVioDealDetailEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_SPECIAL_ORDER_LIST_OK;
			msg.obj = getSpecialOrderList;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_SPEICAL_ORDER_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Same pattern for the provider list; its OK case does nothing in MyHandler and its FAIL case
	 * shows a fixed toast.
	 */
	private CallBackListener mGetSupplyListCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			RpGetServiceSupplyListEntitiy provinceListEntity = (RpGetServiceSupplyListEntitiy) entity;
			Message msg = new Message();
			msg.what = MSG_GET_VIO_RULES_LIST_OK;
			msg.obj = provinceListEntity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_VIO_RULES_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Same pattern for the violation query, whose failure case hides the progress and toasts the
	 * error text.
	 */
	private CallBackListener mGetViolationListCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			RpGetVioCarListEntity violationRecordList = (RpGetVioCarListEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_VIOLATION_RECORD_LIST_OK;
			msg.obj = violationRecordList;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_VIOLATION_RECORD_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	@Override
	public void onTitleLeftButtonClick() {
		// The title back button behaves like the system back key.
		ViolationDealOrderDetailActivity.this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}

	@Override
	public void onReload() {

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 0:
				// Back from the login screen: reload the detail when a new token was stored.
				String newToken = app.getStringValue("access_token");
				// The reload runs only for a non-empty token that differs from the old one: with
				// old "a" and a login that stores "b", token becomes "b" and the detail is
				// requested again; if login was cancelled and "a" is still stored, nothing is
				// sent.
				if (StringUtils.isNotEmpty(newToken) && !newToken.equals(token)) {
					token = newToken;
					serviceBll.getVioOrderDetail(token, orderid, mGetSpecialOrderListCallBackListener);
				}
				break;
			// Picker result, sent with request code R.id.ly_supply. A resultCode of 0 is ignored;
			// otherwise the returned "pv_select_value" is matched by username.
			case R.id.ly_supply:
				if (0 == resultCode) {
				} else {
					String value = data.getExtras().getString("pv_select_value");


					// The loop does not break, so with duplicate usernames the last match sets
					// fuwushangId; with no match it keeps its previous value.
					for (int i = 0; i < supplyListEntity.size(); i++) {
						if (value.equals(supplyListEntity.get(i).getUsername())) {

							fuwushangId=supplyListEntity.get(i).getUserid();

						}
					}

				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_call:
				// Taps before the detail arrives are ignored.
				if(specialOrderEntities!=null){
					String mobile=specialOrderEntities.getDbrlxfs();
					if(StringUtils.isNotEmpty(mobile)){
						// The dialer needs no permission, so the tap dials with or without the
						// CALL_PHONE grant.
						callPhone(mobile);
					}else {
						Toast.makeText(this, "该服务商暂未提供电话号码", Toast.LENGTH_SHORT).show();

					}
				}

				break;
			case R.id.ly_supply:
				// With no providers the picker is not opened.
				if(supplyListEntity.size()==0){
					showToast("该地区暂无服务商");

					break;
				}
				Intent intent = new Intent(this, SelectPicPopupWindow.class);
				// The picker gets pv_type 24 and the provider list under "supply"; its answer
				// comes back to onActivityResult with request code R.id.ly_supply.
				intent.putExtra("pv_type", 24);
				Bundle bd = new Bundle();
				bd.putSerializable("supply", (Serializable) supplyListEntity);
				intent.putExtras(bd);
				startActivityForResult(intent, R.id.ly_supply);
				break;
		}
	}

	private void callPhone(String phoneNum){
		Intent intent;
		intent = new Intent(Intent.ACTION_DIAL);
		// The number is put after "tel:" unchanged, so the dialer shows exactly the text the order
		// detail held.
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		// ACTION_DIAL only opens the dialer with the number filled in, so it needs no
		// CALL_PHONE grant.
		startActivity(intent);
	}
}
