/*
 * Shows the trucks of one brand, grouped and fully expanded, after fetching them with the brand
 * and series ids passed in the launching intent. A tapped truck is either returned to the caller
 * as a result or opened on its detail page. onCreate builds the views and then starts the request.
 * The network callback turns success or failure into a Message for MyHandler, which updates the
 * loading view and fills the list on the main thread. setTruckList copies the shown groups into
 * brandCarInfoArrayList, and the child click handler reads from that list by group and child
 * position, so both must stay in the same order.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.BrandCarListInfo;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.RltBrandCarInfo;
import com.ixvivel.networkmodule.entity.response.RpGetBrandcarListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.BrandEListViewAdapter;
import com.brivelin.xichangtruck.config.OneTruckEnum;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

public class BrandTruckListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener,BrandEListViewAdapter.BrandEListViewAdapterListener,LoadingView.LoadingViewListener{

    /**
     * What codes MyHandler switches on; the network callback puts one of these in Message.what.
     */
    private final static int MSG_GET_BRAND_TRUCK_LIST_OK=0;
    private final static int MSG_GET_BRAND_TRUCK_LIST_FAIL=1;
    /**
     * Brand and series ids read from the "bid" and "sid" extras; Bundle.getInt yields 0 when a key
     * is missing.
     */
    private int b_id,s_id;
    private NavigationTitleView navigation_title=null;
    private BrivelinApplication app;
    private ExpandableListView eListView;
    private LoadingView loadingv;
    /**
     * Holds only the groups that have at least one truck, in adapter order, so a click's
     * groupPosition and childPosition index straight into it.
     */
    private List<RltBrandCarInfo> brandCarInfoArrayList = new ArrayList<>();
    private IBuyCarBll buyCarBll;
    /**
     * Set from the "compare" extra; when true, a child click ends the screen with the truck id as
     * its result instead of opening the detail page.
     */
    private boolean isCompare=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_truck_list);
        // initView must run first because getData uses loadingv and navigation_title.
        initView();
        getData();
    }

    private void initView(){
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null,R.drawable.main_navigation_back_n,45);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        eListView = (ExpandableListView) findViewById(R.id.truck_brand_list);
        eListView.setDivider(null);
        eListView.setGroupIndicator(null);
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so tapping a brand header does not
                // collapse its group and the groups stay expanded.
                return true;
            }
        });
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                int truck_info_id=brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getId();
                String title = brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getName();
                int brand_id = brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getBrand_id();
                String logo = brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getLogo();
                String price = brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getLow_price();
                // In compare mode only truck_info_id goes back to the caller through setResult;
                // the other values read above are used only on the detail path.
                if(isCompare){
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    bd.putInt("truck_info_id",truck_info_id);
                    intent.putExtras(bd);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    Bundle bd = new Bundle();
                    Intent intent = new Intent(BrandTruckListActivity.this, TruckDetailActivity.class);
                    bd.putInt("truck_info_id", truck_info_id);
                    bd.putString("title", title);
                    bd.putInt("brand_id", brand_id);
                    bd.putString("logo", logo);
                    bd.putString("price", price);
                    // The ordinal of this enum constant tells the detail page which entry point
                    // opened it.
                    bd.putInt("source", OneTruckEnum.OTE_ASK_MIN_PRICE.OTE_ASK_MIN_PRICE_TRUCKLIST_ITEM.ordinal());
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                return false;
            }
        });
        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    private void getData(){
        app = (BrivelinApplication) this.getApplication();
        buyCarBll = new BuyCarBll(app.requestQueue);
        Bundle bd = getIntent().getExtras();
        // With no extras no request is made, the loading view is never shown and the list stays
        // empty.
        if(bd != null){
            loadingv.show();
            b_id = bd.getInt("bid");
            s_id = bd.getInt("sid");
            String title = bd.getString("title");
            isCompare = bd.getBoolean("compare");
            navigation_title.setTitle(title);
            getBrandTruckList(b_id,s_id);
        }
    }

    private  void getBrandTruckList(int b_id,int s_id){
        buyCarBll.getBrandcarsList(b_id,s_id,mGetBrandTruckListCallBackListener);
    }

    private void setTruckList(ExpandableListView elistview,  List<RltBrandCarInfo> in_list){
        try {
            // Brands with no trucks are dropped from both groups and childs, so index i in one
            // matches index i in the other; for input brands with 2, 0 and 4 trucks, groups holds
            // the first and third names and childs their lists of 2 and 4.
            int count = in_list.size();
            List<String> groups = new ArrayList();
            for(int i=0;i<count;i++){
                if(in_list.get(i).getBrandCarInfos().size()>0){
                    groups.add(in_list.get(i).getName());
                }
            }

            List<List<BrandCarListInfo>> childs = new ArrayList();
            for(int i=0;i<count;i++){
                ArrayList cities = new ArrayList();
                if (in_list.get(i).getBrandCarInfos().size()>0){
                    List<BrandCarListInfo> child = in_list.get(i).getBrandCarInfos();
                    childs.add(child);
                }
            }
            BrandEListViewAdapter viewAdapter = new BrandEListViewAdapter(this, groups, childs,this);
            elistview.setAdapter(viewAdapter);
            elistview.setDividerHeight(0);
            for(int i=0;i<count;i++){
                elistview.expandGroup(i);
            }
            // Rebuilds the click-lookup list from the filtered groups, so in the example above
            // group position 1 maps to the third input brand rather than the second.
            for (int i=0;i<groups.size();i++){
                RltBrandCarInfo info = new RltBrandCarInfo();
                info.setName(groups.get(i));
                info.setBrandCarInfos(childs.get(i));
                brandCarInfoArrayList.add(info);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Created as a field while the activity is constructed, so its Handler is bound to the main
     * thread's looper and handleMessage can touch views whichever thread the callback runs on.
     */
    class MyHandler extends Handler {
        @Override
        // 子类必须重写此方法,接受数据
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_GET_BRAND_TRUCK_LIST_OK:
                    loadingv.hide();
                    RpGetBrandcarListEntity brandcarListEntity = (RpGetBrandcarListEntity) msg.obj;
                    // A null entity just hides the loading view; an empty list shows it again with
                    // its no-data message.
                    if(brandcarListEntity!=null){
                        List<RltBrandCarInfo> brandCarInfos = brandcarListEntity.getRltBrandCarInfos();
                        if(brandCarInfos.size()>0){
                            setTruckList(eListView,brandCarInfos);
                        }else{
                            loadingv.showNoDataInfo();
                            loadingv.show();
                        }
                    }
                    break;
                case MSG_GET_BRAND_TRUCK_LIST_FAIL:
                    loadingv.hide();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // The failure only shows the error text; the list stays as it was and onReload
                    // does nothing, so this screen offers no retry.
                    Toast.makeText(BrandTruckListActivity.this,failedEntity.getError(),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    private MyHandler handler = new MyHandler();


    private CallBackListener mGetBrandTruckListCallBackListener=new CallBackListener() {
        @Override
        public  <T> void requestSuccess(T entity) {
            RpGetBrandcarListEntity getBrandcarListEntity = (RpGetBrandcarListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_TRUCK_LIST_OK;
            msg.obj = getBrandcarListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_TRUCK_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "品牌车辆查询列表页面" ); //统计页面
        MobclickAgent.onResume(this);  //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "品牌车辆查询列表页面" ); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }


    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    /**
     * initView never shows the right button on this screen, so this stays empty.
     */
    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void doAskMinPrice(int truck_info_id, String logo, String truck_name, String price) {
        Intent intent = new Intent(this, AskMinPriceActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("truck_info_id",truck_info_id);
        bd.putString("logo",logo);
        bd.putString("name",truck_name);
        bd.putString("price",price);
        intent.putExtras(bd);
        startActivity(intent);
    }
}
