/*
 * Shows one truck model's detail screen: a title bar, a four-tab pager (overview, configuration,
 * photos, dealers) with a tab indicator, and a button that opens the ask-lowest-price screen.
 * initView reads the model's title, logo, price, truck id and brand id from the intent extras.
 * When extras are present, it also requests the dealer list for that truck and the saved city. The
 * network callback only wraps the result in a Message and posts it to the handler. The handler
 * then writes the dealer list into the shared DealerListData singleton, or an empty list on
 * failure.
 */
package com.brivelin.xichangtruck.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.DealerInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetDealerListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.viewpagerindicator.TabPageIndicator;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.VpiPageAdapter;
import com.brivelin.xichangtruck.bean.DealerListData;
import com.brivelin.xichangtruck.config.OneTruckEnum;
import com.brivelin.xichangtruck.view.MyViewPager;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.TouchdownView;

import java.util.ArrayList;

public class TruckDetailActivity extends FragmentActivity implements NavigationTitleView.NavigationTitleViewListener {
	private NavigationTitleView navigation_title;// 标题栏

	private Button btnAskMinPrice;// 询问底价

	/**
	 * Tab titles, listed in the same order as the fragments added in initView.
	 */
	private final static String[] TITLE = new String[] { "综述", "配置", "图片",
			"经销商" };
	/**
	 * Static and public, so the reference can outlive this activity; onDestroy clears it only if
	 * it still belongs to this instance.
	 */
	public static TabPageIndicator indicator;
	private VpiPageAdapter adapter;

	/**
	 * These empty defaults are replaced in initView by Bundle.getString, which yields null for a
	 * missing key.
	 */
	private String mLogo = "";//车款图片
	private String title = "";//车款名称
	private String price = "";//车款价格
	
	private IBuyCarBll buyCarBll;
	private BrivelinApplication app;
	
	private int mBrandID;//车品牌ID
	private int mTruckinfoID;//车款ID
	
	/**
	 * Message codes that the callback listener sends to MyHandler.
	 */
	private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK = 0x0;
	private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL = 0x1;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on that thread.
	 */
	private MyHandler handler = new MyHandler();
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK:
				RpGetDealerListEntity dealerListEntity = (RpGetDealerListEntity) msg.obj;
				// Assumes the response list is never null. An empty list empties the singleton too,
				// so no other truck's dealers are offered.
				DealerListData.getSigleton().setDealerList(dealerListEntity.getDealerInfoEntities());
				break;
			// A failed request empties the singleton, so no other truck's dealers are offered.
			case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL:
				DealerListData.getSigleton().setDealerList(new ArrayList<DealerInfoEntity>());
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Both paths only repackage the entity and post it, so the singleton is updated by the handler
	 * rather than on the thread that delivers the callback.
	 */
	private CallBackListener mGetDealerListCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			RpGetDealerListEntity dealerListEntity = (RpGetDealerListEntity) entity;
			
			Message msg = new Message();
			msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK;
			msg.obj = dealerListEntity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;

			Message msg = new Message();
			msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * buyCarBll must already be set; initView sets it just before the only call.
	 */
	private void getDealerList(int truck_id, String city_name) {
		buyCarBll.getDealerList(truck_id, city_name,
				mGetDealerListCallBackListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_truck_detail);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A later detail screen may have replaced the static reference, and this check keeps that
		// newer indicator intact.
		if (indicator != null && indicator.getContext() == this) {
			indicator = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);

		// One fragment per TITLE entry, in the same order.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OverviewFragment());// 综述
		fragments.add(new ConfigureFragment());// 配置
		fragments.add(new PhotoFragment());// 图片
		fragments.add(new DealerFragment());// 经销商
		adapter = new VpiPageAdapter(getSupportFragmentManager(), fragments,
				TITLE);
		MyViewPager pager = (MyViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// All three callbacks are empty, so page changes trigger nothing here.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Without extras, no dealer request is made, app and buyCarBll stay null, and the button
		// forwards the defaults: empty strings, or null for keys missing from a present bundle,
		// and 0 for the ids.
		Bundle bd = getIntent().getExtras();
		if (null != bd){
			title = bd.getString("title");
			mLogo = bd.getString("logo");
			price = bd.getString("price");
			
			// Bundle.getInt returns 0 when the key is missing.
			mTruckinfoID = bd.getInt("truck_info_id");
			mBrandID = bd.getInt("brand_id");
			
			navigation_title.setTitle(title);
			
			app = (BrivelinApplication) getApplication();
			// The business layer is built on the application's shared request queue.
			buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
			
			// The city comes from the application's stored string values and filters the dealer
			// request together with the truck id.
			String city = app.getStringValue("city");
			getDealerList(mTruckinfoID, city);
			
		}

		btnAskMinPrice = (Button) findViewById(R.id.btnAskMinPrice);
		TouchdownView.OnTouchdown(btnAskMinPrice, 0.5f);
		btnAskMinPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 询问底价
				Intent intent = new Intent(TruckDetailActivity.this,
						AskMinPriceActivity.class);
				
				Bundle bd = new Bundle();
				
				// The forwarded extras mirror the incoming ones, except the model name is sent
				// under the key "name" instead of "title".
				bd.putInt("truck_info_id", mTruckinfoID);
				bd.putString("logo", mLogo);
				bd.putString("name", title);
				bd.putString("price", price);
				bd.putInt("brand_id", mBrandID);
				// The source is sent as an enum ordinal, so reordering the enum constants changes
				// the value the receiving screen sees.
				bd.putInt("source", OneTruckEnum.OTE_ASK_MIN_PRICE.OTE_ASK_MIN_PRICE_TRUCK_DETIAL.ordinal());//车款详情
				
				intent.putExtras(bd);
				
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's back button behaves like the system back key.
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}

}
