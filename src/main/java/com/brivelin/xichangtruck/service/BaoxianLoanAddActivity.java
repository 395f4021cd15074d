/*
 * Collects an insurance-loan application (amount, area, truck type, term, service provider and
 * repayment method) and submits it through IServiceBll.addBaoXianLoan. Each picker screen is
 * opened with startActivityForResult, and onActivityResult turns the chosen label into the code or
 * id that is sent. Choosing an area also clears the provider and reloads the provider list for
 * that province and city. The three callback listeners never touch views: they post Message
 * objects to MyHandler, whose handleMessage updates the form, shows toasts and finishes the
 * activity.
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
 * The title-bar listener only handles the left (back) button, and the popup dismiss callback is
 * left empty.
 */
public class BaoxianLoanAddActivity extends BaseActivity implements
		NavigationTitleView.NavigationTitleViewListener,  PopupWindow.OnDismissListener{

	private BrivelinApplication app;
	private NavigationTitleView navigation_title;
	private Button btnSearch;

	private RadioButton rbCarNumTypeBig, rbCarNumTypeSmall;
	LinearLayout lyDiqu, lyChexing, lyQixina, lyFuwushang, lyShowPop,lyFrame,lyEngine;
	EditText etJine;
	private RadioGroup rgCarNumType;
	private EditText etCarNum, etFrameNum, etEngineNum, etPhone;
	TextView tvDiqu, tvChexing, tvQixian, tvFuwushang,tvBig,tvSmall,tvCurrpro;
	
	/**
	 * Filled only by the area picker result, together with the area text. They are sent as decimal
	 * strings, and 0 means no area has been chosen yet.
	 */
	private int origin_province_id = 0, origin_city_id = 0, origin_zoo_id = 0;
	
	/**
	 * "02" is the starting value and means no repayment method has been picked; submit rejects it.
	 * Each toggle replaces it with its own label, and submit overwrites it with the URL-encoded
	 * form.
	 */
	private String mCarNumType = "02";

	private IBuyCarBll buyCarBll;	// 业务接口
	/**
	 * Sends the loan request on the shared request queue. Provider lists are fetched through a new
	 * ServiceBll for each call instead.
	 */
	private IServiceBll userInfoBll;

	/**
	 * Read from the application's "user_id" value in initView and passed with the loan request.
	 */
	private String userID = "";

	/**
	 * Created when the activity object is constructed, so it is bound to that thread's looper, and
	 * handleMessage runs there. Callbacks go through it rather than updating views directly.
	 */
	private MyHandler handler = new MyHandler();

	// 消息定义
	private static final int MSG_GET_PROVINCE_LIST_OK = 0;	// 获取省份列表成功
	private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;	// 获取省份列表失败
	private static final int MSG_GET_CITY_LIST_OK = 10;	// 获取市列表成功
	private static final int MSG_GET_CITY_LIST_FAIL = 11;	// 获取市列表失败
	private static final int MSG_GET_AREA_LIST_OK = 20;
	private static final int MSG_GET_AREA_LIST_FAIL = 21;
	private static final int MSG_GET_VIO_RULES_LIST_OK = 30; // 获取服务商列表成功
	private static final int MSG_GET_VIO_RULES_LIST_FAIL = 31; // 获取服务商列表失败
	/**
	 * The submit results share MyHandler's switch with the list codes, so 6 and 7 must not collide
	 * with 0, 1, 10, 11, 20, 21, 30 or 31.
	 */
	private static final int MSG_UNFOLLOW_OK = 6; // 提交成功
	private static final int MSG_UNFOLLOW_FAIL = 7; // 提交失败

	private Handler mHandler = new Handler();
	
	String currSelectPro = "京";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_baoxian_loan_add);
		initView();
	}

	/**
	 * Uses findViewById, so it must run after setContentView, as onCreate does. It wires the two
	 * repayment toggles and routes the four picker rows and the submit button to onclick_handler.
	 * It then reads the user id and builds the Bll objects.
	 */
	private void initView() {
		String carnumStr = MyPreference.getInstance(getApplication())
				.getCarnum();
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("保险贷款");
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
		
		// The two toggles act as a pair. The tapped one stores its label in mCarNumType and turns
		// white-on-blue, and the other goes back to grey-on-white, so only one ever looks
		// selected.
		tvBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCarNumType = "等额本息";
				tvBig.setTextColor(getResources().getColor(R.color.navigator_text_white));
				tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
				
				tvSmall.setTextColor(getResources().getColor(R.color.color_cecece));
				tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
			}
		});
		tvSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCarNumType = "先息后本";
				tvSmall.setTextColor(getResources().getColor(R.color.navigator_text_white));
				tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
				
				tvBig.setTextColor(getResources().getColor(R.color.color_cecece));
				tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
			}
		});
		
		lyDiqu.setOnClickListener(onclick_handler);
		lyChexing.setOnClickListener(onclick_handler);
		lyQixina.setOnClickListener(onclick_handler);
		lyFuwushang.setOnClickListener(onclick_handler);
		
		btnSearch.setOnClickListener(onclick_handler);
		

		app = (BrivelinApplication) getApplication();
		userID = app.getStringValue("user_id");

		// Both use the static request queue held by BrivelinApplication.
		buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
		userInfoBll = new ServiceBll(BrivelinApplication.requestQueue);
	}

	/**
	 * Shared click listener that switches on the view id. Each picker is started with its row's
	 * view id as the request code, except the area picker, which uses 0, so onActivityResult can
	 * tell the results apart. A fresh Bundle is made for every click.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent;
			Bundle bd = new Bundle();

			switch (v.getId()) {
			
			case R.id.btnSearch:
				// Fields are checked in turn: amount, area, car type, term, provider, repayment
				// method. The first empty one shows a toast and stops, so no request is sent.
				MobclickAgent.onEvent(BaoxianLoanAddActivity.this,
						"violation_input");
				
				// The amount is trimmed and sent as text; no numeric check is made here.
				mJine=etJine.getText().toString().trim();
				
				if(!StringUtils.isNotEmpty(mJine)){
					Toast.makeText(BaoxianLoanAddActivity.this, "请输入贷款金额", Toast.LENGTH_SHORT).show();
					break;
				}
				if(!StringUtils.isNotEmpty(tvDiqu.getText().toString())){
					Toast.makeText(BaoxianLoanAddActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
					break;
				}
				if(!StringUtils.isNotEmpty(tvChexing.getText().toString())){
					Toast.makeText(BaoxianLoanAddActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
					break;
				}
				if(!StringUtils.isNotEmpty(tvQixian.getText().toString())){
					Toast.makeText(BaoxianLoanAddActivity.this, "请选择期限", Toast.LENGTH_SHORT).show();
					break;
				}
				if(!StringUtils.isNotEmpty(tvFuwushang.getText().toString())){
					Toast.makeText(BaoxianLoanAddActivity.this, "请选择服务商", Toast.LENGTH_SHORT).show();
					break;
				}
				// Still "02" means neither repayment toggle was tapped.
				if("02".equals(mCarNumType)){
					Toast.makeText(BaoxianLoanAddActivity.this, "请选择还款方式", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// The dialog stays up until MyHandler receives MSG_UNFOLLOW_OK or
				// MSG_UNFOLLOW_FAIL, and both of those hide it.
				showLoadingDialog();
				try {
					// The repayment text is UTF-8 URL-encoded and written back into mCarNumType
					// before the request.
					mCarNumType = URLEncoder.encode(mCarNumType, "utf-8");
					// Arguments in order: province id, city id, provider userid, amount,
					// truck-type code, term in months, encoded repayment label, user id, callback.
					// The ids become strings with +"", so province 11 is sent as "11".
					userInfoBll.addBaoXianLoan(origin_province_id+"", origin_city_id+"",fuwushangId, mJine, mCarType, mQixian, mCarNumType,
							userID, delFollowCallBackListener);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				break;
			// Request code 0 is what onActivityResult treats as the area result.
			case R.id.ly_diqu:
				intent = new Intent(getApplicationContext(), SelectCityActivity.class);
				intent.putExtra("title", "地区选择");
				startActivityForResult(intent, 0);
				break;
			case R.id.ly_chexing:
				intent = new Intent(BaoxianLoanAddActivity.this, SelectPicPopupWindow.class);
				intent.putExtra("pv_type", 9);
				// The current choice is sent back as "update_text" only when one is already shown.
				// Otherwise the picker gets no extras bundle.
				if (StringUtils.isNotEmpty(tvChexing.getText().toString())) {
					bd.putString("update_text", tvChexing.getText().toString());
					intent.putExtras(bd);
				}
				startActivityForResult(intent, R.id.ly_chexing);
				break;
			case R.id.ly_qixian:
				intent = new Intent(BaoxianLoanAddActivity.this,
						SelectPicPopupWindow.class);
				intent.putExtra("pv_type", 17);
				if (StringUtils.isNotEmpty(tvQixian.getText().toString())) {
					bd.putString("update_text", tvQixian.getText().toString());
					intent.putExtras(bd);
				}
				startActivityForResult(intent, R.id.ly_qixian);
				break;
			case R.id.ly_fuwushang:
				// The list is empty either when the area has no providers or when a reload after
				// an area change has not yet answered, because choosing an area resets it. In both
				// cases the picker is not opened.
				if(supplyListEntity.size()==0){
					showToast("该地区暂无服务商，请选择其他地区");
					break;
				}
				intent = new Intent(BaoxianLoanAddActivity.this,
						SelectPicPopupWindow.class);
				intent.putExtra("pv_type", 24);
				// The whole current list is handed to the picker. The picker returns a username,
				// which onActivityResult maps back to a userid.
				bd.putSerializable("supply", (Serializable)supplyListEntity);
				intent.putExtras(bd);
				startActivityForResult(intent, R.id.ly_fuwushang);
				break;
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
	public void onDismiss() {
		
	}

	/**
	 * Request code 0 is the area, and the other codes are the row view ids used when the pickers
	 * were started. Area results need RESULT_OK, while the three list pickers accept any result
	 * except RESULT_CANCELED.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		Bundle bd;
		switch (requestCode) {
		case 0:	// 选择地区
			if (resultCode == RESULT_OK) {
				
				// If the extras are null, the previous area, ids and provider are left unchanged.
				bd = intent.getExtras();
				if (bd != null) {
					origin_province_id = bd.getInt("province_id");
					String province_name = bd.getString("province_name");
					origin_city_id = bd.getInt("city_id");
					String city_name = bd.getString("city_name");
					origin_zoo_id = bd.getInt("area_id");
					String area_name = bd.getString("area_name");

					// Only the province and city names are shown; the area name is read but not
					// displayed. For example, province "A" and city "B" show as "AB".
					String area = province_name + city_name;
					tvDiqu.setText(area);
					// Clearing the provider text makes the submit check fail until a provider from
					// the new area is picked. Resetting the list makes the provider row refuse to
					// open until the new list arrives.
					tvFuwushang.setText("");
					supplyListEntity = new ArrayList<SupplyEntity>();
					getSupplyList(origin_province_id+"",origin_city_id+"");
				}
			}
			break;
		// Maps the picked label to the code sent as the truck type, for example "厢式" to "3" and
		// "其他" to "10". A label not listed leaves mCarType as it was, which is "0" at the start.
		case R.id.ly_chexing:
			if (resultCode != RESULT_CANCELED) {
				bd = intent.getExtras();
				String chexing = bd.getString("pv_select_value");
				tvChexing.setText(chexing);
				if (("不限").equals(chexing)) {
					mCarType = "0";
				} else if (("平板").equals(chexing)) {
					mCarType = "1";
				} else if (("高栏").equals(chexing)) {
					mCarType = "2";
				} else if (("厢式").equals(chexing)) {
					mCarType = "3";
				} else if (("危险品").equals(chexing)) {
					mCarType = "4";
				} else if (("冷藏").equals(chexing)) {
					mCarType = "5";
				} else  if (("高低板").equals(chexing)) {
					mCarType = "6";
				} else  if (("搅拌车").equals(chexing)) {
					mCarType = "7";
				} else  if (("泵车").equals(chexing)) {
					mCarType = "8";
				} else  if (("自卸车").equals(chexing)) {
					mCarType = "9";
				} else  if (("其他").equals(chexing)) {
					mCarType = "10";
				}
			}
			break;
		// Maps the term label to a month count, for example "18个月" to "18". A label not listed
		// keeps the previous value, which is "6" at the start.
		case R.id.ly_qixian:
			if (resultCode != RESULT_CANCELED) {
				bd = intent.getExtras();
				String qixian = bd.getString("pv_select_value");
				tvQixian.setText(qixian);
				if (("6个月").equals(qixian)) {
					mQixian = "6";
				} else if (("12个月").equals(qixian)) {
					mQixian = "12";
				} else if (("18个月").equals(qixian)) {
					mQixian = "18";
				} else if (("24个月").equals(qixian)) {
					mQixian = "24";
				}
			}
			break;
		case R.id.ly_fuwushang:
			if (resultCode != RESULT_CANCELED) {
				bd = intent.getExtras();
				String fuwushang = bd.getString("pv_select_value");
				tvFuwushang.setText(fuwushang);
				// Providers are matched by username, and the loop does not stop at the first hit.
				// With duplicate names the last match's userid wins, and if nothing matches,
				// fuwushangId keeps its earlier value.
				for (int i = 0; i < supplyListEntity.size(); i++) {
					if(fuwushang.equals(supplyListEntity.get(i).getUsername())){
						fuwushangId=supplyListEntity.get(i).getUserid();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Userid of the chosen provider, set in onActivityResult; null until a provider is picked.
	 */
	String fuwushangId;
	/**
	 * Increases with every provider-list request so MyHandler can recognise the reply to the
	 * latest one.
	 */
	private int mSupplyRequestSeq = 0;

	/**
	 * 获取服务商列表
	 * 
	 * @param proid
	 * @param cityid
	 */
	private void getSupplyList(String proid, String cityid) {
		// The number is captured for this request and sent back in arg1 on success. For example,
		// if the area changes twice quickly, requests get 1 and 2, and a late reply tagged 1 is
		// dropped because the counter is then 2.
		final int seq = ++mSupplyRequestSeq;
		// Each request gets its own Bll, which holds one listener at a time.
		new ServiceBll(BrivelinApplication.requestQueue).getSupplyList(proid, cityid, new CallBackListener() {
			public <T> void requestSuccess(T entity) {
				handler.sendMessage(handler.obtainMessage(MSG_GET_VIO_RULES_LIST_OK, seq, 0, entity));
			}

			public <T> void requestFailed(T entity) {
				// Failure messages go through the shared listener and carry no sequence number, so
				// they are not filtered.
				mGetSupplyListCallBackListener.requestFailed(entity);
			}
		});
	}
	
	/**
	 * Replaced by the list from the latest provider reply, and reset to a new empty list whenever
	 * an area is chosen.
	 */
	List<SupplyEntity>supplyListEntity=new ArrayList<SupplyEntity>();
	
	String mJine = "";
	
	String mFrameNum = "1";
	String mEngineNum = "1";
	/**
	 * Defaults sent when a picked label matches none of the mapped labels.
	 */
	String mCarType = "0";
	String mQixian = "6";
	/**
	 * 获取服务商列表
	 */
	private CallBackListener mGetSupplyListCallBackListener = new CallBackListener() {
		public <T> void requestSuccess(T entity) {
			RpGetServiceSupplyListEntitiy provinceListEntity = (RpGetServiceSupplyListEntitiy) entity;

			Message msg = new Message();
			msg.what = MSG_GET_VIO_RULES_LIST_OK;
			msg.obj = provinceListEntity;
			handler.sendMessage(msg);
		}

		public <T> void requestFailed(T entity) {
			com.ixvivel.networkmodule.entity.FailedEntity failedEntity = (com.ixvivel.networkmodule.entity.FailedEntity) entity;

			Message msg = new Message();
			msg.what = MSG_GET_VIO_RULES_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * 提交
	 */
	private CallBackListener delFollowCallBackListener = new CallBackListener() {
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_UNFOLLOW_OK;
			handler.sendMessage(msg);
		}

		public <T> void requestFailed(T entity) {
			com.ixvivel.networkmodule.entity.FailedEntity failedEntity = (com.ixvivel.networkmodule.entity.FailedEntity) entity;

			Message msg = new Message();
			msg.what = MSG_UNFOLLOW_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Runs on the handler's looper thread, where it is safe to update views, show toasts and
	 * finish the activity in response to posted results.
	 */
	class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_PROVINCE_LIST_OK:
				RpGetVioCarListEntity obj = (RpGetVioCarListEntity) msg.obj;
				hideLoadingDialog();

				if (!StringUtils.isNotEmpty(userID)) {
					// 未登陆用户车牌号存入本地
					String local = "";
					String carnum = MyPreference
							.getInstance(getApplication()).getCarnum();
					List<String> vioCarList = new ArrayList<String>();
					boolean isExist = false;
					if (StringUtils.isNotEmpty(carnum)) {
						String[] car = carnum.split(";");
						if (car.length > 0) {
							for (int i = 0; i < car.length; i++) {
								String[] carDetailList = car[i].split(",");
								if (carDetailList[0].equals(mJine)) {
									isExist = true;
								}
							}
							if (isExist) {
								local = carnum + mJine + "," + mCarNumType
										+ "," + mFrameNum + "," + mEngineNum
										+ ";";
							}
						}
					} else {
						local = mJine + "," + mCarNumType + "," + mFrameNum
								+ "," + mEngineNum;
					}
					MyPreference
							.getInstance(BaoxianLoanAddActivity.this
									.getApplicationContext())
							.setCarnum(local);
				}
				Intent intent = new Intent(BaoxianLoanAddActivity.this,
						ViolationRecordListActivity.class);
				Bundle bd = new Bundle();
				bd.putString("car_num", mJine);
				bd.putString("car_num_type", mCarNumType);
				bd.putString("engine_num", mEngineNum);
				bd.putString("frame_num", mFrameNum);
				intent.putExtras(bd);
					startActivity(intent);
				
				finish();
				break;
			case MSG_GET_PROVINCE_LIST_FAIL:
				hideLoadingDialog();
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				String error = failedEntity.getError();
				Toast.makeText(getApplicationContext(), error,
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_GET_CITY_LIST_OK:
				RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
				List<CityInfoEntity> cityInfoEntities = cityListEntity
						.getCityInfoEntities();
				MyPreference.getInstance(getApplication()).setCity(cityInfoEntities);

				break;
			case MSG_GET_AREA_LIST_OK:
				RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
				List<AreaInfoEntity> areaInfoEntities = areaListEntity.getAreaInfoEntities();
				MyPreference.getInstance(getApplication()).setArea(areaInfoEntities);

				break;
			case MSG_GET_VIO_RULES_LIST_OK:
				// Drops provider-list replies whose sequence number is not the latest, so an older
				// area's providers never overwrite the current area's list.
				if (msg.arg1 != mSupplyRequestSeq) {
					break;
				}
					
				RpGetServiceSupplyListEntitiy vioprovinceListEntity = (RpGetServiceSupplyListEntitiy) msg.obj;
				// The reply's list becomes the provider list, and the hint tells the user whether
				// this area has any providers.
				supplyListEntity = vioprovinceListEntity.getFollowInfoEntitiesList();
				if (supplyListEntity.size()==0) {
					tvFuwushang.setHint("该地区暂无服务商");
				}else{
					tvFuwushang.setHint("请选择服务商");
				}
				break;
			case MSG_GET_VIO_RULES_LIST_FAIL:
				// On failure the list stays empty, since picking the area cleared it.
				Toast.makeText(BaoxianLoanAddActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				break;
			// Successful submission closes the form after a confirmation toast.
			case MSG_UNFOLLOW_OK:
				hideLoadingDialog();
				Toast.makeText(getApplicationContext(), "提交成功，请等待审核",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Any failure shows the server's error text and closes the form. When the error is
			// "invalid_token", the login screen is opened first.
			case MSG_UNFOLLOW_FAIL:
				hideLoadingDialog();
				FailedEntity failedEntity1 = (FailedEntity) msg.obj;
				Toast.makeText(BaoxianLoanAddActivity.this,
						failedEntity1.getError(), Toast.LENGTH_SHORT).show();
				if (failedEntity1.getError().equals("invalid_token")) {
					Intent intent1 = new Intent(BaoxianLoanAddActivity.this,
							LoginActivity.class);
					startActivityForResult(intent1, 0);
				}
				finish();
				break;
			default:
				break;
			}
		}
	}

	
	
	
	
	
}
