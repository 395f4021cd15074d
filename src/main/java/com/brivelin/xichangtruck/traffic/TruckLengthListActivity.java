/*
 * Lets the user pick a truck length and returns the choice to the activity that started it.
 * initData shows the LoadingView and requests the list. The callback hands the response to
 * MyHandler, which hides the loading view and installs a TruckLengthListAdapter. Tapping a row, or
 * the "不限" title button, finishes with RESULT_OK and a "truck_length_name" extra.
 */
package com.brivelin.xichangtruck.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.TruckLengthInfoEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetTruckLengthListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.TruckLengthListAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

public class TruckLengthListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener,AdapterView.OnItemClickListener,LoadingView.LoadingViewListener
{
	private MyHandler handler = new MyHandler();
	
	private NavigationTitleView navigation_title;
	
	private BrivelinApplication app;
	
	private ListView lvTruckLength;// 车长列表
	
	private TruckLengthListAdapter adapter;
	
	private ITrafficBll trafficBll;
	
	private LoadingView loadingv;
	
	/**
	 * Starts empty so onItemClick has a list before the response arrives. It is then replaced by
	 * the response's list, which is the same list given to the adapter, so row positions index it
	 * directly.
	 */
	private List<TruckLengthInfoEntitiy> truckLengthInfoEntitiys = new ArrayList<>();
	
	private void getTruckLength()
	{
		trafficBll.getTruckLengthList(mGetTruckLengthListCallBackListener);
	}
	
	/**
	 * Both paths only post a Message. List and adapter changes therefore happen in handleMessage
	 * on the handler's thread.
	 */
	private CallBackListener mGetTruckLengthListCallBackListener = new CallBackListener() 
	{
		public <T> void requestSuccess(T object) 
		{
			RpGetTruckLengthListEntity truckLengthListEntity = (RpGetTruckLengthListEntity)object;
			Message msg = new Message();
			msg.what = MSG_GET_TRUCK_LENGTH_LIST_OK;
			msg.obj = truckLengthListEntity;
			handler.sendMessage(msg);
		}
		
		public <T> void requestFailed(T object) 
		{
			FailedEntity failedEntity = (FailedEntity)object;
			Message msg = new Message();
			msg.what = MSG_GET_TRUCK_LENGTH_LIST_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	private final static int MSG_GET_TRUCK_LENGTH_LIST_OK = 0;// 获取车长列表成功
	private final static int MSG_GET_TRUCK_LENGTH_LIST_FAIL = 1;// 获取车长列表失败

	class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				// Both result cases hide the loading view first, so it never stays visible after a
				// response. On failure the list keeps whatever it had and only the error text is
				// toasted.
				case MSG_GET_TRUCK_LENGTH_LIST_OK:
				{
					loadingv.hide();
					
					RpGetTruckLengthListEntity truckLengthListEntity = (RpGetTruckLengthListEntity)msg.obj;
					
					truckLengthInfoEntitiys = truckLengthListEntity.getTruckLengthInfoEntitiys();
					
					adapter = new TruckLengthListAdapter(TruckLengthListActivity.this, truckLengthInfoEntitiys);
					lvTruckLength.setAdapter(adapter);
					lvTruckLength.setDividerHeight(0);
					
					break;
				}
				case MSG_GET_TRUCK_LENGTH_LIST_FAIL:
				{
					loadingv.hide();
					
					FailedEntity failedEntity = (FailedEntity)msg.obj;
					Toast.makeText(TruckLengthListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_truck_length_list);
		
		initView();
		
		initData();
	}
	
	@Override  
    protected void onResume() 
    {  
        super.onResume();  
        MobclickAgent.onPageStart("车长列表页面"); //统计页面  
        MobclickAgent.onResume(this);          //统计时长  
    }  
    @Override  
    protected void onPause() 
    {  
        super.onPause();  
        MobclickAgent.onPageEnd("车长列表页面");   //保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息  
        MobclickAgent.onPause(this);  
    } 
	
	private void initView()
	{
		navigation_title = (NavigationTitleView)findViewById(R.id.navigator_tv);
		
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setRightButtonParams("不限", 0, 45);
		navigation_title.setTitle("车长");
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.registerNavigationTitleListener(this);
		
		lvTruckLength = (ListView)findViewById(R.id.lvTruckLength);
		lvTruckLength.setOnItemClickListener(this);
		
		loadingv = (LoadingView)findViewById(R.id.main_loading_status);
		loadingv.registerReloadListener(this);
	}
	
	/**
	 * Must run after initView, because it calls show on loadingv, which initView binds.
	 */
	private void initData()
	{
		app = (BrivelinApplication)getApplication();
		trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
		
		loadingv.show();
		getTruckLength();
	}

	@Override
	public void onTitleLeftButtonClick() 
	{
		onBackPressed();
	}
	
	/**
	 * Returns the fixed "不限" label under the same key a row tap uses. The caller therefore reads
	 * one extra for either choice.
	 */
	@Override
	public void OnTitleRightButtonClick() 
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("truck_length_name", "不限");
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	@Override
	public void onReload() 
	{
		
	}

	/**
	 * The position maps straight into truckLengthInfoEntitiys, because the adapter was built from
	 * that same list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		String truck_length_name = truckLengthInfoEntitiys.get(position).getName();
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("truck_length_name", truck_length_name);
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);

		finish();
	}
	
	
}
