/*
 * Totals the violations passed in through the intent and fetches service providers for the plate.
 * On submit it runs a chain of requests: add the violation order, create an Alipay order for that
 * order's amount, then run the Alipay payment. Every network callback and the payment thread post
 * to the single MyHandler, so all view updates and branching happen on the main thread in
 * handleMessage. The order entity from the first step is kept in vioOrderEntity and handed to the
 * success page. Submitting needs a provider id, which defaults to the first listed provider or
 * comes from the picker result in onActivityResult.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SupplyEntity;
import com.ixvivel.networkmodule.entity.VioCarEntity;
import com.ixvivel.networkmodule.entity.VioOrderEntity;
import com.ixvivel.networkmodule.entity.request.RqAddVioOrderEntity;
import com.ixvivel.networkmodule.entity.request.RqCreateOrderAliPayEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAlipayOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceSupplyListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetVioOrderEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ServiceVioOrderConfirmListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.pay.PayFailActivity;
import com.brivelin.xichangtruck.pay.PayResult;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 违章代办订单确认：列出所选违章、罚款与服务费合计，选服务商后提交订单，再用支付宝支付订单金额，
 * 支付成功后进入支付成功页，失败进入支付失败页
 */
public class ViolationDealOrderConfirmActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, View.OnClickListener {

	private static final int MSG_ADD_VIO_ORDER_OK = 0;//下单成功
	private static final int MSG_ADD_VIO_ORDER_FAIL = 1;//下单失败（创建支付宝订单失败同此处理）
	private static final int MSG_GET_ALI_PAY_PARAM_OK = 2;//支付宝订单创建成功
	private static final int SDK_PAY_FLAG = 4;//支付宝支付结果
	private static final int MSG_GET_SUPPLY_LIST_OK = 30;//服务商获取成功
	private static final int MSG_GET_SUPPLY_LIST_FAIL = 31;//服务商获取失败
	/**
	 * 每条违章的服务费（元），与列表行上写的一致
	 */
	private static final int SERVICE_FEE = 15;

