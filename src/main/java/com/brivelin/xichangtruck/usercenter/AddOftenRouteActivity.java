/*
 * Lets the user build a frequent route by picking an origin and a destination and sending it to
 * the server. Each radio button opens SelectCityActivity for a result, with request code 0 for the
 * origin and 1 for the destination. onActivityResult stores the returned province, city and area
 * ids in fields and puts a place name on the button. The right title button checks that both
 * places were chosen, then sends a request built from the stored ids and the saved user id and
 * token through UserInfoBll. The callback forwards the outcome as a Message to MyHandler, which
 * either finishes with RESULT_OK or shows the error and opens the login page for an invalid token.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqAddOftenRouteEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.service.SelectCityActivity;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/**
 *编辑常跑路线
 *AddOftenRouteActivity
 */
public class AddOftenRouteActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
	private NavigationTitleView navigation_title;
	private RadioButton rbAddrStart, rbAddrDest;
	private RadioGroup rgArea;
	private String user_id;
	private String token;
	private IUserInfoBll userInfoBll;
	private BrivelinApplication app;
	private static final int MSG_ADD_MY_OFTEN_ROUTE_OK = 0;
	private static final int MSG_ADD_MY_OFTEN_ROUTE_FAIL = 1;
	/**
	 * The ids stay 0 until a selection result arrives, and Bundle.getInt also yields 0 for an
	 * absent key, so a choice with no area sends 0 as the zone id.
	 */
	private int origin_province_id = 0;
	private int origin_city_id = 0;
	private int origin_zoo_id = 0;
	// 目的地
	private int dest_province_id = 0;
	private int dest_city_id = 0;
	private int dest_zoo_id = 0;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs it,
	 * which for an activity field is the main thread, so the toasts and finish in handleMessage
	 * run there.
	 */
	private MyHandler handler = new MyHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_often_route);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("增加常跑路线页面");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("增加常跑路线页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("添加常跑路线");
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setRightButtonParams("添加", 0, 45);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.registerNavigationTitleListener(this);

		rbAddrStart = (RadioButton) findViewById(R.id.rbAddrStart);
		rbAddrDest = (RadioButton) findViewById(R.id.rbAddrDest);

		rbAddrStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isStart = rbAddrStart.isSelected();

				Intent intent = new Intent(getApplicationContext(), SelectCityActivity.class);
				intent.putExtra("title", "选择始发地");
				// Request code 0 makes onActivityResult fill the origin fields and the start
				// button.
				startActivityForResult(intent, 0);
			}
		});

		rbAddrDest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isStart = rbAddrDest.isSelected();

				Intent intent = new Intent(getApplicationContext(), SelectCityActivity.class);
				intent.putExtra("title", "选择目的地");
				// Request code 1 makes onActivityResult fill the destination fields and the
				// destination button.
				startActivityForResult(intent, 1);

			}
		});

		app = (BrivelinApplication) getApplication();
		// The business object is given the static request queue held by the application class.
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
		// User id and token are read here and read again before each add request from this page.
		user_id = app.getStringValue("user_id");
		token = app.getStringValue("access_token");
	}

	/**
	 *说明：返回
	 */
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	/**
	 *说明：添加
	 */
	@Override
	public void OnTitleRightButtonClick() {
		// 添加常跑路线调用接口
		if (rbAddrStart.getText().toString().equals("始发地") || rbAddrDest.getText().toString().equals("目的地")) {
			Toast.makeText(AddOftenRouteActivity.this, "请选择始发地和目的地", Toast.LENGTH_SHORT).show();
		} else {
			user_id = app.getStringValue("user_id");
			token = app.getStringValue("access_token");
			// Example: an origin picked with province id 11, city id 1101 and no area stores 11,
			// 1101 and 0, and those three values go out as the origin part of the request.
			addOftenRoute(token, origin_province_id, origin_city_id, origin_zoo_id, dest_province_id, dest_city_id, dest_zoo_id, user_id);
		}
	}

	/**
	 *说明：添加常跑路线
	 *  origin_province_id int 始发地-省-Id
	 * origin_city_id int 始发地-市-Id
	 * origin_zone_id int[可选] 始发地-区-Id
	 * dest_province_id int 目的地-省-Id
	 * dest_city_id int 目的地-市-Id
	 * dest_zone_id int[可选] 目的地-区-Id
	 * user_id 用户Id
	 * @param token
	 * @param ori_pro_id
	 * @param ori_city_id
	 * @param ori_zone_id
	 * @param dest_pro_id
	 * @param dest_city_id
	 * @param dest_zone_id
	 * @param user_id
	 */
	private void addOftenRoute(String token, int ori_pro_id, int ori_city_id, int ori_zone_id, int dest_pro_id, int dest_city_id, int dest_zone_id,
			String user_id) {
		// Arguments are passed in the same origin-then-destination order as this method's
		// parameters; the token travels separately to the business call.
		RqAddOftenRouteEntity entity = new RqAddOftenRouteEntity(ori_pro_id, ori_city_id, ori_zone_id, dest_pro_id, dest_city_id, dest_zone_id, user_id);
		// The outcome arrives later in mAddMyOftenRouteCallBackListener, not as a return value.
		userInfoBll.addOftenRoute(token, entity, mAddMyOftenRouteCallBackListener);
	}

	/**
	 *说明：城市选择页面返回的数据
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bd;
		switch (requestCode) {
		case 0: {
			// Extras are read only when SelectCityActivity returns RESULT_OK; any other result
			// leaves the stored ids and the button text unchanged.
			if (resultCode == Activity.RESULT_OK) {
				bd = data.getExtras();
				if (bd != null) {
					origin_province_id = bd.getInt("province_id");
					String province_name = bd.getString("province_name");
					origin_city_id = bd.getInt("city_id");
					String city_name = bd.getString("city_name");
					origin_zoo_id = bd.getInt("area_id");
					String area_name = bd.getString("area_name");
					// The button shows the city name when either the area name or the city name is
					// non-empty, and falls back to the province name only when both are empty.
					if (!area_name.equals("")) {
						rbAddrStart.setText(city_name);
					} else {
						if (!city_name.equals("")) {
							rbAddrStart.setText(city_name);
						} else {
							rbAddrStart.setText(province_name);
						}
					}
				}
			}
			break;
		}
		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				bd = data.getExtras();
				if (bd != null) {
					// Mirrors the origin case but fills the destination ids and the destination
					// button, using the same rule to choose the label.
					dest_province_id = bd.getInt("province_id");
					String province_name = bd.getString("province_name");
					dest_city_id = bd.getInt("city_id");
					String city_name = bd.getString("city_name");
					dest_zoo_id = bd.getInt("area_id");
					String area_name = bd.getString("area_name");
					if (!area_name.equals("")) {
						rbAddrDest.setText(city_name);
					} else {
						if (!city_name.equals("")) {
							rbAddrDest.setText(city_name);
						} else {
							rbAddrDest.setText(province_name);
						}
					}
				}
			}
			break;
		}
		}
	}

	/**
	 *说明：获取用户添加常跑路线接口返回值
	 */
	private CallBackListener mAddMyOftenRouteCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_ADD_MY_OFTEN_ROUTE_OK;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			// The failure payload is cast to FailedEntity and carried in msg.obj so the handler
			// can read its error text.
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_ADD_MY_OFTEN_ROUTE_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}

	};

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ADD_MY_OFTEN_ROUTE_OK:
				Toast.makeText(AddOftenRouteActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// RESULT_OK with an empty intent tells the calling page that a route was added,
				// and finish closes this page.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case MSG_ADD_MY_OFTEN_ROUTE_FAIL: {
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				Toast.makeText(AddOftenRouteActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
				// Only the error text invalid_token opens LoginActivity, with request code 2; any
				// other error is only shown as a toast.
				if (failedEntity.getError().equals("invalid_token")) {
					Intent intent_login = new Intent(AddOftenRouteActivity.this, LoginActivity.class);
					startActivityForResult(intent_login, 2);
				}
				break;
			}
			}
		}
	}

}
