/*
 * Shows a list of truck types read from a string-array resource and returns the user's pick to the
 * calling activity as a result. onCreate wires the navigation bar and list first, then builds the
 * items, numbering them from 1. Tapping a row returns that item's id and name under
 * "truck_type_id" and "truck_type_name". The right title button returns id 0 with "不限", so 0 is
 * reserved for that choice. onResume and onPause bracket the page for MobclickAgent analytics.
 */
package com.brivelin.xichangtruck.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.adapter.TruckTypeListAdapter;
import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

public class TruckTypeListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener,
		AdapterView.OnItemClickListener {

	private NavigationTitleView navigation_title;
	private ListView lvTruckType;

	private TruckTypeListAdapter adapter;
	/**
	 * Filled once in initData, and list positions match the resource array's indices, so
	 * onItemClick can index it directly by position.
	 */
	private List<TruckTypeItem> truckTypeItems = new ArrayList<TruckTypeItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_truck_type_list);
		this.initView();
		// initView must run first, because initData sets the adapter on lvTruckType, which is null
		// until found.
		this.initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same page name, so each
		// visible stretch is timed.
		MobclickAgent.onPageStart("车型列表页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("车型列表页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.setRightButtonParams("不限", 0, 45);
		navigation_title.setTitle("车型");
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.registerNavigationTitleListener(this);
		lvTruckType = (ListView) findViewById(R.id.lvTruckType);
		lvTruckType.setOnItemClickListener(this);
	}

	private void initData() {
		String[] truck_type = this.getResources().getStringArray(R.array.special_traffic_trucktype);
		for (int i = 0; i < truck_type.length; i++) {
			// Ids are the index plus one: for example, the third array entry gets id 3. This
			// leaves 0 free for the choice the right title button sends.
			TruckTypeItem truckTypeItem = new TruckTypeItem( i + 1, truck_type[i]);
			truckTypeItems.add(truckTypeItem);
		}
		adapter = new TruckTypeListAdapter(this,truckTypeItems);
		lvTruckType.setAdapter(adapter);
	}

	@Override
	public void onTitleLeftButtonClick() {
		TruckTypeListActivity.this.onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("truck_type_id",0);
		bundle.putString("truck_type_name", "不限");
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into truckTypeItems because the adapter was built from this
		// same list.
		int truck_type_id = truckTypeItems.get(position).getType_id();
		String truck_type_name = truckTypeItems.get(position).getType_name();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("truck_type_id",truck_type_id);
		bundle.putString("truck_type_name", truck_type_name);
		intent.putExtras(bundle);
		// Hands RESULT_OK and the extras back to whoever started this activity; finish then closes
		// the list.
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