	private BrivelinApplication app;
	private IServiceBll serviceBll;
	private ServiceVioOrderConfirmListAdapter adapter;
	private NavigationTitleView navigation_title;
	private ExpandListView lvViolation;
	/**
	 * Created during construction on the main thread, so it is bound to the main looper and
	 * handleMessage runs there.
	 */
	private MyHandler handler = new MyHandler();
	/**
	 * Replaced in initData by the intent's list. Its size drives the service fee and the count
	 * sent with the order.
	 */
	List<VioCarEntity> listSelect = new ArrayList<VioCarEntity>();
	/**
	 * Kept non-null: a null or empty reply is replaced by an empty list, which onClick checks
	 * before opening the picker.
	 */
	List<SupplyEntity> supplyListEntity = new ArrayList<SupplyEntity>();
	TextView tvCarnum, tvNum, tvFine, tvPoint, tvFee, tvMoney, tvCompany, tvOk;
	String userID, token, carNum, carNumType;
	/**
	 * Empty until a provider is defaulted or picked. tv_ok refuses to submit while it is empty.
	 */
	String fuwushangId = "";
	/**
	 * Set when the violation order is created and read again by the payment-success branch.
	 */
	VioOrderEntity vioOrderEntity;
	/**
	 * Summed once in initData, shown on screen, and sent as strings with the order.
	 */
	int totalFine, totalPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_violation_deal_order_confirm);
		initView();
		initData();
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.setTitle("确认订单");
		tvCarnum = (TextView) findViewById(R.id.tv_carnum);
		tvNum = (TextView) findViewById(R.id.tv_num);
		tvFine = (TextView) findViewById(R.id.tv_fine);
		tvPoint = (TextView) findViewById(R.id.tv_point);
		tvFee = (TextView) findViewById(R.id.tv_fee);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvOk = (TextView) findViewById(R.id.tv_ok);
		lvViolation = (ExpandListView) findViewById(R.id.lvViolation);
		findViewById(R.id.ly_supply).setOnClickListener(this);
		tvOk.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		app = (BrivelinApplication) getApplication();
		serviceBll = new ServiceBll(BrivelinApplication.requestQueue);
		userID = app.getStringValue("user_id");
		token = app.getStringValue("access_token");

		// 车牌号是违章列表传来的编码后的形式（省份简称已URL编码）
		carNum = getIntent().getStringExtra("carnum");
		carNumType = getIntent().getStringExtra("carNumType");
		// Unchecked cast: the intent extra is expected to hold a serialized List of VioCarEntity.
		listSelect = (List<VioCarEntity>) getIntent().getSerializableExtra("list");

		tvCarnum.setText(decode(carNum));
		// Fine and point are strings, and each must parse as an integer or parseInt throws here.
		// For example, fines "200" and "100" with points "3" and "6" give totalFine 300 and
		// totalPoints 9.
		for (int i = 0; i < listSelect.size(); i++) {
			totalFine += Integer.parseInt(listSelect.get(i).getFine());
			totalPoints += Integer.parseInt(listSelect.get(i).getPoint());
		}
		// The fee is charged per violation. With 2 violations and totalFine 300 the fee is 30, and
		// tvMoney shows 330元.
		int fee = SERVICE_FEE * listSelect.size();
		tvNum.setText("" + listSelect.size());
		tvFine.setText(totalFine + "元");
		tvPoint.setText(totalPoints + "分");
		tvFee.setText(fee + "元");
		tvMoney.setText((totalFine + fee) + "元");

		adapter = new ServiceVioOrderConfirmListAdapter(this, listSelect);
		lvViolation.setAdapter(adapter);
		lvViolation.setDividerHeight(0);

		// The supply query uses carNum still in its encoded form, unlike addVioOrder, which
		// decodes it.
		serviceBll.getSupplyListByCarnum(carNum, mGetSupplyListCallBackListener);
	}

	/**
	 * Falls back to the raw string when decoding throws, for example on a malformed percent
	 * escape.
	 */
	private String decode(String carnum) {
		try {
			return URLDecoder.decode(carnum, "utf-8");
		} catch (Exception e) {
			return carnum;
		}
	}

	/**
	 * 提交订单：车牌号以解码后的形式提交
	 */
	private void addVioOrder() {
		RqAddVioOrderEntity entity = new RqAddVioOrderEntity();
		entity.setUserid(userID);
		entity.setPlateNumber(decode(carNum));
		entity.setCarType(carNumType);
		entity.setTotalFine(String.valueOf(totalFine));
		entity.setTotalPoints(String.valueOf(totalPoints));
		entity.setCount(String.valueOf(listSelect.size()));
		// Dbr carries the chosen provider's user id.
		entity.setDbr(fuwushangId);
		// The dialog stays up across this request and the Alipay order request. handleMessage
		// hides it on MSG_GET_ALI_PAY_PARAM_OK or MSG_ADD_VIO_ORDER_FAIL.
		showLoadingDialog();
		serviceBll.addVioOrder(token, entity, mAddVioOrderCallBackListener);
	}

	/**
	 * The order and payment cases form one chain that must run in this order:
	 * MSG_ADD_VIO_ORDER_OK, then MSG_GET_ALI_PAY_PARAM_OK, then SDK_PAY_FLAG.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ADD_VIO_ORDER_OK:
					// 下单成功，按订单的支付金额（罚款加服务费）创建支付宝订单
					vioOrderEntity = ((RpGetVioOrderEntity) msg.obj).getAlipayOrderEntity();
					// The amount is the server's Zfje string parsed as a double, not the total
					// computed locally in initData.
					RqCreateOrderAliPayEntity payEntity = new RqCreateOrderAliPayEntity(getString(R.string.alipay_subject),
							vioOrderEntity.getDdbh(), Double.parseDouble(vioOrderEntity.getZfje()), userID, 0, 0);
					// The loading dialog is not hidden here; the next message in the chain does
					// that.
					serviceBll.createAlipayOrder(token, payEntity, mGetAlipayOrderCallBackListener);
					break;
				case MSG_GET_ALI_PAY_PARAM_OK:
					hideLoadingDialog();
					final String orderStr = ((RpGetAlipayOrderEntity) msg.obj).getAlipayOrderEntity().getResult();
					// 必须异步调用
					new Thread(new Runnable() {
						@Override
						public void run() {
							// PayTask.pay blocks until the Alipay flow finishes, hence the worker
							// thread. Its raw result string is posted back as SDK_PAY_FLAG, so
							// PayResult parsing and navigation run on the main thread.
							String result = new PayTask(ViolationDealOrderConfirmActivity.this).pay(orderStr, true);
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							handler.sendMessage(msg);
						}
					}).start();
					break;
				case SDK_PAY_FLAG:
					// A null or empty result leaves resultStatus null, which falls through to the
					// failure branch.
					PayResult payResult = new PayResult((String) msg.obj);
					// resultStatus 为9000代表支付成功；8000代表支付结果确认中；其他为支付失败
					if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
						Intent intent = new Intent(ViolationDealOrderConfirmActivity.this, ViolationDealPaySuccActivity.class);
						intent.putExtra("bean", vioOrderEntity);
						startActivity(intent);
						// Finishing takes this page off the back stack, so going back from the
						// success page does not return here.
						finish();
					} else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
						showToast("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
					} else {
						showToast(payResult.getMemo());
						// This page is not finished, so leaving the fail page returns here.
						startActivity(new Intent(ViolationDealOrderConfirmActivity.this, PayFailActivity.class));
					}
					break;
				// Also reached when creating the Alipay order fails, because both callbacks post
				// this code.
				case MSG_ADD_VIO_ORDER_FAIL:
					hideLoadingDialog();
					FailedEntity failedEntity = (FailedEntity) msg.obj;
					if (failedEntity.getError().equals("invalid_token")) {
						Toast.makeText(ViolationDealOrderConfirmActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent1 = new Intent(ViolationDealOrderConfirmActivity.this, LoginActivity.class);
						// Request code 0 makes onActivityResult reread the token after login. The
						// user then has to tap submit again.
						startActivityForResult(intent1, 0);
					} else {
						Toast.makeText(ViolationDealOrderConfirmActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					}
					break;
				case MSG_GET_SUPPLY_LIST_OK:
					supplyListEntity = ((RpGetServiceSupplyListEntitiy) msg.obj).getFollowInfoEntitiesList();
					// 默认选第一个服务商，可点击更换
					if (supplyListEntity != null && supplyListEntity.size() > 0) {
						fuwushangId = supplyListEntity.get(0).getUserid();
						tvCompany.setText(supplyListEntity.get(0).getUsername());
					} else {
						// Normalised to an empty list so onClick can test its size. fuwushangId
						// stays empty, so submitting is refused.
						supplyListEntity = new ArrayList<SupplyEntity>();
						tvCompany.setText("该地区暂无服务商");
					}
					break;
				case MSG_GET_SUPPLY_LIST_FAIL:
					showToast("服务商获取失败");
					break;
			}
		}
	}

	/**
	 * Forwards the entity to the handler. requestFailed is expected to deliver a FailedEntity,
	 * which the handler casts.
	 */
	private CallBackListener mAddVioOrderCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_ADD_VIO_ORDER_OK;
			msg.obj = entity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			Message msg = new Message();
			msg.what = MSG_ADD_VIO_ORDER_FAIL;
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Both outcomes join the order chain, and failure shares the add-order failure path.
	 */
	private CallBackListener mGetAlipayOrderCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_GET_ALI_PAY_PARAM_OK;
			msg.obj = entity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			Message msg = new Message();
			msg.what = MSG_ADD_VIO_ORDER_FAIL;
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Failure only shows a toast, and supplyListEntity keeps the empty list it was created with.
	 */
	private CallBackListener mGetSupplyListCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_GET_SUPPLY_LIST_OK;
			msg.obj = entity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			Message msg = new Message();
			msg.what = MSG_GET_SUPPLY_LIST_FAIL;
			msg.obj = entity;
			handler.sendMessage(msg);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				// 从登录页返回：重新读取新的token，再次提交订单时使用
				token = app.getStringValue("access_token");
				break;
			// Provider picker result: the chosen name comes back in pv_select_value and is matched
			// against usernames. If names repeat, the last match wins; if nothing matches, the
			// previous choice stays.
			case R.id.ly_supply:
				// Any result code other than cancel is treated as a choice.
				if (resultCode != RESULT_CANCELED) {
					String value = data.getExtras().getString("pv_select_value");
					for (int i = 0; i < supplyListEntity.size(); i++) {
						if (value.equals(supplyListEntity.get(i).getUsername())) {
							fuwushangId = supplyListEntity.get(i).getUserid();
							tvCompany.setText(value);
						}
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ly_supply:
				if (supplyListEntity.size() == 0) {
					showToast("该地区暂无服务商");
					break;
				}
				// Passes the whole provider list to the picker with pv_type 24. The layout id is
				// used as the request code so onActivityResult can route the result back.
				Intent intent = new Intent(this, SelectPicPopupWindow.class);
				intent.putExtra("pv_type", 24);
				Bundle bd = new Bundle();
				bd.putSerializable("supply", (Serializable) supplyListEntity);
				intent.putExtras(bd);
				startActivityForResult(intent, R.id.ly_supply);
				break;
			case R.id.tv_ok:
				// Blocks submit while no provider id is set, which includes the case where the
				// provider list came back empty.
				if (!StringUtils.isNotEmpty(fuwushangId)) {
					showToast("请选择服务商");
					break;
				}
				addVioOrder();
				break;
		}
	}
}
