/*
 * Lists the user's frequently run routes, lets the user delete one with a long-press, and opens
 * AddOftenRouteActivity to add one. The first list comes from the launching intent's route_list
 * extra; after that, every change refetches the whole list from the user-info service. Network
 * callbacks post Messages to MyHandler, which swaps in a new adapter, refetches after a delete, or
 * shows the error. An invalid_token error opens the login screen with request code 0 (after a
 * fetch) or 2 (after a delete), and onActivityResult repeats the failed call once login succeeds.
 * route_id carries the pending delete across that round trip.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.OftenRouteEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteOftenRouteEntity;
import com.ixvivel.networkmodule.entity.response.RpGetOftenRouteList;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.MyOftenRouteListAdapter;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的常跑路线列表
 */
public class MyOftenRouteListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, AdapterView.OnItemLongClickListener
{

	/**
	 * Message codes: 0 and 1 are for the list fetch, 2 and 3 for the delete.
	 */
	private static final int MSG_GET_MY_OFTEN_ROUTE_LIST_OK = 0;
	private static final int MSG_GET_MY_OFTEN_ROUTE_LIST_FAIL = 1;
	private static final int MSG_DELETE_OFTEN_ROUTE_LIST_OK = 2;
	private static final int MSG_DELETE_OFTEN_ROUTE_LIST_FAIL = 3;
	
	private NavigationTitleView navigation_title;
	private ListView lvOftenRoute;
	private MyOftenRouteListAdapter adapter;
	private BrivelinApplication app;
	
	private IUserInfoBll userInfoBll;
	private String token = "";
	private String user_id = "";
	/**
	 * Backs both the adapter and the long-click lookup by position, so it is replaced together
	 * with the adapter.
	 */
	private List<OftenRouteEntity> oftenRouteEntities = new ArrayList<OftenRouteEntity>();
	
	private MyHandler handler = new MyHandler();
	
	private CallBackListener mGetMyOftenRouteListCallBackListener = new CallBackListener() {
		
		@Override
		public <T> void requestSuccess(T entity) {
			RpGetOftenRouteList response = (RpGetOftenRouteList) entity;
			Message msg = new Message();
			msg.what = MSG_GET_MY_OFTEN_ROUTE_LIST_OK;
			msg.obj = response;
			handler.sendMessage(msg);
		}
		
		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_MY_OFTEN_ROUTE_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * A successful delete carries no payload; the handler reacts by refetching the list.
	 */
	private CallBackListener mDeleteOftenRouteListCallBackListener = new CallBackListener() {
		
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_DELETE_OFTEN_ROUTE_LIST_OK;
			handler.sendMessage(msg);
		}
		
		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_DELETE_OFTEN_ROUTE_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	private void getMyOftenRouteList(String token, String user_id) {
		userInfoBll.getMyOftenRoute(token, user_id, mGetMyOftenRouteListCallBackListener);
	}
	
	/**
	 * 删除常跑路线
	 * @param token
	 * @param route_id
	 */
	private void deleteOftenRoute(String token, int route_id) {
		// The request body holds only the route id; user_id is not passed.
		RqDeleteOftenRouteEntity entity = new RqDeleteOftenRouteEntity(route_id);
		userInfoBll.deleteOftenRoute(token, entity, mDeleteOftenRouteListCallBackListener);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_often_route_list);
		initView();
		initData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("我的常跑路线列表页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("我的常跑路线列表页面");
		MobclickAgent.onPause(this);
	}

	private void initView()
	{
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setRightButtonParams("增加", 0, 45);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.setTitle("常跑路线");
		navigation_title.registerNavigationTitleListener(this);

		lvOftenRoute = (ListView) findViewById(R.id.lvOftenRoute);
		
		lvOftenRoute.setOnItemLongClickListener(this);
	}
	
	private void initData()
	{
		app = (BrivelinApplication)getApplication();
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
		
		token = app.getStringValue("access_token");
		user_id = app.getStringValue("user_id");
		
		// Without extras, the list stays empty and no adapter is set until a later fetch.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			
			// The caller passes the list as a Serializable under route_list, and it is cast
			// unchecked to a list of OftenRouteEntity.
			oftenRouteEntities = (List<OftenRouteEntity>) bd.getSerializable("route_list");
			adapter = new MyOftenRouteListAdapter(this, oftenRouteEntities);
			lvOftenRoute.setAdapter(adapter);
			lvOftenRoute.setDividerHeight(0);
			
		}
	}

