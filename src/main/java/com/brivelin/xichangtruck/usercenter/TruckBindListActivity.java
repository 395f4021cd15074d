/*
 * Shows the truck-management screen: a title bar with a back arrow, a ListView and an image that
 * opens TruckBindActivity.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/**
 * 车辆绑定列表管理
 */
public class TruckBindListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
    private NavigationTitleView navigation_title;
    private ListView lvBindTruck;
    private ImageView imgGotoBind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_bind_list);
        initView();
    }

    /**
     * Called once from onCreate to set up the title bar and attach the tap handler to imgGotoBind.
     */
    private void initView() {
        navigation_title = (NavigationTitleView)findViewById(R.id.navigator_tv);
        navigation_title.setTitle("车辆管理");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        lvBindTruck = (ListView)findViewById(R.id.lvBindTruck);
        imgGotoBind = (ImageView)findViewById(R.id.imgGotoBind);
        imgGotoBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with plain startActivity, so no result comes back here when
                // TruckBindActivity closes.
                Intent intent = new Intent(TruckBindListActivity.this,TruckBindActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTitleLeftButtonClick() {
        // The back arrow behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }
}
