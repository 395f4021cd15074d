/*
 * Shows the signed-in user's bound trucks in a paged pull-to-refresh list and lets the user open,
 * add or delete one. Credentials come from the application's string store, requests go through
 * IUserInfoBll, and each network callback posts a message to MyHandler, which updates the list on
 * the main thread. PAGE, isPullReflesh and bind_truck_info_list_loaded are shared between the
 * request methods and the handler: a refresh resets PAGE to 1 and marks the next successful page
 * to replace the list, while load-more increments PAGE and appends. With the "violation" extra
 * set, tapping a truck leads to its violation records instead of its details, and any result from
 * that path finishes this screen.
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
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.BindTruckInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteCarEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetBindTruckListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.BindTruckListAdapter;
import com.brivelin.xichangtruck.service.ViolationRecordListActivity;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询过违章记录的车辆列表活动界面
 * 
 */
public class BindTruckListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadingView.LoadingViewListener
{
	private NavigationTitleView navigation_title = null;						//页面布局大框
	private BrivelinApplication app;											//应用对象
	private String userID;														//用户ID
	private String token;														//令牌
	/**
	 * Read once from the "violation" extra in getData; true hides the add button and sends item
	 * taps toward the violation query.
	 */
	private boolean isViolation = false;										//标记是不是查询违章
	/**
	 * Set by onRefresh so the next successful page clears bind_truck_info_list_loaded before
	 * appending; reset right after that clear.
	 */
	private boolean isPullReflesh = false;									//是否刷新页面
	private boolean isFirstLoad = true;										//标识是初次加载
	/**
	 * List position captured before each request and restored after the adapter is replaced, so a
	 * new page does not jump the list back to the top.
	 */
	private Parcelable state;												//保存滚动条当前位置对象
	private BindTruckListAdapter mAdapter;									//检索查询绑定车辆列表适配器
	private IUserInfoBll userInfoBll;										//用户信息接口指针对象
	private LoadingView loadingv;
	private static final int MSG_GET_BIND_TRUCK_LIST_OK = 0;				//检索查询绑定车辆列表OK
	private static final int MSG_GET_BIND_TRUCK_LIST_FAIL = 1;				//检索查询绑定车辆列表FAIL
	private static final int MSG_DELETE_BIND_TRUCK_OK = 2;					//删除绑定车辆OK
	private static final int MSG_DELETE_BIND_TRUCK_FAIL = 3;				//删除绑定车辆FAIL
	private XListView listview;												//页面列表控件
	/**
	 * 1-based page of the latest request; onLoadMore increments it before requesting, and a failed
	 * request above page 1 rolls it back by one.
	 */
	private int PAGE = 1;													//当前页索引，第1页
	/**
	 * Page size sent with every request; a page shorter than this ends load-more.
	 */
	private int ROWS = 20;														//每页显示的条目数量
	/**
	 * Every truck loaded so far, in page order; item taps index it with position - 1, and the
	 * adapter is built on this same list.
	 */
	List<BindTruckInfoEntity> bind_truck_info_list_loaded = new ArrayList<BindTruckInfoEntity>();	//存放所有绑定的车辆信息实体对象的列表
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there.
	 */
	private MyHandler handler = new MyHandler();
	/**
	 * 检索查询绑定车辆列表实体类响应信息的CallBackListener
	 */
	private CallBackListener mGetBindTruckListCallBackListener = new CallBackListener(){

		@Override
		public <T> void requestSuccess(T entity)
		{
			// Passes the response to MyHandler as msg.obj; the activity state is updated in
			// handleMessage, not in this callback.
			RpGetBindTruckListEntity getBindTruckListEntity = (RpGetBindTruckListEntity) entity;
			//发送消息
			Message msg = new Message();
			msg.what = MSG_GET_BIND_TRUCK_LIST_OK;
			msg.obj = getBindTruckListEntity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity)
		{
			// The failure entity travels in msg.obj so the handler can check its error text for an
			// expired token.
			FailedEntity failedEntity = (FailedEntity) entity;
			//发送消息
			Message msg = new Message();
			msg.what = MSG_GET_BIND_TRUCK_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * 删除绑定车辆实体类响应信息的CallBackListener
	 */
	private CallBackListener mDeleteBindTruckCallBackListener = new CallBackListener(){

		@Override
		public <T> void requestSuccess(T entity)
		{
			//发送消息
			Message msg = new Message();
			// No payload is needed: the handler decrements the stored truck count and reloads.
			msg.what = MSG_DELETE_BIND_TRUCK_OK;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity)
		{
			FailedEntity failedEntity = (FailedEntity) entity;
			//发送消息
			Message msg = new Message();
			msg.what = MSG_DELETE_BIND_TRUCK_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_truck_list);
		initView();
		// getData needs the views from initView, since it shows the loading view and may hide the
		// title's right button.
		getData();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics service times this page while it is
		// visible.
		MobclickAgent.onPageStart("查询过违章记录的车辆列表页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("查询过违章记录的车辆列表页面");
		MobclickAgent.onPause(this);		
	}
	
	/**
	 * 初始化页面控件
	 */
	private void initView()
	{
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setRightButtonParams("增加车辆", 0, 45);
		navigation_title.setTitle("车辆管理");
		navigation_title.registerNavigationTitleListener(this);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		
		listview = (XListView) findViewById(R.id.listview);
		// Load-more starts enabled; it is turned off once a short or empty page arrives and back
		// on by onRefresh.
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		listview.setScrollbarFadingEnabled(true);
		listview.setCacheColorHint(0);
		listview.setXListViewListener(this);
		
		loadingv = (LoadingView) findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
	}

	/**
	 * 显示检索查询绑定车辆列表
	 * @param user_id
	 * @param token
	 */
	private void getBindTruckList(String user_id, int page, int rows, String token)
	{
		// The title spinner is hidden again by MyHandler on both the success and the failure
		// message.
		navigation_title.showProgress(true);
		userInfoBll.getMyBindTruckList(user_id, page, rows, token, mGetBindTruckListCallBackListener);
	}
	
	/**
	 * 删除车辆
	 * @param token
	 * @param car_num
	 * @param user_id
	 */
	private void deleteBindTruck(String token, String car_num, String user_id)
	{
		// Only the plate number and user ID identify the truck to delete; the result arrives
		// through mDeleteBindTruckCallBackListener.
		RqDeleteCarEntitiy entitiy = new RqDeleteCarEntitiy(car_num, user_id);
		userInfoBll.deleteBindTruck(token, entitiy, mDeleteBindTruckCallBackListener);
	}
	
	/**
	 * 请求服务器获取网络数据
	 * @param in_page_index 欲获取的服务器数据内容的页面索引
	 */
	private void onRequestData(int in_page_index)
	{
		// Captured before PAGE changes, so the restore in fillYYPCListAdapter returns to where the
		// user was when the request started.
		state = listview.onSaveInstanceState();
		PAGE = in_page_index;
		getBindTruckList(userID,PAGE,ROWS,token);
	}
	
	/**
	 * 将服务器上获取的一页数据追加并刷新显示到客户端界面上
	 * @param in_list	本次获取的车辆列表
	 */
	private void getDataByPageSizeAndIndex(List<BindTruckInfoEntity> in_list)
	{
		// An empty page only disables load-more; the list and the refresh indicators are left as
		// they are.
		if ((in_list == null) || (in_list.size() == 0))
		{
			listview.setPullLoadEnable(false);
			return;
		}
		// Stops the pull and load-more indicators and stamps the refresh time before the data
		// changes.
		onLoad();
		// A refresh replaces the list with page 1 instead of appending to it.
		if (isPullReflesh)
		{
			isPullReflesh = false;
			bind_truck_info_list_loaded.clear();
		}
		
		int isize = in_list.size();
		for (int i = 0; i < isize; i++)
		{
			bind_truck_info_list_loaded.add(in_list.get(i));
		}
		
		fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);
		// Example with ROWS 20: a page of 20 leaves load-more on, while a page of 7 means there is
		// nothing further and turns it off.
		if(in_list.size() < ROWS)
		{
			listview.setPullLoadEnable(false);
		}
	}
	
	/**
	 * 将数据填充到适配器中传递到页面上显示
	 * @param in_adapter
	 * @param in_list
	 */
	private void fillYYPCListAdapter(BindTruckListAdapter in_adapter, List<BindTruckInfoEntity> in_list)
	{
		if(in_adapter != null)
		{
			// in_adapter is mAdapter here, so this notifies the current adapter of the grown list
			// before a new one replaces it.
			mAdapter.notifyDataSetChanged();
		}
		if(in_list != null)
		{
			int count = in_list.size();
			if(count == 0)
			{
				Toast textToast = Toast.makeText(this, "没有数据", Toast.LENGTH_LONG);
				textToast.show();
			}
			else
			{
				// A new adapter is set on each filled page, which resets the list's scroll;
				// restoring the saved state afterwards puts the position back.
				mAdapter = new BindTruckListAdapter(this, in_list);
				listview.setAdapter(mAdapter);
				listview.setDividerHeight(0);
				listview.onRestoreInstanceState(state);
			}
		}
	}
	
	/**
	 * 更新刷新数据完毕时间
	 */
	private void onLoad()
	{
		listview.stopRefresh();
		listview.stopLoadMore();
		Date now = new Date();
		// Default short date and time format, shown as the last update time on the list.
		DateFormat df = DateFormat.getInstance();// 设置显示时间格式
		String strTime = df.format(now);
		listview.setRefreshTime(strTime);
	}
	
	/**
	 * 获取数据
	 */
	private void getData()
	{
		// Credentials are read from the application store here and again whenever a login or a
		// change may have replaced them.
		app = (BrivelinApplication) getApplication();
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);  
		userID = app.getStringValue("user_id");
		token = app.getStringValue("access_token");
		// The loading view covers the screen until MyHandler gets the first success or failure.
		loadingv.show();
		// The request goes out before the violation flag is read; the flag only affects the title
		// button and later taps, not the request.
		onRequestData(PAGE);
		Bundle bd = getIntent().getExtras();
		if(bd != null)
		{
			isViolation = bd.getBoolean("violation");
		}
		
		if(isViolation)
		{
			navigation_title.showRightButton(false);
		}
		else
		{
			navigation_title.showRightButton(true);
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is not a truck row, so row n maps to list index n - 1.
		if(position != 0)
		{
			BindTruckInfoEntity entity = bind_truck_info_list_loaded.get(position - 1);
			// The chosen truck's fields are kept in members because onActivityResult case 4 needs
			// them once the details page returns.
			mCarNum = entity.getCarNum();
			mCarNumType = entity.getCarNumType();
			mCarEngineNum = entity.getEngineNum();
			mCarFrameNum = entity.getFrameNum();
			// In violation mode a truck missing either number first opens its details with request
			// 4; onActivityResult moves on to the violation list once both are filled in.
			if(isViolation)
			{
				// 当发动机号和车架号都有的时候，才跳转到违章查询的页面
				if(StringUtils.isNotEmpty(mCarEngineNum) && StringUtils.isNotEmpty(mCarFrameNum))
				{
					Intent intent = new Intent(this, ViolationRecordListActivity.class);
					Bundle bd = new Bundle();
					bd.putString("car_num", mCarNum);
					bd.putInt("car_num_type", mCarNumType);
					bd.putString("engine_num", mCarEngineNum);
					bd.putString("frame_num", mCarFrameNum);
					intent.putExtras(bd);
					startActivityForResult(intent, 3);
				}
				else
				{
					Intent intent = new Intent(this,TruckinfoActivity.class);
					Bundle bd = new Bundle();
					bd.putString("car_num", mCarNum);
					bd.putSerializable("truck_info", entity);
					intent.putExtras(bd);
					startActivityForResult(intent, 4);
					Toast.makeText(this, "请完善发动机号和车架号", Toast.LENGTH_SHORT).show();
				}				
			}
			else
			{
				Intent intent = new Intent(this,TruckinfoActivity.class);
				Bundle bd = new Bundle();
				bd.putString("car_num", mCarNum);
				bd.putSerializable("truck_info", entity);
				intent.putExtras(bd);
				// Request 1 reloads the list when the details page returns RESULT_OK.
				startActivityForResult(intent, 1);
			}				
		}
	}

	
	/**
	 * Shared by onItemClick, the long-click delete and onActivityResult case 4; a long click
	 * overwrites mCarNum only, leaving the other three from the last tap.
	 */
	private String mCarNum = "";
	private String mCarEngineNum = "";
	private String mCarFrameNum = "";
	private int mCarNumType = 0;
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// Same offset as onItemClick; the dialog's confirm button sends the delete for the plate
		// held in mCarNum.
		if(i != 0)
		{
			//记录选中的车牌号
			BindTruckInfoEntity entity = bind_truck_info_list_loaded.get(i - 1);
			mCarNum = entity.getCarNum();
			new AlertDialog.Builder(this)
			.setTitle("删除车辆")
			.setMessage("确定要删除车牌号为 "+ mCarNum + " 这辆车吗？").
			setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					deleteBindTruck(token,mCarNum,userID);
				}
			}).
			setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				
				public void onClick(DialogInterface dialog, int which)
				{
					
				}
			})
			.show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}



	@Override
	public void onTitleLeftButtonClick()
	{
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick()
	{
		Intent intent = new Intent(this, FindTruckByNumActivity.class);
		// Request 2 reloads the list when the add page returns RESULT_OK.
		startActivityForResult(intent, 2);
	}
	
	@Override
	public void onRefresh()
	{
		// Re-enabled because an earlier short page may have turned load-more off.
		listview.setPullLoadEnable(true);
		isPullReflesh = true;
		PAGE = 1;
		onRequestData(PAGE); // 请求服务器更新数据
	}

	@Override
	public void onLoadMore()
	{
		// Rolled back in MyHandler if this request fails, so the next load-more asks for the same
		// page.
		PAGE++;
		onRequestData(PAGE); // 请求服务器更新数据
	}

	@Override
	public void onReload()
	{
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 0 login, 1 truck info, 2 add truck, 3 violation list or re-login after a
		// failed delete, 4 truck info in violation mode. Credentials are re-read because a login
		// may have replaced them.
		switch(requestCode)
		{
			case 0:
				if(resultCode == RESULT_OK)
				{
					bind_truck_info_list_loaded.clear();
					userID = app.getStringValue("user_id");
					token = app.getStringValue("access_token");
					onRefresh();
				}
				break;
			case 1:
				if(resultCode == RESULT_OK)
				{
					bind_truck_info_list_loaded.clear();
					userID = app.getStringValue("user_id");
					token = app.getStringValue("access_token");
					onRefresh();
				}
				break;
			case 2:
				if(resultCode == RESULT_OK)
				{
					bind_truck_info_list_loaded.clear();
					userID = app.getStringValue("user_id");
					token = app.getStringValue("access_token");
					onRefresh();
				}
				break;
			case 3:
				{
					// Finishes this screen with RESULT_OK and an empty Intent, whatever result the
					// child returned.
					Intent intent = new Intent();
					setResult(-1, intent);
					finish();
				}
				break;
			case 4:
				if(resultCode == RESULT_OK)
				{
					// Only when the returned engine and frame numbers are both non-empty does the
					// flow continue to the violation list, using the plate and type saved by
					// onItemClick.
					Bundle bd = data.getExtras();
					if(bd != null)
					{
						mCarEngineNum = bd.getString("engine_num");
						mCarFrameNum = bd.getString("frame_num");
						
						if(StringUtils.isNotEmpty(mCarEngineNum) && StringUtils.isNotEmpty(mCarFrameNum))
						{
							Intent intent = new Intent(this, ViolationRecordListActivity.class);
							Bundle bd1 = new Bundle();
							bd1.putString("car_num", mCarNum);
							bd1.putInt("car_num_type", mCarNumType);
							bd1.putString("engine_num", mCarEngineNum);
							bd1.putString("frame_num", mCarFrameNum);
							intent.putExtras(bd1);
							startActivityForResult(intent, 3);
						}
						else
						{
							Toast.makeText(this, "请完善发动机号和车架号", Toast.LENGTH_SHORT).show();							
						}
					}
				}
				break;
		}
	}

	class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_GET_BIND_TRUCK_LIST_OK:
					navigation_title.showProgress(false);
					loadingv.hide();
					RpGetBindTruckListEntity getBindTruckListEntity = (RpGetBindTruckListEntity) msg.obj;
					List<BindTruckInfoEntity> bindTruckInfoEntities = getBindTruckListEntity.getBindTruckInfoEntities();
					int count = bindTruckInfoEntities.size();
					// An empty first page opens the add-truck page in place of this one.
					if(count == 0 && PAGE == 1)
					{
						listview.setPullLoadEnable(false);
						Intent intent = new Intent(getApplicationContext(), FindTruckByNumActivity.class);
						startActivity(intent);
						finish();
					}
					else
					{
						isFirstLoad = false;
						List<BindTruckInfoEntity> tmp_list = new ArrayList<BindTruckInfoEntity>();
						tmp_list = bindTruckInfoEntities;
						if(tmp_list.size() > 0)
						{
							getDataByPageSizeAndIndex(tmp_list);
						}
						else
						{
							listview.setPullLoadEnable(false);
						}

					}
					break;
				case MSG_GET_BIND_TRUCK_LIST_FAIL:
					navigation_title.showProgress(false);
					loadingv.hide();
					listview.stopRefresh();
					listview.stopLoadMore();
					// Undoes the increment from onLoadMore so the next load-more asks for the same
					// page again; page 1 is never reduced.
					if(PAGE > 1)
					{
						PAGE--;
					}
					FailedEntity failedEntity = (FailedEntity) msg.obj;
					// invalid_token sends the user to login with request 0, whose RESULT_OK
					// re-reads the credentials and refreshes; any other error text is shown as is.
					if(failedEntity.getError().equals("invalid_token"))
					{
						Toast.makeText(BindTruckListActivity.this, "查询绑定车辆失败，请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(BindTruckListActivity.this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
					else
					{
						Toast.makeText(BindTruckListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					}
					break;
				case MSG_DELETE_BIND_TRUCK_OK:
					// The stored count must parse as an integer; for example "3" becomes "2", and
					// "1" becomes "0", which leaves this screen instead of reloading.
					String bind_truck_num = app.getStringValue("bind_truck_nums");
					int cur_bind_truck_num = Integer.valueOf(bind_truck_num) - 1;
					app.setStringValue("bind_truck_nums", String.valueOf(cur_bind_truck_num));
					if(cur_bind_truck_num == 0)
					{
						Toast.makeText(BindTruckListActivity.this, "您已无车辆", Toast.LENGTH_SHORT).show();
						onBackPressed();
					}
					else
					{
						bind_truck_info_list_loaded.clear();
						userID = app.getStringValue("user_id");
						token = app.getStringValue("access_token");
						onRefresh();
					}
					
					break;
				case MSG_DELETE_BIND_TRUCK_FAIL:
					FailedEntity failedEntity1 = (FailedEntity) msg.obj;
					// After a re-login from here, request 3 in onActivityResult finishes this
					// screen instead of retrying the delete.
					if(failedEntity1.getError().equals("invalid_token"))
					{
						Toast.makeText(BindTruckListActivity.this, "删除绑定车辆失败，请重新登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(BindTruckListActivity.this, LoginActivity.class);
						startActivityForResult(intent, 3);
					}
					else
					{
						Toast.makeText(BindTruckListActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT).show();
					}
				default:
					break;
			}
		}
	}
}
