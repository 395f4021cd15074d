/*
 * Lets the user pick a province from a list grouped under prefix headers, then chains to
 * CityListActivity for the city and area and returns the combined choice to its caller. The flags
 * sel_city, show_area and required_sel come from the launching intent. They decide whether the
 * right "any province" button is shown and are forwarded unchanged to the city screen. The
 * province list is fetched in onCreate, and the callback posts to MyHandler, which hides the
 * loading view and builds the always-expanded list. When the city screen returns RESULT_OK,
 * onActivityResult merges the tapped province with the returned city and area and finishes with
 * that result.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ProvinceExpandableListviewAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份列表
 */
public class ProvinceListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, LoadingView.LoadingViewListener {

    private NavigationTitleView navigation_title;
    private ExpandableListView eListView;
    private LoadingView loadingv;
    /**
     * The three flags are read from intent extras and stay false when no extras were supplied.
     */
    private boolean selCity = false;
    private boolean showArea = false;
    private boolean requiredSel = false;
    /**
     * Set when a province row is tapped and read again in onActivityResult, so they must still
     * hold that province when the city screen returns.
     */
    private int province_id;
    /**
     * Replaced by the response list before the adapter is built. Child clicks index into it by
     * group and child position, so it must stay the same list the adapter shows.
     */
    private List<ProvinceinfoListEntity> provinceListItemPrefixInfoEntities = new ArrayList<ProvinceinfoListEntity>();
    private String province_name = "";
    private BrivelinApplication app;

    private IBuyCarBll buyCarBll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("省份列表页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("省份列表页面"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setRightButtonParams("不限省份", 0, 45);
        navigation_title.showLeftButton(true);
        navigation_title.setTitle("选择地区");
        navigation_title.registerNavigationTitleListener(this);
        eListView = (ExpandableListView) findViewById(R.id.truck_brand_list);
        eListView.setDivider(null);// 设置分割线为空
        eListView.setGroupIndicator(null);//设置左边箭头为空
        // Consuming the header click stops groups from collapsing; together with expandGroup in
        // setProvinceList, this keeps every province visible.
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //实现禁止展开和关闭父控件的事件
                return true;
            }
        });

        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
               // Group and child positions map directly onto the response list, because
               // setProvinceList builds the adapter in the same order.
               province_id = provinceListItemPrefixInfoEntities.get(groupPosition).getProvinceInfoEntities().get(childPosition).getProvinceID();
                province_name = provinceListItemPrefixInfoEntities.get(groupPosition).getProvinceInfoEntities().get(childPosition).getProvinceName();
                Intent intent = new Intent(ProvinceListActivity.this, CityListActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("province_id", province_id);
                bd.putString("province_name", province_name);
                bd.putBoolean("sel_city", selCity);
                bd.putBoolean("show_area",showArea);
                bd.putBoolean("required_sel",requiredSel);
                intent.putExtras(bd);
                // Request code 0 is the only code handled in onActivityResult.
                startActivityForResult(intent, 0);
                return false;
            }
        });

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    private void initData() {
        app = (BrivelinApplication) getApplication();
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        Bundle bd = getIntent().getExtras();
        // The loading view is shown only when extras exist, but the list is requested either way
        // and both handler branches call hide.
        if (bd != null) {
            loadingv.show();
            selCity = bd.getBoolean("sel_city");
            showArea = bd.getBoolean("show_area");
            requiredSel = bd.getBoolean("required_sel");
            // 只有requiredSel和selCity都为false时才显示右边的按钮
            if(!requiredSel){
                if (!selCity ) navigation_title.showRightButton(true);
            }

        }
        getPrinceList();
    }

    private static final int MSG_GET_PROVINCE_LIST_OK = 0;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
    private ProvinceListActivity.MyHandler handler = new ProvinceListActivity.MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Both outcomes hide the loading view before doing anything else.
            switch (msg.what) {
                case MSG_GET_PROVINCE_LIST_OK:
                    loadingv.hide();
                    RpGetProvinceListEntity provinceListEntity = (RpGetProvinceListEntity) msg.obj;
                    // Stored before the adapter is set so that later child clicks resolve against
                    // this same list.
                    provinceListItemPrefixInfoEntities = provinceListEntity.getProvinceinfoListEntities();
                    setProvinceList(eListView, provinceListItemPrefixInfoEntities);
                    break;
                case MSG_GET_PROVINCE_LIST_FAIL:
                    loadingv.hide();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ProvinceListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private CallBackListener mGetProvinceListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetProvinceListEntity provinceListEntity = (RpGetProvinceListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_OK;
            msg.obj = provinceListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private void getPrinceList() {
        buyCarBll.getProvinceList(mGetProvinceListCallBackListener);

    }

    /**
     * Builds two parallel lists, headers from each entry's prefix and each entry's provinces as
     * that header's children, both filled at the same index i. It then expands every group, so
     * three prefix entries give three expanded headers.
     */
    private void setProvinceList(ExpandableListView elistview, List<ProvinceinfoListEntity> in_list) {
        int count = in_list.size();
        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            groups.add(in_list.get(i).getPrefix());
        }

        List<List<ProvinceInfoEntity>> childs = new ArrayList<List<ProvinceInfoEntity>>();
        for (int i = 0; i < count; i++) {
            List<ProvinceInfoEntity> child = new ArrayList<ProvinceInfoEntity>();
            child = in_list.get(i).getProvinceInfoEntities();
            childs.add(child);
        }

        ProvinceExpandableListviewAdapter viewAdapter = new ProvinceExpandableListviewAdapter(
                this, groups, childs);

        elistview.setAdapter(viewAdapter);
        // Together with setDivider(null) in initView, this leaves rows with no visible separator.
        elistview.setDividerHeight(0);
        for (int i = 0; i < count; i++) {
            elistview.expandGroup(i);
        }
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    /**
     * Returns a nationwide choice without opening the city screen: province id 0 with the name
     * "全国", and zero ids with empty names for city and area.
     */
    @Override
    public void OnTitleRightButtonClick() {
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putInt("province_id", 0);
        bd.putString("province_name", "全国");
        bd.putInt("city_id", 0);
        bd.putString("city_name", "");
        bd.putInt("area_id",0);
        bd.putString("area_name","");
        intent.putExtras(bd);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReload() {

    }

    /**
     * Only request code 0 with RESULT_OK is handled, so a cancelled city screen leaves this list
     * open. Returned extras supply city and area, where a missing key gives 0 for ids and null for
     * names. With no extras, the province is returned alone with zero ids and empty names.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if(resultCode == Activity.RESULT_OK){
                    Bundle bd =data.getExtras();
                    if(bd != null){
                        String city_name = bd.getString("city_name");
                        int city_id = bd.getInt("city_id");
                        String area_name = bd.getString("area_name");
                        int area_id = bd.getInt("area_id");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The province comes from the fields set by the child click, since the
                        // city screen's result carries only city and area keys.
                        bundle.putInt("province_id",province_id);
                        bundle.putString("province_name",province_name);
                        bundle.putString("city_name",city_name);
                        bundle.putInt("city_id",city_id);
                        bundle.putInt("area_id",area_id);
                        bundle.putString("area_name",area_name);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else{
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("province_id",province_id);
                        bundle.putString("province_name",province_name);
                        bundle.putInt("city_id",0);
                        bundle.putString("city_name","");
                        bundle.putInt("area_id",0);
                        bundle.putString("area_name","");
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                break;
        }
    }

}
