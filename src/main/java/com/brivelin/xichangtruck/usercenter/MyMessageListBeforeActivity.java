/*
 * Shows the signed-in user's push messages in a pull-to-refresh list that loads ROWS (20) items
 * per page. onRefresh and onLoadMore set PAGE and call onRequestData, which records the list's
 * scroll state and asks the user-info service for that page. The request callback hands the result
 * or failure to MyHandler as a Message, so the views are updated on the thread that created the
 * handler. A non-empty page goes through getDataByPageSizeAndIndex, which appends to
 * bind_truck_info_list_loaded (clearing it first after a refresh) and rebuilds the adapter. An
 * invalid_token failure opens the login screen with request code 0, whose result either reloads
 * from page 1 or leaves the screen.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetParentMsgList;
import com.ixvivel.networkmodule.entity.response.RpGetPushMsgList;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.MyPushMsgListAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推送消息列表
 */
public class MyMessageListBeforeActivity extends Activity implements
		NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener,
		LoadingView.LoadingViewListener {

	/**
	 * The what codes for the two kinds of Message that the request callback posts to MyHandler.
	 */
	private static final int MSG_GET_PUSH_MSG_LIST_OK = 0;
	private static final int MSG_GET_PUSH_MSG_LIST_FAIL = 1;
	
	private NavigationTitleView navigation_title = null;

	private LoadingView loadingv;
	private XListView listview;

	private MyPushMsgListAdapter mAdapter;
	/**
	 * Set by onRefresh and cleared only once a non-empty page arrives, so it tells whether the
	 * next data replaces the list instead of extending it; onLoadMore and the failure path also
	 * read it.
	 */
	private boolean isPullReflesh = false;
	private boolean isFirstLoad = true;
	/**
	 * The 1-based page number of the latest request. ROWS is the page size sent with it and is
	 * also the threshold for turning load-more off.
	 */
	private int PAGE = 1;
	private int ROWS = 20;

	/**
	 * The list scroll position captured before each request and restored after the adapter is
	 * replaced, so a rebuilt list does not jump back to the top.
	 */
	private Parcelable state;

	private String userID;
	private String token;
	private BrivelinApplication app;

	private IUserInfoBll userInfoBll;

	private void getMyPushMsgList(String user_id, int page, int rows, String token)
	{
		userInfoBll.getMyPushMsgList(token, user_id, page, rows, mGetPushMsgListCallBackListener);
	}

	/**
	 * All messages shown so far, in page order; the adapter is built on this list.
	 */
	List<PushMsgInfoEntity> bind_truck_info_list_loaded = new ArrayList<PushMsgInfoEntity>();
	
	/**
	 * Created during construction on the main thread, so it dispatches on that thread's looper.
	 */
	private MyHandler handler = new MyHandler();
	
	private CallBackListener mGetPushMsgListCallBackListener = new CallBackListener() {
		
		@Override
		public <T> void requestSuccess(T entity) {
				// The response wraps the page in getMessage(), and only that inner object is
				// passed on to the handler.
				RpGetPushMsgList getPushMsgList = ((RpGetParentMsgList) entity).getMessage();
				Message msg = new Message();
				msg.what = MSG_GET_PUSH_MSG_LIST_OK;
				msg.obj = getPushMsgList;
				handler.sendMessage(msg);
		}
		
		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_PUSH_MSG_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};


	private void onRequestData(int in_page_index) {

		// The position is saved when the request is sent, so the place the user was at when asking
		// is what gets restored.
		state = listview.onSaveInstanceState();
		PAGE = in_page_index;
		getMyPushMsgList(userID, PAGE, ROWS, token);

	}

	private void getDataByPageSizeAndIndex(List<PushMsgInfoEntity> in_list) {

		// An empty or null page only stops load-more; the accumulated list and the refresh flag
		// are left as they were.
		if (in_list == null || in_list.size() == 0) {

			listview.setPullLoadEnable(false);
		}
		else {
			// Ends the header and footer spinners and stamps the refresh time, but only when data
			// arrived.
			onLoad();
			// A successful refresh discards the earlier pages before page 1 is appended. For
			// example, with 45 items shown, a refresh that returns 20 leaves exactly those 20.
			if (isPullReflesh) {
				isPullReflesh = false;
				bind_truck_info_list_loaded.clear();

			}

			int isize = in_list.size();

			for (int i = 0; i < isize; i++) {
				bind_truck_info_list_loaded.add(in_list.get(i));
			}
			fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);

			// A short page marks the end. With ROWS at 20, a page of 13 turns load-more off, while
			// a full page of 20 leaves it on for another request.
			if (in_list.size() < ROWS) {
				listview.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * Notifies the current adapter, then, for a non-empty list, builds a new adapter over the same
	 * list and sets it. It then reapplies zero divider height and the saved scroll state.
	 */
	private void fillYYPCListAdapter(MyPushMsgListAdapter in_adapter, List<PushMsgInfoEntity> in_list) {

		if (in_adapter != null) {

			mAdapter.notifyDataSetChanged();

		}
		if (in_list != null) {

			int count = in_list.size();
			if (count == 0) {
				Toast textToast = Toast.makeText(MyMessageListBeforeActivity.this, "没有数据", Toast.LENGTH_LONG);

				textToast.show();

			}
			else {

				mAdapter = new MyPushMsgListAdapter(MyMessageListBeforeActivity.this, in_list);
				listview.setAdapter(mAdapter);
				listview.setDividerHeight(0);
				
				listview.onRestoreInstanceState(state);
			}
		}

	}

	/**
	 * Formats the current time with the default locale's short date-time format for the pull
	 * header.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		Date now = new Date();
		DateFormat df = DateFormat.getInstance();
		String strTime = df.format(now);
		listview.setRefreshTime(strTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_list1);
		initView();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推送消息列表页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推送消息列表页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setTitle("我的消息");
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);

		listview = (XListView) findViewById(R.id.listview);

		listview.setPullLoadEnable(true);

		listview.setScrollbarFadingEnabled(true);
		// A cache color hint of 0 is fully transparent.
		listview.setCacheColorHint(0);
		listview.setXListViewListener(this);

		loadingv = (LoadingView) findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
	}

	private void getData() {

		// Reads the user id and token from app storage. They are read again after a login result,
		// so these fields always hold the current credentials.
		app = (BrivelinApplication) this.getApplication();
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
		userID = app.getStringValue("user_id");
		token = app.getStringValue("access_token");
		
		// The loading view covers the list until the first response hides it; onRefresh then
		// requests page 1.
		loadingv.show();
		onRefresh();
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}

	@Override
	public void onRefresh() {
		// Re-enables load-more, which an earlier short or empty page may have turned off.
		listview.setPullLoadEnable(true);
		isPullReflesh = true;
		PAGE = 1;
		onRequestData(PAGE);
	}

	@Override
	public void onLoadMore() {
		// A refresh that never completed is sent again from page 1.
		if (isPullReflesh) {
			PAGE = 0;
		}
		PAGE++;
		onRequestData(PAGE);
	}

	@Override
	public void onReload() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0, the login started on an invalid_token failure, is handled. On
		// success the credentials are re-read and the list reloads from page 1; any other result
		// leaves this screen.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				userID = app.getStringValue("user_id");
				token = app.getStringValue("access_token");
				onRefresh();
			} else {
				onBackPressed();
			}
			break;
			
		}
	}
	
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			
				case MSG_GET_PUSH_MSG_LIST_OK:{
					navigation_title.showProgress(false);
					loadingv.hide();
					RpGetPushMsgList obj = (RpGetPushMsgList)msg.obj;
					List<PushMsgInfoEntity> pushMsgInfoEntities = obj.getMsgInfos();
					
					int count = pushMsgInfoEntities.size();
					// For an empty page on page 1, the list is emptied and the loading view shows
					// its no-data state; on later pages only a no-more toast appears. Load-more is
					// disabled in either case.
					if (count == 0) {
						if (PAGE == 1) {
							bind_truck_info_list_loaded.clear();
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}

						listview.setPullLoadEnable(false);
						listview.stopRefresh();
						listview.stopLoadMore();
						String toast = "";
						if (PAGE == 1) {

							toast = "没有推送消息";
							
							loadingv.showNoDataInfo();
							loadingv.show();
						}
						else {
							toast = "没有更多推送消息了";
						}

						Toast.makeText(MyMessageListBeforeActivity.this, toast, Toast.LENGTH_LONG).show();
						break;
					}
					isFirstLoad = false;

					List<PushMsgInfoEntity> tmp_list = pushMsgInfoEntities;
					
					if (tmp_list.size() > 0) {
						getDataByPageSizeAndIndex(tmp_list);
					}
					else {
						listview.setPullLoadEnable(false);
					}
					
					break;
				}
				case MSG_GET_PUSH_MSG_LIST_FAIL:{
					navigation_title.showProgress(false);
					loadingv.hide();
					listview.stopRefresh();
					listview.stopLoadMore();
					// A failed load-more rolls the page back, so the next attempt asks for the
					// same page again. For example, PAGE 3 fails and becomes 2, and the next
					// onLoadMore requests 3. A failed refresh keeps PAGE at 1.
					if (!isPullReflesh && PAGE > 1) {
						PAGE--;
					}
					FailedEntity failedEntity = (FailedEntity)msg.obj;
					// The error string invalid_token sends the user to log in; any other error is
					// shown as the toast text.
					if (failedEntity.getError().equals("invalid_token")) {
						Toast.makeText(MyMessageListBeforeActivity.this, "获取推送消息失败，请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(MyMessageListBeforeActivity.this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}else{
						Toast.makeText(MyMessageListBeforeActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
		
	}

}
