/*
 * Shows the payment-success screen for a violation-handling order, filled from the order object
 * that the launching Intent carries under "bean". The screen shows the time, order number, payment
 * method, amount and handler name, and wires three click targets: close, open the order detail,
 * and dial the handler's number. Network callbacks never touch views directly. They post Messages
 * to MyHandler, which updates the UI on the thread that created the activity. Supplier choice runs
 * through startActivityForResult, using R.id.ly_supply as the request code. onActivityResult then
 * maps the chosen username back to a supplier id in fuwushangId.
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
import com.ixvivel.networkmodule.entity.VioOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceSupplyListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ServiceVioOrderConfirmListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ViolationDealPaySuccActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, LoadingView.LoadingViewListener, View.OnClickListener{
	private NavigationTitleView navigation_title;
	private BrivelinApplication app;
	private IBuyCarBll buyCarBll;
	private IServiceBll serviceBll;
	private String carNumType, userID = "", carNum = "", engineNum = "",frameNum = "";
	private ServiceVioOrderConfirmListAdapter adapter;
	/**
	 * Message codes pick the branch in MyHandler; the violation-list pair (0/1) and the
	 * supplier-list pair (30/31) must stay distinct or one result would be handled as the other.
	 */
	private static final int MSG_GET_VIOLATION_RECORD_LIST_OK = 0;
	private static final int MSG_GET_VIOLATION_RECORD_LIST_FAIL = 1;
	final List<HashMap<String, Object>> listCb = new ArrayList<HashMap<String, Object>>();
	List<SupplyEntity> supplyListEntity = new ArrayList<SupplyEntity>();
	private LoadingView loadingv;
	/**
	 * A no-argument Handler built in a field initializer binds to the Looper of the thread that
	 * constructs the activity, so handleMessage runs there.
	 */
	private MyHandler handler = new MyHandler();
	private ExpandListView lvViolation;
	List<VioCarEntity> violationRecordListEntities = new ArrayList<VioCarEntity>();
	List<VioCarEntity> listSelect = new ArrayList<VioCarEntity>();
	private static final int MSG_GET_VIO_RULES_LIST_OK = 30;
	private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31;
	TextView tvTime,tvOrdernum,tvPaytype,tvMoney,tvCompany,tvBtn1,tvBtn2;
	ImageView ivCall;
	VioOrderEntity vioOrderEntity;
	String token,fuwushangId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because findViewById returns views only
		// from the current content view.
		setContentView(R.layout.service_violation_deal_pay_succ);
		// initView runs first because initData writes text into the TextViews that initView looks
		// up.
		initView();
		initData();
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);		
		tvTime= (TextView) findViewById(R.id.tv_time);
		tvOrdernum= (TextView) findViewById(R.id.tv_ordernum);
		tvPaytype= (TextView) findViewById(R.id.tv_paytype);
		tvMoney= (TextView) findViewById(R.id.tv_money);
		tvCompany= (TextView) findViewById(R.id.tv_company);
		tvBtn1= (TextView) findViewById(R.id.tv_btn_1);
		tvBtn2= (TextView) findViewById(R.id.tv_btn_2);
		ivCall= (ImageView) findViewById(R.id.iv_call);
		ivCall.setOnClickListener(this);
		tvBtn1.setOnClickListener(this);
		tvBtn2.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		navigation_title.setTitle("支付成功");
		app=(BrivelinApplication) getApplication();
		// Both business objects share the application-wide request queue, so their requests are
		// queued together.
		buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
		serviceBll=new ServiceBll(BrivelinApplication.requestQueue);
		userID = app.getStringValue("user_id");
		token=app.getStringValue("access_token");
		
		// Precondition: the launching Intent must carry a VioOrderEntity under "bean", because the
		// lines below call its getters without a null check.
		vioOrderEntity= (VioOrderEntity) getIntent().getSerializableExtra("bean");
		// The displayed time is the device clock at the moment the screen opens, formatted on a
		// 24-hour clock.
		tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		tvOrdernum.setText(vioOrderEntity.getDdbh());
		// Only the exact string "1" shows WeChat; any other value, null included, shows Alipay,
		// and calling equals on the literal avoids a null dereference.
		if("1".equals(vioOrderEntity.getZffs())){
			tvPaytype.setText("微信");
		}else{
			tvPaytype.setText("支付宝");
		}
		tvMoney.setText(vioOrderEntity.getZfje());
		tvCompany.setText(vioOrderEntity.getDbrmc());
	}
	
	/**
	 * The supplier list for the given city arrives asynchronously through
	 * mGetSupplyListCallBackListener.
	 */
	private void getSupplyList(String city) {
		serviceBll.getSupplyListByCarnum(city, mGetSupplyListCallBackListener);
	}
	
	/**
	 * 服务商列表
	 */
	private CallBackListener mGetSupplyListCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			// The success result is cast to the supplier-list response and forwarded under code
			// 30, so that the list is stored on the handler's thread.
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
	 * 获取违章记录列表数据
	 */
	private void getViolationRecordList(String car_num, String car_num_type, String engine_num, String frame_num, String user_id) {
		// The title progress indicator stays on until a result arrives; the failure branch of
		// MyHandler turns it off.
		navigation_title.showProgress(true);
		// Chooses the lookup: a non-empty userID queries by user and access token, otherwise the
		// request uses the plate, frame and engine numbers. The check reads the field userID,
		// while the request sends the user_id argument.
		if (StringUtils.isNotEmpty(userID)) {
			buyCarBll.getVioDetailByUseridList(car_num_type, car_num, user_id,token, mGetViolationListCallBackListener);
		} else {
			buyCarBll.getVioCarList(car_num_type, car_num, frame_num, engine_num, "", user_id, mGetViolationListCallBackListener);
		}
	}

	// 请求数据回调接口
	private CallBackListener mGetViolationListCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			// The violation response is forwarded under code 0, and a failure below under code 1.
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
	
	/**
	 * Handler处理事件
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_GET_VIO_RULES_LIST_OK:					
				RpGetServiceSupplyListEntitiy vioprovinceListEntity = (RpGetServiceSupplyListEntitiy) msg.obj;
				// Replaces the stored supplier list wholesale; both the ly_supply click and
				// onActivityResult read this field later.
				supplyListEntity = vioprovinceListEntity.getFollowInfoEntitiesList();				
				break;
			case MSG_GET_VIO_RULES_LIST_FAIL:
				showToast("服务商获取失败");
				break;			

			case MSG_GET_VIOLATION_RECORD_LIST_FAIL:
				navigation_title.showProgress(false);
				loadingv.hide();
				// Shows the server's error text from the FailedEntity as a short toast.
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				Toast.makeText(ViolationDealPaySuccActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}

	}
	
	/**
	 * 拨打电话
	 */
	private void callPhone(String phoneNum) {
		// ACTION_DIAL only opens the dialer with the number filled in, so it needs no
		// CALL_PHONE grant.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// Appends the number to the tel: scheme so the dialer opens with it prefilled.
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		startActivity(intent);
	
	}
	
	@Override
	public void onReload() {
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The title's left button behaves exactly like the system back key.
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The request code is the view id used at the startActivityForResult call, which ties this
		// branch to the supplier picker.
		case R.id.ly_supply:
			// Result code 0 is RESULT_CANCELED, so a dismissed picker leaves fuwushangId as it
			// was.
			if (resultCode == 0) {
			
			} else {
				String value = data.getExtras().getString("pv_select_value");
				// A linear scan matches the chosen username; it does not stop at the first hit, so
				// with duplicate names the last match wins, and no match leaves fuwushangId
				// unchanged.
				for (int i = 0; i < supplyListEntity.size(); i++) {
					if (value.equals(supplyListEntity.get(i).getUsername())) {
						fuwushangId = supplyListEntity.get(i).getUserid();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn_1:
			finish();
			break;
		case R.id.tv_btn_2:
			Intent intent=new Intent(this, ViolationDealOrderDetailActivity.class);
			// The detail screen receives only the order id under "id" and is opened on top of this
			// one, which stays in the back stack.
			intent.putExtra("id", vioOrderEntity.getId());
			startActivity(intent);
			break;
		case R.id.iv_call:
			// The number comes from the order's getDbrlxfs; an empty or null value shows a toast
			// instead of opening the dialer.
			String mobile = vioOrderEntity.getDbrlxfs();
			if (StringUtils.isNotEmpty(mobile)) {
				// The dialer needs no permission, so it opens with or without the CALL_PHONE grant.
				callPhone(mobile);
			} else {
				Toast.makeText(this, "该服务商暂未提供电话号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ly_supply:
			// An empty list shows a toast instead of opening the picker, which would otherwise
			// have nothing to offer.
			if(supplyListEntity.size()==0){
				showToast("该地区暂无服务商");

			}else{
				Intent intent2 = new Intent(this, SelectPicPopupWindow.class);
				intent2.putExtra("pv_type", 24);
				Bundle bd=new Bundle();
				// The whole supplier list is passed under "supply"; the cast needs the runtime
				// list type to be Serializable, otherwise it throws ClassCastException.
				bd.putSerializable("supply", (Serializable)supplyListEntity);
				intent2.putExtras(bd);
				startActivityForResult(intent2,R.id.ly_supply);
			}
			break;
		default:
			break;
		}
	}
	
}
