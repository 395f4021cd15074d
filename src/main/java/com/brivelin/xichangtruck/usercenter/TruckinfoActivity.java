/*
 * Shows the details of one bound truck passed in by the launching screen, lets the user edit them,
 * and sends the edits to the server through IUserInfoBll. onCreate finds the views, then initDate
 * reads the stored token and the "truck_info" extra, and updateTruckinfoView fills the screen
 * while copying each shown value into an m-field. Pickers are started from the shared click
 * listener and answer through onActivityResult, which updates both the label and the matching
 * field. Submitting from the button or the title's right button reads the text fields and calls
 * modifyTruckInfo. The network callback posts to MyHandler, which either returns the engine and
 * frame numbers and finishes, or opens login with request code 0 so that onActivityResult can
 * resend.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.BindTruckInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqModifyTruckinfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.TruckTypeGridviewAdapter;
import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.traffic.TruckLengthListActivity;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

public class TruckinfoActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

	/**
	 * Message codes shared by the callback listener, which posts them, and MyHandler, which
	 * switches on them.
	 */
	private static final int MSG_MODIFY_TRUCK_INFO_OK = 0;
	private static final int MSG_MODIFY_TRUCK_INFO_FAIL = 1;
	private NavigationTitleView navigation_title = null;
	private RadioButton rbCarNumTypeSmall, rbCarNumTypeBig;
	private RadioGroup rgCarNumType;
	private TextView tvRegisterDate, tvTruckType, tvCarTypeName, tvCarTypeValue,
			tvInsuranceDate;
	private TextView etCompanyName;
	private EditText etFrameNum, etEngineNum,etCarTypeValue;
	private ImageView imgArrow;
	private Button btnSubmit;
	private LinearLayout llTruckType, llCheckinDate, llInsuranceDate, llCompany;
	LinearLayout lyChexing;
	TextView tvChexing;

	/**
	 * The m-fields hold the values sent in the modify request; updateTruckinfoView sets them from
	 * the entity, then the pickers and the submit handlers update them.
	 */
	private String mToken = "", mCarNum = "";
	/**
	 * mCarNumType is 0 for a small plate and 1 for a big one, as the radio listener and the
	 * tvSmall and tvBig clicks set it; mCarId is the entity id sent back in the request.
	 */
	private int mCarNumType = 0, mCompanyID = 0,mCarId;
	private String mCompanyName = "", mEngineNum = "", mFrameNum = "",mCarTypeValue = "";
	private String mInsuranceDate = "", mCheckinDate = "";
	/**
	 * Vehicle type code, also used as mCarType - 1 into car_type_array, so code 1 shows the first
	 * string; codes 7 and 9 take a typed value instead of a picked length.
	 */
	private int mCarType = 1;
	private IUserInfoBll userInfoBll;
	private BrivelinApplication app;
	private String[] car_type_array;
	private BindTruckInfoEntity truck_info_entity;
	private List<TruckTypeItem> truckTypeItems = new ArrayList<TruckTypeItem>();
	private TruckTypeGridviewAdapter adapter;
	TextView tvBig, tvSmall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_truck_info);
		// initView must run first because updateTruckinfoView, reached from initDate, writes into
		// the views it looks up.
		initView();
		initDate();

	}

	/**
	 * 修改车辆信息Hander
	 */
	private MyHandler handler = new MyHandler();
	/**
	 * 修改车辆信息回调监听器
	 */
	private CallBackListener mModifyTruckInfoCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			// The entity is ignored; only the success code is posted, so the UI work runs in
			// handleMessage.
			Message msg = new Message();
			msg.what = MSG_MODIFY_TRUCK_INFO_OK;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			// Assumes every failure payload is a FailedEntity; it travels in msg.obj to
			// handleMessage.
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_MODIFY_TRUCK_INFO_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MODIFY_TRUCK_INFO_OK:
				// Reverses the progress display and disabling done in modifyTruckInfo before any
				// other work.
				navigation_title.showProgress(false);
				setViewEnabled(true);
				Toast.makeText(TruckinfoActivity.this, "修改成功", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent();
				Bundle bd = new Bundle();
				// The returned numbers are read from the edit fields at this moment, not from the
				// m-fields sent in the request.
				String engineNum = etEngineNum.getText().toString().trim();
				String frameNum = etFrameNum.getText().toString().trim();
				bd.putString("engine_num", engineNum);
				bd.putString("frame_num", frameNum);
				intent.putExtras(bd);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case MSG_MODIFY_TRUCK_INFO_FAIL:
				navigation_title.showProgress(false);
				setViewEnabled(true);
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				// Only the exact error "invalid_token" opens login, with request code 0, which
				// onActivityResult uses to resend the same request after a successful login.
				if (failedEntity.getError().equals("invalid_token")) { // 需要重新登录
					Toast.makeText(TruckinfoActivity.this, "修改失败，请重新登录",
							Toast.LENGTH_SHORT).show();
					Intent loginintent = new Intent(TruckinfoActivity.this,
							LoginActivity.class);
					startActivityForResult(loginintent, 0);
				} else {
					Toast.makeText(TruckinfoActivity.this,
							failedEntity.getError(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * 修改车辆信息接口
	 */
	private void modifyTruckInfo(String token) {
		// The views stay disabled until MyHandler handles either the success or the failure
		// message.
		navigation_title.showProgress(true);
		setViewEnabled(false);
		// Built only from the m-fields, not from the views, so callers must copy the text fields
		// into them first, as both submit paths do.
		RqModifyTruckinfoEntity entity = new RqModifyTruckinfoEntity(mCarId, mCarNumType,mCarType, mCarTypeValue, 
				mEngineNum, mFrameNum, mCheckinDate, mInsuranceDate,
				mCompanyName);
		userInfoBll.modifyTruckinfo(token, entity, mModifyTruckInfoCallBackListener);
	}

	/*
	 * Stats Page
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The same page name is ended in onPause, so each start is paired with an end.
		MobclickAgent.onPageStart("绑定车辆信息页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("绑定车辆信息页面");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化View控件
	 */
	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_n, 45);
		// The right title button submits through OnTitleRightButtonClick, with the same steps as
		// btnSubmit.
		navigation_title.setRightButtonParams("编辑", 0, 45);
		navigation_title.showRightButton(true);
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		
		etCompanyName = (EditText) findViewById(R.id.etCompanyName);
		llCompany = (LinearLayout) findViewById(R.id.llCompanyName);
		rgCarNumType = (RadioGroup) findViewById(R.id.rgCarNumType);
		rbCarNumTypeSmall = (RadioButton) findViewById(R.id.rbSmall);
		rbCarNumTypeBig = (RadioButton) findViewById(R.id.rbBig);
		tvRegisterDate = (TextView) findViewById(R.id.tvRegisterDate);
		tvTruckType = (TextView) findViewById(R.id.tvTruckType);
		llTruckType = (LinearLayout) findViewById(R.id.llTruckType);
		llCheckinDate = (LinearLayout) findViewById(R.id.llCheckinDate);
		
		lyChexing=(LinearLayout) findViewById(R.id.ly_chexing);
		tvChexing=(TextView) findViewById(R.id.tv_chexing);
		tvBig=(TextView) findViewById(R.id.tv_big);
		tvSmall=(TextView) findViewById(R.id.tv_small);
		
		etFrameNum = (EditText) findViewById(R.id.etFrameNum);
		etEngineNum = (EditText) findViewById(R.id.etEngineNum);
		tvCarTypeName = (TextView) findViewById(R.id.tvCarTypeName);
		tvCarTypeValue = (TextView) findViewById(R.id.tvCarTypeValue);
		etCarTypeValue = (EditText) findViewById(R.id.etCarTypeValue);
		imgArrow = (ImageView) findViewById(R.id.imgArrowTruckLength);
	

		tvInsuranceDate = (TextView) findViewById(R.id.tvInsuranceDate);
		llInsuranceDate = (LinearLayout) findViewById(R.id.llInsuranceDate);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		
		// One listener dispatches on the view id, and the same ids serve as request codes that
		// onActivityResult switches on.
		lyChexing.setOnClickListener(onclick_handler);
		llTruckType.setOnClickListener(onclick_handler);
		llCheckinDate.setOnClickListener(onclick_handler);
		llInsuranceDate.setOnClickListener(onclick_handler);
		tvCarTypeValue.setOnClickListener(onclick_handler);
		imgArrow.setOnClickListener(onclick_handler);
		btnSubmit.setOnClickListener(onclick_handler);

		// The radio group and the tvBig and tvSmall labels both write mCarNumType, so whichever
		// was touched last decides the value sent.
		rgCarNumType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if (checkedId == rbCarNumTypeSmall.getId()) {
					mCarNumType = 0;
				} else {
					mCarNumType = 1;
				}
			}
		});
		// Highlights the chosen label and resets the other one, with the same colours and
		// backgrounds that updateTruckinfoView uses for the stored value.
		tvBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCarNumType=1;
				tvBig.setTextColor(getResources().getColor(R.color.navigator_text_white));
			tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
				tvSmall.setTextColor(getResources().getColor(R.color.color_333333));
				tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
			}
		});
		tvSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCarNumType=0;
				tvSmall.setTextColor(getResources().getColor(R.color.navigator_text_white));
				tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
				tvBig.setTextColor(getResources().getColor(R.color.color_333333));
				tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initDate() {

		app = (BrivelinApplication) getApplication();
		// The request queue comes from the application class; mToken is read from the
		// application's stored "access_token" value.
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
		mToken = app.getStringValue("access_token");

		car_type_array = this.getResources().getStringArray(
				R.array.bind_truck_trucktype);
		Bundle bd= getIntent().getExtras();
		// Without extras, nothing is filled, the title is not set, and the fields keep their
		// defaults, such as mCarType 1 and empty strings.
		if(bd != null){
			truck_info_entity = (BindTruckInfoEntity) bd
					.getSerializable("truck_info");
			navigation_title.setTitle(bd.getString("car_num"));
			updateTruckinfoView(truck_info_entity);
		}

	}

	/**
	 * UI初始化赋值
	 * 
	 * @param entity
	 */
	private void updateTruckinfoView(BindTruckInfoEntity entity) {

		int car_id = entity.getId();
		int car_num_type = entity.getCarNumType();
		mCarType = entity.getCarType();
		String car_type_value = entity.getCarTypeValue();
		String checkin_date = entity.getCheckinDate();
		String frame_num = entity.getFrameNum();
		String engine_num = entity.getEngineNum();
		String insurance_date = entity.getInsuranceDate();
		
		// Picks the highlighted label: 1 highlights tvBig, and any other value highlights tvSmall.
		mCarNumType = entity.getCarNumType();
		if (mCarNumType==1) {
			tvBig.setTextColor(getResources().getColor(R.color.navigator_text_white));
			tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
			tvSmall.setTextColor(getResources().getColor(R.color.color_333333));
			tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
		}else {
			tvSmall.setTextColor(getResources().getColor(R.color.navigator_text_white));
			tvSmall.setBackground(getResources().getDrawable(R.drawable.tv_bg_blue_round));
			tvBig.setTextColor(getResources().getColor(R.color.color_333333));
			tvBig.setBackground(getResources().getDrawable(R.drawable.tv_bg_white_round));
			
		}
		
		mCarId=car_id;
		// A value other than 0 or 1 leaves both radio buttons as they were.
		switch (car_num_type) {
		case 0:
			rbCarNumTypeSmall.setChecked(true);
			break;
		case 1:
			rbCarNumTypeBig.setChecked(true);
			break;
		}

		mCarNumType = car_num_type;
		// The label comes from the resource array by position: for example, mCarType 3 shows the
		// third entry.
		tvChexing.setText(car_type_array[mCarType - 1]);

		showCarTypeValueViews(mCarType);
		// An empty stored value leaves mCarTypeValue as "", so submitting is refused until a value
		// is picked or typed.
		if (StringUtils.isNotEmpty(car_type_value)) {
			tvCarTypeValue.setText(car_type_value);
			etCarTypeValue.setText(car_type_value);
			mCarTypeValue = car_type_value;
		}

		int company_id = entity.getCompanyID();
		String company_name = entity.getCompanyName();
		// Null or empty names become "" so the text field is never given null.
		if (!StringUtils.isNotEmpty(company_name)) {
			company_name = "";
		}
		String custom_company_name = entity.getCustomCompanyName();
		if (!StringUtils.isNotEmpty(custom_company_name)) {
			custom_company_name = "";
		}
		// A nonzero company id shows the linked company's name read-only; otherwise the custom
		// name is shown and can be edited. Either way, mCompanyName is only set from this field at
		// submit.
		if (company_id != 0) { // 挂靠公司
			etCompanyName.setText(company_name);
			etCompanyName.setEnabled(false);

		} else { // 个人
			etCompanyName.setText(custom_company_name);
			etCompanyName.setEnabled(true);
		}

		if (StringUtils.isNotEmpty(checkin_date )){
			tvRegisterDate.setText(checkin_date);
			mCheckinDate = checkin_date;
		}
		// Once the frame or engine number is known, its field is locked; an empty one stays
		// editable.
		if (StringUtils.isNotEmpty(frame_num)) {
			etFrameNum.setText(frame_num);
			mFrameNum = frame_num;
			etFrameNum.setEnabled(false);
		}
		if (StringUtils.isNotEmpty(engine_num)) {
			etEngineNum.setText(engine_num);
			mEngineNum = engine_num;
			etEngineNum.setEnabled(false);
		}
		if (StringUtils.isNotEmpty(insurance_date)){
			tvInsuranceDate.setText(insurance_date);
			mInsuranceDate = insurance_date;
		}
		
	}

	/**
	 * Types 7 (罐体方量) and 9 (吨位) take a typed value in etCarTypeValue and hide the arrow.
	 * Every other type picks its length from the list in tvCarTypeValue.
	 */
	private void showCarTypeValueViews(int carType) {
		if (carType == 7) {
			tvCarTypeName.setText("罐体方量");
			tvCarTypeValue.setVisibility(View.GONE);
			etCarTypeValue.setVisibility(View.VISIBLE);
			imgArrow.setVisibility(View.GONE);
		}else if (carType == 9) {
			tvCarTypeName.setText("吨位");
			tvCarTypeValue.setVisibility(View.GONE);
			etCarTypeValue.setVisibility(View.VISIBLE);
			imgArrow.setVisibility(View.GONE);
		} else {
			tvCarTypeName.setText("车厢长度");
			tvCarTypeValue.setVisibility(View.VISIBLE);
			etCarTypeValue.setVisibility(View.GONE);
			imgArrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置UI组件是否可以点击
	 * 
	 * @param enable
	 */
	private void setViewEnabled(boolean enable) {
		// Only the pickers and the submit button are toggled; the edit fields, lyChexing and the
		// plate labels stay as they were.
		llTruckType.setEnabled(enable);
		tvCarTypeValue.setEnabled(enable);
		llCheckinDate.setEnabled(enable);
		llInsuranceDate.setEnabled(enable);
		btnSubmit.setEnabled(enable);

	}

	View.OnClickListener onclick_handler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// bd is attached to a picker intent only when the current label has text, so the
			// picker gets "update_text" only for an existing value.
			Bundle bd = new Bundle();

			switch (v.getId()) {
				case R.id.btnSubmit:
					mCompanyName = etCompanyName.getText().toString().trim();
					mFrameNum = etFrameNum.getText().toString().trim();
					mEngineNum = etEngineNum.getText().toString().trim();
					// For types 7 and 9 the value is typed in; for the other types, including
					// codes not listed, mCarTypeValue keeps whatever the length picker last set.
					switch (mCarType) {
						case 7:
						case 9:
							mCarTypeValue = etCarTypeValue.getText().toString().trim();
							break;
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 8:

							break;
					}

					// Only the type value is checked, so the other fields can be sent empty.
					if (StringUtils.isNotEmpty(mCarTypeValue)) {
						modifyTruckInfo(mToken);
					}else{
						Toast.makeText(TruckinfoActivity.this,"请填写完整信息",Toast.LENGTH_SHORT).show();
					}

					break;
				case R.id.llTruckType:
					intent = new Intent(TruckinfoActivity.this, BindTruckTypeListActivity.class);
					startActivityForResult(intent, R.id.llTruckType);
					break;
				case R.id.imgArrowTruckLength:
				case R.id.tvCarTypeValue:
					// For types 7 and 9 the tap does nothing, because the value is typed into
					// etCarTypeValue.
					if (mCarType != 7&&mCarType != 9) {
						intent = new Intent(TruckinfoActivity.this, TruckLengthListActivity.class);
						startActivityForResult(intent, R.id.tvCarTypeValue);
					}
					break;
				case R.id.llCheckinDate:
					intent = new Intent(TruckinfoActivity.this, SelectPicPopupWindow.class);
					// pv_type is sent to the picker: 23 for the register date here, 16 for the
					// insurance date and 9 for the vehicle type.
					intent.putExtra("pv_type", 23);
					if (StringUtils.isNotEmpty(tvRegisterDate.getText().toString())) {
						bd.putString("update_text", tvRegisterDate.getText()
								.toString());
						intent.putExtras(bd);
					}
					startActivityForResult(intent, R.id.llCheckinDate);
					break;
				case R.id.llInsuranceDate:
					intent = new Intent(TruckinfoActivity.this, SelectPicPopupWindow.class);
					intent.putExtra("pv_type", 16);
					if (StringUtils.isNotEmpty(tvInsuranceDate.getText().toString())) {
						bd.putString("update_text", tvInsuranceDate.getText()
								.toString());
						intent.putExtras(bd);
					}
					startActivityForResult(intent, R.id.llInsuranceDate);
					break;
				case R.id.ly_chexing:
					intent = new Intent(TruckinfoActivity.this, SelectPicPopupWindow.class);
					intent.putExtra("pv_type", 9);
					if (StringUtils.isNotEmpty(tvChexing.getText().toString())) {
						bd.putString("update_text", tvChexing.getText()
								.toString());
						intent.putExtras(bd);
					}
					// With no break here, control runs into default, which only breaks.
					startActivityForResult(intent, R.id.ly_chexing);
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
		// Same sequence as the btnSubmit case: refresh the m-fields from the text fields, then
		// require a type value.
		mCompanyName = etCompanyName.getText().toString().trim();
		mFrameNum = etFrameNum.getText().toString().trim();
		mEngineNum = etEngineNum.getText().toString().trim();
		switch (mCarType) {
		case 7:
		case 9:
			mCarTypeValue = etCarTypeValue.getText().toString().trim();
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
			break;
		}

		if (StringUtils.isNotEmpty(mCarTypeValue)) {
			modifyTruckInfo(mToken);
		}else{
			Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bd = null;
		switch (requestCode) {
		// Request code 0 comes from the invalid-token path in MyHandler; after login, the token is
		// reread and the request is resent with the unchanged m-fields.
		case 0:
			if (resultCode == Activity.RESULT_OK) { // 重新登录后重新修改车辆信息
				mToken = app.getStringValue("access_token");
				modifyTruckInfo(mToken);
			}
			break;
		case R.id.llCheckinDate:
			// Any result other than RESULT_CANCELED is treated as a pick and must carry
			// "pv_select_value" in its extras.
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			bd = data.getExtras();
			String pv_date = bd.getString("pv_select_value");
			tvRegisterDate.setText(pv_date);
			mCheckinDate = pv_date;
			break;
		case R.id.llInsuranceDate:
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			bd = data.getExtras();
			String pv_data = bd.getString("pv_select_value");
			tvInsuranceDate.setText(pv_data);
			mInsuranceDate = pv_data;
			break;
		case R.id.llTruckType:
			if (resultCode == Activity.RESULT_OK) {
				bd = data.getExtras();
				int truck_type_sel = bd.getInt("truck_type_id");
				// Picking the current type changes nothing; a new type switches the views and
				// clears the value, so a new value is needed before submit passes.
				if (truck_type_sel == mCarType)
					break;
				
				tvTruckType.setText(car_type_array[truck_type_sel-1]);
				showCarTypeValueViews(truck_type_sel);
				tvCarTypeValue.setText("");
				etCarTypeValue.setText("");
				mCarTypeValue = "";
				mCarType = truck_type_sel;
			}
			break;
		case R.id.ly_chexing:
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			bd = data.getExtras();
			String tvcheix=bd.getString("pv_select_value");
			tvChexing.setText(tvcheix);
			// Maps the picked label to a type code, for example "搅拌车" to 7, which switches to the
			// typed field; an unknown label leaves mCarType unchanged.
			if("不限".equals(tvcheix)){
				mCarType=0;
			}
			else if("平板".equals(tvcheix)){
				mCarType=1;
			}
			else if("高栏".equals(tvcheix)){
				mCarType=2;
			}
			else if("厢式".equals(tvcheix)){
				mCarType=3;
			}
			else if("危险品".equals(tvcheix)){
				mCarType=4;
			}
			else if("冷藏".equals(tvcheix)){
				mCarType=5;
			}
			else if("高低板".equals(tvcheix)){
				mCarType=6;
			}
			else if("搅拌车".equals(tvcheix)){
				mCarType=7;
			}
			else if("泵车".equals(tvcheix)){
				mCarType=8;
			}else if("自卸车".equals(tvcheix)){
				mCarType=9;
			}else if("其他".equals(tvcheix)){
				mCarType=10;
			}
			showCarTypeValueViews(mCarType);
			// Only the typed value is cleared here; tvCarTypeValue and mCarTypeValue keep their
			// previous contents.
			etCarTypeValue.setText("");
			break;
		case R.id.tvCarTypeValue:
			// The picked length name is both shown and stored as the value sent at submit.
			if (resultCode == Activity.RESULT_OK) {// 车厢长度类型
				bd = data.getExtras();
				String truck_length_name = bd.getString("truck_length_name");
				tvCarTypeValue.setText(truck_length_name);
				mCarTypeValue = truck_length_name;
			}

			break;
		}
	}
}
