/*
 * Shows and edits the signed-in user's frequently carried goods. On creation it builds the views,
 * reads the stored user id and token, and fetches the full profile. Network callbacks post
 * Messages to a Handler, which updates the page. A fetch fills the text box and preloads the
 * shared update request with the other profile fields. Submitting sends that whole request with
 * the edited goods text, then leaves the page. An "invalid_token" error opens login, and
 * onActivityResult replays the call that failed.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.UserinfoEntity;
import com.ixvivel.networkmodule.entity.request.RqUpdateUserinfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetUserinfoEntitiy;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/***
 * 常拉货物
 */
public class OftenGoodsActivity extends Activity implements
		NavigationTitleView.NavigationTitleViewListener {

	/**
	 * Message codes that route each callback result to its branch in MyHandler.handleMessage; the
	 * four values must stay distinct.
	 */
	private final static int MSG_GET_USERINFO_BY_ID_OK = 0;
	private final static int MSG_GET_USERINFO_BY_ID_FAIL = 1;
	private final static int MSG_UPDATE_USERINFO_OK = 2;
	private final static int MSG_UPDATE_USERINFO_FAIL = 3;

	private BrivelinApplication app;
	private NavigationTitleView navigation_title;
	private IUserInfoBll userInfoBll;
	private EditText etGoodInfo; // 常拉货物
	private Button btnModify; // 修改
	/**
	 * Shared request model: updateUserinfoView fills it from the fetched profile and
	 * updateUserinfo overwrites only the user id and goods text, so a submit made before the fetch
	 * finishes carries only those two fields.
	 */
	private RqUpdateUserinfoEntity updateUserinfoEntity = new RqUpdateUserinfoEntity();

	/**
	 * Built in updateUserinfoView from the fetched profile; nothing else in this class reads them.
	 */
	private String mAddrBig = ""; // 所在区域
	private String mAddrDetail = ""; // 详细住址

	/**
	 * Read from the application store in initData and reread after a successful login in
	 * onActivityResult.
	 */
	private String userID = ""; // 用户id
	private String token = ""; // 用户token

	/**
	 * Created as a field while the activity is being built, so it handles messages on that
	 * thread's looper and the view updates in handleMessage run there.
	 */
	private MyHandler handler = new MyHandler();

	/** 获取指定用户信息回调函数 **/
	private CallBackListener mGetUserinfoByIDCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			RpGetUserinfoEntitiy userinfoEntitiy = (RpGetUserinfoEntitiy) entity;
			Message msg = new Message();
			msg.what = MSG_GET_USERINFO_BY_ID_OK;
			msg.obj = userinfoEntitiy;
			handler.sendMessage(msg);

		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_USERINFO_BY_ID_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);

		}
	};

	/** 更新个人信息回调 **/
	private CallBackListener mUpdateUserinfoCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			SuccessfulEntity successfulEntity = (SuccessfulEntity) entity;
			Message msg = new Message();
			msg.what = MSG_UPDATE_USERINFO_OK;
			msg.obj = successfulEntity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_UPDATE_USERINFO_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	/** 获取指定用户信息 **/
	private void getUserinfoByID(String user_id, String token) {
		navigation_title.showProgress(true);
		userInfoBll.getUserinfoByID(user_id, token,
				mGetUserinfoByIDCallBackListener);

	}

	/** 更新常拉货物 **/
	private void updateUserinfo(String token, String user_id, String update_text) {
		navigation_title.showProgress(true);
		updateUserinfoEntity.setUserID(user_id);
		updateUserinfoEntity.setShipment(update_text);
		userInfoBll.updateUserinfo(token, updateUserinfoEntity,
				mUpdateUserinfoCallBackListener);
	}

	/** 用获取的个人信息刷新界面和待保存的model */
	private void updateUserinfoView(UserinfoEntity entity) {
		// This local comes from the fetched profile and shadows the userID field; the model is
		// filled from the local.
		String userID = entity.getUserID();
		String avatar = entity.getAvatar();
		if (StringUtils.isNotEmpty(avatar)) {
		}
		String userName = entity.getUserName();
		// Each empty or missing text field becomes "", so the update request sends empty strings
		// rather than nulls. Gender and the numeric ids are copied as they are.
		if (!StringUtils.isNotEmpty(userName)) {
			userName = "";
		}
		String email = entity.getEmail();
		if (!StringUtils.isNotEmpty(email)) {
			email = "";
		}
		String mobile = entity.getMobile();
		String sex = entity.getGender();
		String birthday = entity.getBirthDate();
		if (!StringUtils.isNotEmpty(birthday)) {
			birthday = "";
		}
		String province_name = entity.getProvinceName();
		String city_name = entity.getCityName();
		String zone_name = entity.getZoneName();
		String area_name = entity.getArea();
		String ID = entity.getIdNum();
		if (!StringUtils.isNotEmpty(ID)) {
			ID = "";
		}
		int province_id = entity.getProvinceID();
		int city_id = entity.getCityID();
		int zone_id = entity.getZoneID();
		String driver_type = entity.getDriverType();
		String driver_age = entity.getDriveAge();
		int normal_drive_type = entity.getNormalDriveType();

		if (!StringUtils.isNotEmpty(province_name)) {
			province_name = "";
		}
		if (!StringUtils.isNotEmpty(city_name)) {
			city_name = "";
		}
		if (!StringUtils.isNotEmpty(zone_name)) {
			zone_name = "";
		}
		if (!StringUtils.isNotEmpty(area_name)) {
            area_name = "";
        }
		if (StringUtils.isNotEmpty(ID)) {
		}
		if (!StringUtils.isNotEmpty(driver_type)) {
			driver_type = "";
		}

		if (!StringUtils.isNotEmpty(driver_age)) {
			driver_age = "";
		}

		// Joins the three region names with no separator, e.g. "P", "C" and "Z" give "PCZ"; a
		// missing name adds nothing.
		mAddrBig = province_name + city_name + zone_name;
		mAddrDetail = area_name;

		String often_goods = entity.getShipment();// 常拉货物
		if (!StringUtils.isNotEmpty(often_goods)) {
			often_goods = "";
		}
		// Shows the stored goods text, which the user then edits.
		etGoodInfo.setText(often_goods);
		// 初始化保存model
		updateUserinfoEntity.setUserID(userID);
		updateUserinfoEntity.setUserName(userName);
		updateUserinfoEntity.setEmail(email);
		updateUserinfoEntity.setGender(sex);
		updateUserinfoEntity.setBirthDate(birthday);
		updateUserinfoEntity.setProvinceID(province_id);
		updateUserinfoEntity.setCityID(city_id);
		updateUserinfoEntity.setZoneID(zone_id);
		updateUserinfoEntity.setArea(area_name);// area
		updateUserinfoEntity.setDriverType(driver_type);
		updateUserinfoEntity.setDriverAge(driver_age);
		updateUserinfoEntity.setNormalDriveType(normal_drive_type);// normal_drive_type
		updateUserinfoEntity.setShipment(often_goods);

	}

	/**
	 * Runs the second half of each request on the handler's thread: it stops the spinner, then
	 * shows the result or error.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取指定用户信息成功
			case MSG_GET_USERINFO_BY_ID_OK:
				navigation_title.showProgress(false);
				RpGetUserinfoEntitiy userinfoEntitiy = (RpGetUserinfoEntitiy) msg.obj;
				UserinfoEntity userinfo = userinfoEntitiy.getUserinfoEntity();
				updateUserinfoView(userinfo);
				break;
			// 获取指定用户信息失败
			case MSG_GET_USERINFO_BY_ID_FAIL:
				navigation_title.showProgress(false);
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				Toast.makeText(OftenGoodsActivity.this,
						failedEntity.getError(), Toast.LENGTH_SHORT).show();
				// Request code 0 marks a failed fetch, so onActivityResult knows to fetch again
				// after login.
				if (failedEntity.getError().equals("invalid_token")) {
					Intent intent = new Intent(OftenGoodsActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 0);
				}

				break;
			// 更新个人信息成功
			case MSG_UPDATE_USERINFO_OK:
				navigation_title.showProgress(false);
				SuccessfulEntity successfulEntity = (SuccessfulEntity) msg.obj;
				// Status 10000 shows the success text; any other status shows the server's
				// message. In both cases the page is closed.
				if (successfulEntity.getStatus() == 10000) {
					Toast.makeText(OftenGoodsActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OftenGoodsActivity.this,
							successfulEntity.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				onBackPressed();
				break;
			// 更新个人信息失败
			case MSG_UPDATE_USERINFO_FAIL:
				navigation_title.showProgress(false);
				FailedEntity failedEntity1 = (FailedEntity) msg.obj;
				Toast.makeText(OftenGoodsActivity.this,
						failedEntity1.getError(), Toast.LENGTH_SHORT).show();
				if (failedEntity1.getError().equals("invalid_token")) {
					Intent intent = new Intent(OftenGoodsActivity.this,
							LoginActivity.class);
					// Request code 1 marks a failed update, so onActivityResult resends the
					// current text after login.
					startActivityForResult(intent, 1);
				}
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_often_goods);
		// initView must run first: initData starts a fetch whose handler callbacks use
		// navigation_title and etGoodInfo.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart and onPageEnd so the analytics calls pair up
		// across resume and pause.
		MobclickAgent.onPageStart("常拉货物页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("常拉货物页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		// 初始化标题栏
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("常拉货物");
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);

		etGoodInfo = (EditText) findViewById(R.id.etGoodInfo);
		btnModify = (Button) findViewById(R.id.btnSubmit);

		// 监听edittext事件
		etGoodInfo.addTextChangedListener(new EditChangedListener());
		// 提交
		btnModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text that is blank after trimming only shows a prompt; otherwise the trimmed
				// text is sent with the current token and user id.
				if (etGoodInfo.getText().toString().trim().equals("")) {
					Toast.makeText(OftenGoodsActivity.this, "请描述下您的常拉货物",
							Toast.LENGTH_SHORT).show();
				} else {
					//修改个人信息
					updateUserinfo(token, userID, etGoodInfo.getText().toString().trim());

				}

			}
		});
	}

	/**
	 * Limits the goods text to charMaxNum characters, checked after each edit.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 20;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (BrivelinApplication.DEBUG)
			    Log.i("ContentValues", "输入文本之前的状态");

			// Keeps a reference to the edited sequence; afterTextChanged measures its length.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (BrivelinApplication.DEBUG)
			    Log.i("ContentValues", "输入文字中的状态，count是一次性输入字符数");
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (BrivelinApplication.DEBUG) Log.i("ContentValues", "输入文字后的状态");
			// Reads the cursor or selection after the edit; these mark the range that gets removed
			// when the limit is exceeded.
			editStart = etGoodInfo.getSelectionStart();
			editEnd = etGoodInfo.getSelectionEnd();

			// Over 20 characters shows a warning. It then deletes from the character before the
			// cursor to the selection end, so typing a 21st character removes that character.
			if (temp.length() > charMaxNum) {
				Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！",
						Toast.LENGTH_LONG).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// Writing the trimmed text back into the field calls this watcher again; the new
				// check passes once the length is within the limit.
				etGoodInfo.setText(s);
				etGoodInfo.setSelection(tempSelection);
			}
		}

	}

	/**
	 * Gets the request queue from a static field on the application class. The user id and token
	 * come from the application's string store under "user_id" and "access_token", and the first
	 * fetch starts here.
	 */
	private void initData() {
		app = ((BrivelinApplication) getApplication());
		RequestQueue requestQueue = BrivelinApplication.requestQueue;
		userInfoBll = new UserInfoBll(requestQueue);
		userID = app.getStringValue("user_id");
		token = app.getStringValue("access_token");
		getUserinfoByID(userID, token);
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	/**
	 * Unused callback from the listener interface; the title bar shows only its left button.
	 */
	@Override
	public void OnTitleRightButtonClick() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		// The codes match those used in handleMessage: after a successful login the user id and
		// token are reread and the failed call is repeated. A cancelled login closes the page.
		switch (requestCode) {
		case 0:
			if(resultCode == Activity.RESULT_OK) {
				userID = app.getStringValue("user_id");
				token = app.getStringValue("access_token");
				getUserinfoByID(userID, token);
			} else {
				onBackPressed();
			}
			break;
		case 1:
			if(resultCode == Activity.RESULT_OK) {
				userID = app.getStringValue("user_id");
				token = app.getStringValue("access_token");
				// Resends whatever is in the box now, trimmed, without the empty-text check that
				// the submit button applies.
				updateUserinfo(token, userID,  etGoodInfo.getText().toString().trim());
			} else {
				onBackPressed();
			}
			break;

		default:
			break;
		}
	}
}
