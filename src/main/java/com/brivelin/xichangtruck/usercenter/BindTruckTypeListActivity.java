/*
 * Lists the truck types from the bind_truck_trucktype string array and returns the one the user
 * taps to the calling activity. initData numbers the entries from 1 in array order, and
 * onItemClick returns the same 1-based number under truck_type_id with RESULT_OK before finishing.
 */
package com.brivelin.xichangtruck.usercenter;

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

/*******************************************************
 * 车辆类型列表页面
 ******************************************************/
public class BindTruckTypeListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener,AdapterView.OnItemClickListener {
    /**导航条**/
    private NavigationTitleView navigation_title ;
    private TruckTypeListAdapter adapter;
    private ListView lvTruckType;
    /**
     * Filled once in initData; the adapter shows these items in array order.
     */
    private List<TruckTypeItem> truckTypeItems = new ArrayList<TruckTypeItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_type_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车型列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车型列表页面");
        MobclickAgent.onPause(this);
    }


    private void initView(){

        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null,R.drawable.main_navigation_back_n,45);
        navigation_title.setTitle("车型");
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        lvTruckType = (ListView) findViewById(R.id.lvTruckType);
        lvTruckType.setOnItemClickListener(this);


    }

    private void initData() {
        String[] truck_type = getResources().getStringArray(R.array.bind_truck_trucktype);
        for (int i = 0; i < truck_type.length; i++) {
            // IDs start at 1, so the first array entry is type 1.
            TruckTypeItem truckTypeItem = new TruckTypeItem(i+1, truck_type[i]);
            truckTypeItems.add(truckTypeItem);
        }

        adapter = new TruckTypeListAdapter(this,truckTypeItems);
        lvTruckType.setAdapter(adapter);
        lvTruckType.setDividerHeight(0);
    }

    @Override
    public void onTitleLeftButtonClick() {
       this.onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Position i maps to ID i + 1, matching initData; tapping the third row, position 2,
        // returns 3 to the caller in the result extras.
        bundle.putInt("truck_type_id", i + 1);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
