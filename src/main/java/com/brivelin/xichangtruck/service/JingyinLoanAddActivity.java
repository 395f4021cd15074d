/*
 * Collects a business-loan application (amount, region, vehicle type, term, service provider and
 * repayment method) and submits it through the service layer. Region, vehicle type, term and
 * provider are each picked in a child activity started with startActivityForResult.
 * onActivityResult turns each returned label into the matching request field, and a region pick
 * also starts a provider-list fetch. Network callbacks never touch views; they post Messages to
 * MyHandler, which updates the form, shows toasts and finishes the screen. The provider picker
 * relies on supplyListEntity, which only that fetch fills, so a region has to be chosen before a
 * provider.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SupplyEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceSupplyListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title-bar listener, where the left button goes back. The
 * PopupWindow.OnDismissListener callback has an empty body.
 */
public class JingyinLoanAddActivity extends BaseActivity implements
		NavigationTitleView.NavigationTitleViewListener, PopupWindow.OnDismissListener {

	private NavigationTitleView navigation_title;
	private RadioGroup rgCarNumType;
	private RadioButton rbCarNumTypeBig, rbCarNumTypeSmall;

	private IBuyCarBll buyCarBll;
	private Button btnSearch;
	private EditText etCarNum, etEngineNum, etFrameNum, etPhone;
	EditText etJine;

	private BrivelinApplication app;

	private IServiceBll userInfoBll;

	/**
	 * The region ids are filled from the region picker's result (request code 0). Province and
	 * city ids go out as strings in both the provider query and the submit.
	 */
	private int origin_province_id = 0;
	private int origin_city_id = 0;
	private int origin_zoo_id = 0;
	// Holds the repayment method selected via tvBig / tvSmall
	private String mCarNumType = "";
	String currSelectPro = "京";
	private String userID = "";

	/**
	 * These codes link the callbacks to MyHandler. Codes 6/7 carry the submit outcome and 30/31
	 * the provider-list outcome.
	 */
	private static final int MSG_GET_PROVINCE_LIST_OK = 0;
	private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
	private static final int MSG_UNFOLLOW_OK = 6;
	private static final int MSG_UNFOLLOW_FAIL = 7;
	private static final int MSG_GET_CITY_LIST_OK = 10;
	private static final int MSG_GET_CITY_LIST_FAIL = 11;
	private static final int MSG_GET_AREA_LIST_OK = 20;
	private static final int MSG_GET_AREA_LIST_FAIL = 21;
	private static final int MSG_GET_VIO_RULES_LIST_OK = 30;
	private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31;

	/**
	 * Built during field initialisation, so the no-argument Handler binds to the looper of the
	 * thread creating the activity, and messages are handled there.
	 */
	private MyHandler handler = new MyHandler();
	private Handler mHandler = new Handler();
	LinearLayout lyDiqu, lyChexing, lyQixina, lyFuwushang, lyShowPop, lyEngine, lyFrame;
	TextView tvDiqu, tvChexing, tvQixian, tvFuwushang, tvBig, tvSmall,
			tvCurrpro;

	/**
	 * mJine is read from etJine on submit. mCarType and mQixian keep their defaults ("0", "6")
	 * until a picker returns. fuwushangId stays null until a chosen provider name matches a list
	 * entry.
	 */
	String mJine = "";
	String mFrameNum = "1";
	String mEngineNum = "1";
	String mCarType = "0";
	String mQixian = "6";
	String fuwushangId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_baoxian_loan_add);

		initView();
	}

	private void initView() {
		// The returned value is discarded here.
		MyPreference.getInstance(getApplication()).getCarnum();

		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("经营贷款");
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);

		etJine = (EditText) findViewById(R.id.et_jine);
		tvBig = (TextView) findViewById(R.id.tv_big);
		tvSmall = (TextView) findViewById(R.id.tv_small);
		tvDiqu = (TextView) findViewById(R.id.tv_diqu);
		tvChexing = (TextView) findViewById(R.id.tv_chexing);
		tvQixian = (TextView) findViewById(R.id.tv_qixian);

		tvFuwushang = (TextView) findViewById(R.id.tv_fuwushang);
		btnSearch = (Button) findViewById(R.id.btnSearch);

		lyDiqu = (LinearLayout) findViewById(R.id.ly_diqu);
		lyChexing = (LinearLayout) findViewById(R.id.ly_chexing);
		lyQixina = (LinearLayout) findViewById(R.id.ly_qixian);
		lyFuwushang = (LinearLayout) findViewById(R.id.ly_fuwushang);

		// The two labels work as a toggle. Tapping one stores its repayment label in mCarNumType
		// and swaps the blue/white backgrounds, so only the chosen one is highlighted.
		tvBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCarNumType = "等额本息";
				tvBig.setTextColor(getResources().getColor(
						R.color.navigator_text_white));
				tvBig.setBackground(getResources().getDrawable(
						R.drawable.tv_bg_blue_round));
				tvSmall.setTextColor(getResources().getColor(
						R.color.color_cecece));
				tvSmall.setBackground(getResources().getDrawable(
						R.drawable.tv_bg_white_round));
			}
		});
		tvSmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCarNumType = "先息后本";
				tvSmall.setTextColor(getResources().getColor(
						R.color.navigator_text_white));
				tvSmall.setBackground(getResources().getDrawable(
						R.drawable.tv_bg_blue_round));
				tvBig.setTextColor(getResources().getColor(
						R.color.color_cecece));
				tvBig.setBackground(getResources().getDrawable(
						R.drawable.tv_bg_white_round));
			}
		});
		lyDiqu.setOnClickListener(onclick_handler);
		lyChexing.setOnClickListener(onclick_handler);
		lyQixina.setOnClickListener(onclick_handler);
		lyFuwushang.setOnClickListener(onclick_handler);
		btnSearch.setOnClickListener(onclick_handler);
		// Both BLL objects share the application's static request queue. They are created here,
		// before any click can reach the submit or region code.
		app = (BrivelinApplication) getApplication();
		userID = app.getStringValue("user_id");
		buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
		userInfoBll = new ServiceBll(BrivelinApplication.requestQueue);

	}

	@Override
	public void onTitleLeftButtonClick() {
		this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

	View.OnClickListener onclick_handler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One Bundle serves every branch. In the picker branches it is attached only when the
			// matching label already has text, which is then passed as update_text.
			Bundle bd = new Bundle();
			switch (v.getId()) {
			case R.id.ly_diqu:
				Intent intent = new Intent(getApplicationContext(),
						SelectCityActivity.class);
				intent.putExtra("title", "地区选择");
				// Request code 0 routes this result to the region case in onActivityResult.
				startActivityForResult(intent, 0);
				break;
			case R.id.ly_chexing:

				intent = new Intent(JingyinLoanAddActivity.this,
						SelectPicPopupWindow.class);
				intent.putExtra("pv_type", 9);
				if (StringUtils.isNotEmpty(tvChexing.getText().toString())) {
					bd.putString("update_text", tvChexing.getText().toString());
					intent.putExtras(bd);
				}
				// The layout id doubles as the request code, so onActivityResult can switch on the
				// same ids.
				startActivityForResult(intent, R.id.ly_chexing);
				break;
			case R.id.ly_qixian:
				intent = new Intent(JingyinLoanAddActivity.this,
						SelectPicPopupWindow.class);
				intent.putExtra("pv_type", 17);
				if (StringUtils.isNotEmpty(tvQixian.getText().toString())) {
					bd.putString("update_text", tvQixian.getText().toString());
					intent.putExtras(bd);
				}
				startActivityForResult(intent, R.id.ly_qixian);
				break;

			case R.id.ly_fuwushang:

				// The list is empty before any region is chosen, while the fetch for a new region
				// is pending, or when the region has no providers. In each of these cases only a
				// toast is shown.
				if (supplyListEntity.size() == 0) {
					showToast("该地区暂无服务商，请选择其他地区");

				} else {
					intent = new Intent(JingyinLoanAddActivity.this,
							SelectPicPopupWindow.class);
					intent.putExtra("pv_type", 24);

					// The cast needs the list's runtime class to be Serializable. The initial
					// ArrayList is.
					bd.putSerializable("supply",
							(Serializable) supplyListEntity);
					intent.putExtras(bd);
					startActivityForResult(intent, R.id.ly_fuwushang);
				}

				break;
			case R.id.btnSearch:
				MobclickAgent.onEvent(JingyinLoanAddActivity.this,
						"violation_input");
				// Checks run in this order: amount, region, vehicle type, term, provider,
				// repayment method. The first empty one shows a toast and stops the submit.
				mJine = etJine.getText().toString().trim();
				if (!StringUtils.isNotEmpty(mJine)) {
					Toast.makeText(JingyinLoanAddActivity.this, "请输入贷款金额",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtils.isNotEmpty(tvDiqu.getText().toString())) {
					Toast.makeText(JingyinLoanAddActivity.this, "请选择地区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtils.isNotEmpty(tvChexing.getText().toString())) {
					Toast.makeText(JingyinLoanAddActivity.this, "请选择车型",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtils.isNotEmpty(tvQixian.getText().toString())) {
					Toast.makeText(JingyinLoanAddActivity.this, "请选择期限",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtils.isNotEmpty(tvFuwushang.getText().toString())) {
					Toast.makeText(JingyinLoanAddActivity.this, "请选择服务商",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtils.isNotEmpty(mCarNumType)) {
					Toast.makeText(JingyinLoanAddActivity.this, "请选择还款方式",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The dialog is hidden again in the MSG_UNFOLLOW_OK and MSG_UNFOLLOW_FAIL cases of
				// MyHandler.
				showLoadingDialog();
				try {
					// The repayment label is replaced in the field by its UTF-8 percent-encoded
					// form, so its non-ASCII characters become %XX sequences.
					mCarNumType = URLEncoder.encode(mCarNumType, "utf-8");
					// Arguments in order are province id, city id, provider id, amount,
					// vehicle-type code, term in months, encoded repayment method and user id. The
					// outcome comes back through delFollowCallBackListener.
					userInfoBll.addJinyinLoan(origin_province_id + "",
							origin_city_id + "", fuwushangId, mJine, mCarType,mQixian,
							mCarNumType, userID, delFollowCallBackListener);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;

			default:

				break;
			}
		}
	};

	private void getSupplyList(String proid, String cityid) {
		userInfoBll
				.getSupplyList(proid, cityid, mGetSupplyListCallBackListener);
	}

	/**
	 * Forwards the provider-list reply to MyHandler. Success carries the response entity under
	 * code 30, and failure carries the FailedEntity under code 31.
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
	 * Runs each network outcome on the handler's thread, keyed by the MSG_ codes above. City and
	 * area lists are cached in MyPreference, and the other cases update views or leave the screen.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_CITY_LIST_OK:
				RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
				List<CityInfoEntity> cityInfoEntities = cityListEntity
						.getCityInfoEntities();
				MyPreference.getInstance(getApplication()).setCity(
						cityInfoEntities);
				break;
			case MSG_GET_CITY_LIST_FAIL:
				break;
			case MSG_GET_AREA_LIST_OK:
				RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
				List<AreaInfoEntity> areaInfoEntities = areaListEntity
						.getAreaInfoEntities();
				MyPreference.getInstance(getApplication()).setArea(
						areaInfoEntities);
				break;
			case MSG_GET_AREA_LIST_FAIL:
				break;

			case MSG_GET_PROVINCE_LIST_OK:

				// If no user id is stored, this case writes a record to preferences made of
				// comma-separated fields, with records separated by semicolons. With no saved
				// string and mJine "50000", the stored value is "50000,<repayment>,1,1". With a
				// saved string, local is set only when some record's first field equals mJine, in
				// which case the new record is appended after a separator. Otherwise local stays
				// "" and that is what gets stored.
				RpGetVioCarListEntity obj = (RpGetVioCarListEntity) msg.obj;
				hideLoadingDialog();
				if (!StringUtils.isNotEmpty(userID)) {
					String local = "";
					String carnum = MyPreference.getInstance(
							JingyinLoanAddActivity.this.getApplication())
							.getCarnum();
					List<String> cars = new ArrayList<>();
					if (StringUtils.isNotEmpty(carnum)) {
						boolean isExist = false;

						String[] car = carnum.split(";");
						if (car.length > 0) {
							for (int i = 0; i < car.length; i++) {
								if (car[i].split(",")[0].equals(mJine)) {
									isExist = true;
								}
							}
							if (isExist) {
								local = carnum + mJine + "," + mCarNumType + ","
										+ mFrameNum + "," + mEngineNum + ";";
							}
						}
					} else {
						local = mJine + "," + mCarNumType + "," + mFrameNum
								+ "," + mEngineNum;
					}
					MyPreference.getInstance(getApplicationContext()).setCarnum(
							local);
				}

				// Opens ViolationRecordListActivity with the same four values and closes this
				// screen.
				Intent intent = new Intent(JingyinLoanAddActivity.this,
						ViolationRecordListActivity.class);
				Bundle bd = new Bundle();
				bd.putString("car_num", mJine);
				bd.putString("car_num_type", mCarNumType);
				bd.putString("engine_num", mEngineNum);
				bd.putString("frame_num", mFrameNum);
				intent.putExtras(bd);
				JingyinLoanAddActivity.this.startActivity(intent);
				JingyinLoanAddActivity.this.finish();
				break;

			case MSG_GET_PROVINCE_LIST_FAIL:
				hideLoadingDialog();
				FailedEntity failedEntity1 = (FailedEntity) msg.obj;
				String error = failedEntity1.getError();
				Toast.makeText(getApplicationContext(), error,
						Toast.LENGTH_SHORT).show();
				break;

			case MSG_UNFOLLOW_OK:

				hideLoadingDialog();
				Toast.makeText(getApplicationContext(), "提交成功，请等待审核",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case MSG_UNFOLLOW_FAIL:

				hideLoadingDialog();
				FailedEntity failedEntity11 = (FailedEntity) msg.obj;
				Toast.makeText(JingyinLoanAddActivity.this,
						failedEntity11.getError(), Toast.LENGTH_SHORT).show();
				// A failure whose error is exactly invalid_token also opens LoginActivity.
				// finish() then runs on every failure, so the form closes either way.
				if (failedEntity11.getError().equals("invalid_token")) {
					Intent intent1 = new Intent(JingyinLoanAddActivity.this,
							LoginActivity.class);
					startActivityForResult(intent1, 0);
				}

				finish();
				break;
			case MSG_GET_VIO_RULES_LIST_OK:
				RpGetServiceSupplyListEntitiy vioprovinceListEntity = (RpGetServiceSupplyListEntitiy) msg.obj;
				// Replaces the provider list wholesale. The hint tells the user whether the new
				// region has any providers.
				supplyListEntity = vioprovinceListEntity
						.getFollowInfoEntitiesList();
				if (supplyListEntity.size() == 0) {
					tvFuwushang.setHint("该地区暂无服务商");
				}else {
					tvFuwushang.setHint("请选择服务商");
				}

				break;

			case MSG_GET_VIO_RULES_LIST_FAIL:
				Toast.makeText(JingyinLoanAddActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();

				break;
			}
		}
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * Receives the submit outcome. Success posts code 6 without a payload, and failure posts code
	 * 7 with the FailedEntity.
	 */
	private CallBackListener delFollowCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_UNFOLLOW_OK;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_UNFOLLOW_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Starts empty, is reset on each region change, and is replaced when the provider list
	 * arrives.
	 */
	List<SupplyEntity> supplyListEntity = new ArrayList<>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String value;
		switch (requestCode) {
		case R.id.ly_chexing:
			// A result code of 0 equals RESULT_CANCELED and leaves the form unchanged. Any other
			// code reads pv_select_value from the extras.
			if (resultCode == 0) {

			} else {

				value = data.getExtras().getString("pv_select_value");
				tvChexing.setText(value);
				// Maps the chosen vehicle label to its numeric code, for example "厢式" gives "3". A
				// label outside this list keeps the previous code.
				if ("不限".equals(value)) {
					mCarType = "0";
				} else if ("平板".equals(value)) {
					mCarType = "1";
				} else if ("高栏".equals(value)) {
					mCarType = "2";
				} else if ("厢式".equals(value)) {
					mCarType = "3";
				} else if ("危险品".equals(value)) {
					mCarType = "4";
				} else if ("冷藏".equals(value)) {
					mCarType = "5";
				} else if ("高低板".equals(value)) {
					mCarType = "6";
				} else if ("搅拌车".equals(value)) {
					mCarType = "7";
				} else if ("泵车".equals(value)) {
					mCarType = "8";
				} else if ("自卸车".equals(value)) {
					mCarType = "9";
				}else if ("其他".equals(value)) {
					mCarType = "10";
				}

			}
			break;
		case R.id.ly_qixian:
			if (resultCode == 0) {

			} else {
				value = data.getExtras().getString("pv_select_value");
				tvQixian.setText(value);
				// Maps the term label to months, so "18个月" gives "18". Any other label keeps the
				// previous value, which starts at "6".
				if ("6个月".equals(value)) {
					mQixian = "6";
				} else if ("12个月".equals(value)) {
					mQixian = "12";
				} else if ("18个月".equals(value)) {
					mQixian = "18";
				} else if ("24个月".equals(value)) {
					mQixian = "24";
				}

			}
			break;
		case 0:
			// The region branch reacts only to RESULT_OK and to non-null extras. A cancelled pick
			// leaves the ids and the label unchanged.
			if (resultCode == RESULT_OK) {
				Bundle bd = data.getExtras();
				if (bd != null) {
					// 获取当前选择省份id
					origin_province_id = bd.getInt("province_id");
					String province_name = bd.getString("province_name");
					origin_city_id = bd.getInt("city_id");
					String city_name = bd.getString("city_name");
					origin_zoo_id = bd.getInt("area_id");
					String area_name = bd.getString("area_name");
					String area = province_name + city_name;
					tvDiqu.setText(area);
					// The provider text is cleared because a previous choice belonged to the old
					// region. Submit stays blocked until a new provider is picked.
					tvFuwushang.setText("");

					// Fetches providers for the new province and city. Until the reply arrives,
					// supplyListEntity stays empty.
					supplyListEntity = new ArrayList<>();
					getSupplyList(origin_province_id + "", origin_city_id + "");

				}
			}
			break;
		case R.id.ly_fuwushang:
			if (resultCode == 0) {

			} else {
				value = data.getExtras().getString("pv_select_value");
				tvFuwushang.setText(value);

				// Finds the provider id by exact username match. If names repeat, the last match
				// wins. With no match, fuwushangId keeps its previous value.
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
}