	@Override
	public void onTitleLeftButtonClick()
	{
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		Intent intent = new Intent(this, AddOftenRouteActivity.class);
		// Request code 1: a RESULT_OK from the add screen triggers a refetch.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Set on each long-press, and read later by the confirm dialog and by the code-2 login result,
	 * so it always names the route from the most recent long-press.
	 */
	private int route_id;
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
		// position indexes oftenRouteEntities directly, which matches the rows only while the
		// adapter is built from this same list.
		OftenRouteEntity entity = this.oftenRouteEntities.get(position);
		String address = entity.getMsg();
		this.route_id = entity.getId();
		
		new AlertDialog.Builder(this)
		.setTitle("删除常跑路线")
		.setMessage("确定要删除 " + address + " 这条常跑路线吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteOftenRoute(token, route_id);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.show();
		
		
		// Returning true consumes the long-press, so no ordinary item click follows it.
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Codes 0 and 1 both re-read the credentials and refetch on success, and code 2 retries
		// the pending delete with a fresh token. A cancelled result leaves the screen unchanged.
		switch (requestCode) {
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					token = app.getStringValue("access_token");
					user_id = app.getStringValue("user_id");
					getMyOftenRouteList(token, user_id);
				}
				break;
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					token = app.getStringValue("access_token");
					user_id = app.getStringValue("user_id");
					getMyOftenRouteList(token, user_id);
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					token = app.getStringValue("access_token");
					deleteOftenRoute(token, route_id);
				}
				break;
			default:
				break;
		}
	}
	
	
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			
				case MSG_GET_MY_OFTEN_ROUTE_LIST_OK:{
					RpGetOftenRouteList response =(RpGetOftenRouteList)msg.obj;
					// keep the long-click lookup in step with the list shown
					oftenRouteEntities = response.getOftenRouteEntities();
					adapter = new MyOftenRouteListAdapter(MyOftenRouteListActivity.this, oftenRouteEntities);
					lvOftenRoute.setAdapter(adapter);
					lvOftenRoute.setDividerHeight(0);
					break;
				}
				case MSG_GET_MY_OFTEN_ROUTE_LIST_FAIL:{
					FailedEntity failedEntity = (FailedEntity)msg.obj;
					// Every fetch error is shown as a toast; invalid_token also starts login with
					// code 0, so the fetch is repeated afterwards.
					Toast.makeText(MyOftenRouteListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					if (failedEntity.getError().equals("invalid_token")) {
						Intent intent = new Intent(MyOftenRouteListActivity.this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
					break;
				}
				case MSG_DELETE_OFTEN_ROUTE_LIST_OK:{
					// The credentials are re-read from app storage before the refetch, as every
					// refetch in this class does.
					token = app.getStringValue("access_token");
					user_id = app.getStringValue("user_id");
					getMyOftenRouteList(token, user_id);
					break;
				}
				case MSG_DELETE_OFTEN_ROUTE_LIST_FAIL:{
					FailedEntity failedEntity = (FailedEntity)msg.obj;
					Toast.makeText(MyOftenRouteListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					// invalid_token starts login with code 2, whose result repeats the delete for
					// route_id.
					if (failedEntity.getError().equals("invalid_token")) {
						Intent intent = new Intent(MyOftenRouteListActivity.this, LoginActivity.class);
						startActivityForResult(intent, 2);
					}
					break;
				}
			}
		}
		
	}

}
