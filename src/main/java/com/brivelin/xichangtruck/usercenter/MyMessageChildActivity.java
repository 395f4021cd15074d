/*
 * Shows a paged, pull-to-refresh list of pushed messages of one kind, titled as announcements when
 * the "type" extra is "0" and as notifications otherwise, and lets the user delete a message by
 * long press. The network callbacks only wrap their results in Messages for MyHandler, which
 * updates the page counter, the accumulated list and the adapter. onRefresh starts again from page
 * 1 and marks the result to replace the list, while onLoadMore asks for the next page and appends
 * it. A successful delete calls onRefresh, and an "invalid_token" error opens LoginActivity, whose
 * result reloads the token in onActivityResult.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteMsgEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetChildMsgList;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.MyPushMsgListChildAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统公告 / 系统通知 消息列表
 */
public class MyMessageChildActivity extends Activity implements
		NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener, LoadingView.LoadingViewListener {
	private NavigationTitleView navigation_title = null;
	private XListView listview;
	private MyPushMsgListChildAdapter mAdapter;
	private LoadingView loadingv;
	private String userID,token;
	private IUserInfoBll userInfoBll;
	private BrivelinApplication app;
	private Parcelable state;
	/**
	 * isPullReflesh is set by onRefresh and cleared when the next non-empty page arrives, so that
	 * page replaces the loaded list instead of being appended to it.
	 */
	private boolean isPullReflesh = false, isFirstLoad = true;
	List<PushMsgInfoEntity> pushMsgInfoEntities;
	/**
	 * PAGE is the 1-based index of the last page requested, and ROWS is the page size sent to the
	 * server. A page shorter than ROWS means no more data.
	 */
	private int PAGE = 1, ROWS = 20;
	String type ="0";
	/**
	 * Holds every page loaded since the last refresh. Long-press positions index into it.
	 */
	List<PushMsgInfoEntity> bind_truck_info_list_loaded = new ArrayList<PushMsgInfoEntity>();// 已加载好的消息列表
	private static final int MSG_GET_PUSH_MSG_LIST_OK = 0;
	private static final int MSG_GET_PUSH_MSG_LIST_FAIL = 1;
	private static final int MSG_SHIPPER_ORDER_OK =2;
	private static final int MSG_SHIPPER_ORDER_FAIL = 3;
	/**
	 * Created with no Looper during activity construction, so handleMessage runs on that thread's
	 * looper, where touching the views is allowed.
	 */
	private MyHandler handler = new MyHandler();

	/**
	 * Dispatches on msg.what: list success and failure, then delete success and failure. Failure
	 * messages always carry a FailedEntity in obj.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case MSG_GET_PUSH_MSG_LIST_OK:
					// 设置标题重新刷新时的进度条
					navigation_title.showProgress(false);
					loadingv.hide();
					//获取推送消息成功后的返回结果
					RpGetChildMsgList	getPushMsgList = (RpGetChildMsgList) msg.obj;
					pushMsgInfoEntities=getPushMsgList.getMessage();

					int count = pushMsgInfoEntities.size();

					// An empty page turns load-more off. An empty first page (a refresh, as after
					// deleting the last message) also empties the shown list.
					if (count == 0) {
						onLoad();
						if (PAGE == 1) {
							bind_truck_info_list_loaded.clear();
							fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);
						}
						listview.setPullLoadEnable(false);
					} else {
						isFirstLoad = false;
						List<PushMsgInfoEntity> tmp_list = new ArrayList<PushMsgInfoEntity>();
						tmp_list = pushMsgInfoEntities;
						if (tmp_list.size() > 0) {

							// 重新设置listview的适配器
							getDataByPageSizeAndIndex(tmp_list);
						} else {
							listview.setPullLoadEnable(false);
						}

					}
					break;
			case MSG_GET_PUSH_MSG_LIST_FAIL:
				// 设置标题重新刷新时的进度条
				navigation_title.showProgress(false);
				loadingv.hide();

				// 结束刷新或加载
				listview.stopRefresh();
				listview.stopLoadMore();
				// Undoes the increment from onLoadMore so a retry asks for the same page. For
				// example, a failed page 3 leaves PAGE at 2, and the next load-more requests 3
				// again. Page 1 is never lowered.
				if (PAGE > 1) {
					PAGE--;
				}

				FailedEntity failedEntity1 = (FailedEntity) msg.obj;
				if (failedEntity1.getError().equals("invalid_token")) {
					Toast.makeText(MyMessageChildActivity.this, "获取推送消息失败，请重新登录", Toast.LENGTH_SHORT).show();
					// 回到登陆界面
					Intent intent = new Intent(MyMessageChildActivity.this,
							LoginActivity.class);
					// Request code 0 is handled in onActivityResult, which refreshes the list
					// after a successful login or otherwise leaves this screen.
					startActivityForResult(intent, 0);
				}else {
					Toast.makeText(MyMessageChildActivity.this, failedEntity1.getError(),
							Toast.LENGTH_SHORT).show();
				}
				break;
				case MSG_SHIPPER_ORDER_OK:
					Toast.makeText(getApplicationContext(), "删除成功",
							Toast.LENGTH_SHORT).show();
					// Reloads from page 1 so the deleted message drops out of the list.
					onRefresh();
					break;
				case MSG_SHIPPER_ORDER_FAIL:

					FailedEntity shipper_failedEntity2 = (FailedEntity) msg.obj;
					if (shipper_failedEntity2.getError().equals("invalid_token")) {
						Toast.makeText(getApplicationContext(),
								"删除失败，请重新登录",
								Toast.LENGTH_SHORT).show();
						// 回到登陆界面
						Intent intent = new Intent(
								getApplicationContext(),
								LoginActivity.class);
						// Request code 3 only reloads the token after login. The list is not
						// refreshed.
						startActivityForResult(intent, 3);
					}else {
						Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_child);
		initView();
		getData();
	}

	/**
	 * 初始化layout
	 */
	private void initView() {
		// type picks the title here and is sent with every list request in getMyPushMsgList.
		type=getIntent().getStringExtra("type");
		navigation_title = (NavigationTitleView)this.findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		if("0".equals(type)){
			navigation_title.setTitle("系统公告");
		}else {
			navigation_title.setTitle("系统通知");
		}

		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		listview = (XListView) this.findViewById(R.id.listview);
		listview.setPullLoadEnable(true);
		listview.setScrollbarFadingEnabled(true);
		listview.setCacheColorHint(0);
		listview.setXListViewListener(this);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
				AlertDialog.Builder adb = new AlertDialog.Builder(MyMessageChildActivity.this);
				adb.setTitle("删除提醒").setMessage("确定要删除该消息吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// The delete request is sent only on confirm. The list changes only when the
					// server answers and MSG_SHIPPER_ORDER_OK triggers a refresh.
					public void onClick(DialogInterface dialog, int which) {
						// position 0 is the list header; items come from all loaded pages
						deleteOrder(token, userID, bind_truck_info_list_loaded.get(position - 1).getId() + "");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		loadingv = (LoadingView) this.findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);

	}

	/**
	 * Must run after initView because it uses loadingv and the listview. It reads the user id and
	 * access token from the application store, then requests page 1 through onRefresh.
	 */
	private void getData() {
		app=(BrivelinApplication)getApplication();
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
		userID=app.getStringValue("user_id");
		token=app.getStringValue("access_token");
		loadingv.show();
		onRefresh();
	}

	/**
	 * 删除消息
	 * @param token
	 * @param userid
	 * @param msgid
	 */
	private void deleteOrder(String token,String userid,String msgid){
		RqDeleteMsgEntitiy entitiy  = new RqDeleteMsgEntitiy(userid,msgid);
		userInfoBll.delMsg(token,entitiy,mDeleteCallBackListener);
	}
	
	
	/**
	 * 获取推送消息列表
	 */
	private void getMyPushMsgList(String user_id, int page, int rows,String token) {
		userInfoBll.getMyPushMsgListChild(token,user_id,type,page,rows, mGetPushMsgListCallBackListener);
	}

	private void onRequestData(int in_page_index) {
		// Saves the scroll state before the request so fillYYPCListAdapter can restore it after
		// swapping in a new adapter.
		state=listview.onSaveInstanceState();
		PAGE = in_page_index;
		getMyPushMsgList(userID, PAGE, this.ROWS,token);
	}

	private CallBackListener mDeleteCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(final T entity) {
			
			Message msg = new Message();
			msg.what = MSG_SHIPPER_ORDER_OK;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(final T entity) {
			// Callbacks do no UI work themselves and only pass the entity on to the handler.
			final FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_SHIPPER_ORDER_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	/**
	 * 获取推送消息跳回数据
	 */
	private CallBackListener mGetPushMsgListCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			/**
			 * 传进来的是单对象
			 */
			RpGetChildMsgList	getPushMsgList = (RpGetChildMsgList) entity;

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

	/**
	 * Appends one non-empty page to the loaded list, or first clears the list after a refresh,
	 * then rebuilds the adapter. With ROWS 20, a page of 13 items turns load-more off. A full page
	 * of 20 leaves it on, and if the next page is empty the handler turns it off.
	 */
	private void getDataByPageSizeAndIndex(List<PushMsgInfoEntity> in_list) {
		if (in_list == null || in_list.size() == 0) {
			listview.setPullLoadEnable(false);
			return;
		}

		onLoad();
		int isize = 0;
		if (isPullReflesh) {
			isPullReflesh = false;
			bind_truck_info_list_loaded.clear();
		}
		isize = in_list.size();
		for (int i = 0; i < isize; i++) {
			bind_truck_info_list_loaded.add(in_list.get(i));
		}
		this.fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);
		if (in_list.size() < ROWS) {
			listview.setPullLoadEnable(false);
		}
	}

	/**
	 * The current adapter is notified first, so a list cleared by the handler shows as empty even
	 * though no new adapter is set in that case. A non-empty list gets a fresh adapter over the
	 * same list object, and the scroll state saved in onRequestData is restored.
	 */
	private void fillYYPCListAdapter(MyPushMsgListChildAdapter in_adapter,
									 List<PushMsgInfoEntity> in_list) {
		if (in_adapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size();
			if (count == 0) {
				Toast.makeText(MyMessageChildActivity.this, "没有数据", Toast.LENGTH_LONG).show();
			} else {
				mAdapter = new MyPushMsgListChildAdapter(MyMessageChildActivity.this,
						in_list);
				listview.setAdapter(mAdapter);
				listview.setDividerHeight(0);
				listview.onRestoreInstanceState(state);
			}
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators, and stamps the header with the current
	 * time in the default locale format.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		Date now = new Date();
		DateFormat df = DateFormat.getInstance();// 使用默认格式
		String str_now_time = df.format(now);
		listview.setRefreshTime(str_now_time);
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
		// Re-enables load-more in case an earlier short or empty page had turned it off.
		listview.setPullLoadEnable(true);
		isPullReflesh = true;
		PAGE = 1;
		onRequestData(PAGE);
	}

	@Override
	public void onLoadMore() {
		// PAGE is advanced before the request, and the failure branch of the handler rolls it
		// back.
		PAGE++;
		onRequestData(PAGE);
	}

	@Override
	public void onReload() {

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the two startActivityForResult calls in MyHandler: 0 for a list
		// failure and 3 for a delete failure.
		switch (requestCode) {
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					token=app.getStringValue("access_token");
					onRefresh();
				}else{
					this.onBackPressed();
				}
				break;
			case 3:
				if (resultCode == Activity.RESULT_OK) {
					token=app.getStringValue("access_token");
				}
				break;
			default:
				break;
		}
	}
}
