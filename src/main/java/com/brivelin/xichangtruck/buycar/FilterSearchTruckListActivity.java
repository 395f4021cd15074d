/*
 * Lists the trucks that match a search filter, one page at a time, in a pull-to-refresh XListView.
 * The filter is the brand id, tags, price range and type from the intent. Requests go through
 * IBuyCarBll with the current PAGE and ROWS rows per page. The callback posts to MyHandler, which
 * appends each page to brand_car_info_list_loaded and rebuilds the adapter; after a pull refresh
 * it clears the list first. onRefresh resets to page 1, onLoadMore moves to the next page, and a
 * failed request steps PAGE back by one. Tapping a row opens the truck detail screen, and a row's
 * price button opens the lowest-price inquiry screen.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.BrandCarListInfo;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFilterSearchCarListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.BrandTruckListAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FilterSearchTruckListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, BrandTruckListAdapter.BrandTruckListAdapterListener, LoadingView.LoadingViewListener{

    private BrivelinApplication app;

    private NavigationTitleView navigation_title=null;//标题
    private XListView listview;
    private BrandTruckListAdapter mAdapter;

    private LoadingView loadingv;

    private IBuyCarBll buyCarBll;
    /**
     * Set by onRefresh and cleared when the next response is handled. While it is set, the next
     * page replaces the loaded rows instead of being appended.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    /**
     * One-based index of the page most recently requested.
     */
    private int PAGE=1;
    /**
     * Page size. A page shorter than this is treated as the last one and turns load-more off.
     */
    private int ROWS=20;
    /**
     * Holds every row loaded so far across pages; onItemClick indexes into it.
     */
    List<BrandCarListInfo> brand_car_info_list_loaded = new ArrayList<>();
    /**
     * Scroll state saved before each request and restored after the new adapter is set, so
     * rebuilding the adapter keeps the list position.
     */
    private Parcelable state;
    private int b_id;
    private String tags;
    private double low_price;
    private double high_price;
    int type;
    private MyHandler handler = new MyHandler();
    private static final int MSG_GET_BRAND_TRUCK_LIST_OK = 0;
    private static final int MSG_GET_BRAND_TRUCK_LIST_FAIL = 1;

    /**
     * initView must run first, because initData uses the loading view, the title view and the
     * list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search_truck_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("筛选车辆查询列表页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("筛选车辆查询列表页面");
        MobclickAgent.onPause(this);
    }

    /*
    * @description 初始化view
    */
    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        listview= (XListView)findViewById(R.id.listview);
        listview.setPullLoadEnable(true);
        listview.setOnItemClickListener(this);

        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    /*
    * @description 初始化data
    */
    private void initData() {
        app = (BrivelinApplication) getApplication();
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        Bundle bd=getIntent().getExtras();
        // Without extras, nothing is requested and the loading view is never shown.
        if(bd!=null){
            loadingv.show();
            b_id = bd.getInt("bid");
            type = bd.getInt("type");
            tags = bd.getString("tags");
            low_price = bd.getDouble("low_price");
            high_price = bd.getDouble("high_price");
            //获取title
            String title=bd.getString("title");
            navigation_title.setTitle(title);

            onRequestData(PAGE);
        }
    }

    /*
    * @description 发送请求获取品牌车辆列表
    */
    private void onRequestData(int in_page_index) {
        // Saves the scroll position before the response replaces the adapter.
        state = listview.onSaveInstanceState();
        PAGE=in_page_index;
        getBrandTruckList(b_id,tags,low_price,high_price,in_page_index,ROWS);
    }

    /*
    * @description 发送请求获取品牌车辆列表
    */
    private void getBrandTruckList(int in_brand_id,String in_tags,double in_low_price,double in_high_price,int in_page_index,int in_page_size) {
        // type is read from the field set in initData rather than passed as a parameter.
        buyCarBll.getSearchTruckList(in_brand_id,in_tags,in_low_price,in_high_price,in_page_index,in_page_size,type,mGetBrandTruckListCallBackListener);
    }

    /*
    * @description 获取品牌车辆列表回调
    */
    private CallBackListener mGetBrandTruckListCallBackListener = new CallBackListener() {
        // Posts the response so that MyHandler updates the list on the handler's thread.
        public <T> void requestSuccess(T result) {
            RpGetFilterSearchCarListEntity getBrandcarListEntity = (RpGetFilterSearchCarListEntity) result;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_TRUCK_LIST_OK;
            msg.obj = getBrandcarListEntity;
            handler.sendMessage(msg);
        }
        public <T> void requestFailed(T result) {
            FailedEntity fe = (FailedEntity) result;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_TRUCK_LIST_FAIL;
            msg.obj = fe;
            handler.sendMessage(msg);
        }
    };

    /*
     * @description listview数据加载监听
     * */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_BRAND_TRUCK_LIST_OK:
                    loadingv.hide();
                    RpGetFilterSearchCarListEntity getBrandcarListEntity = (RpGetFilterSearchCarListEntity) msg.obj;
                    List<BrandCarListInfo> brandCarInfos= getBrandcarListEntity.getBrandCarInfos();
                    int count = brandCarInfos.size();
                    // An empty page stops the refresh and load animations and turns load-more off.
                    // After a pull refresh it also clears the loaded rows, so the list becomes
                    // empty.
                    if (count == 0) {
                        onLoad();
                        if (isPullReflesh) {
                            isPullReflesh = false;
                            brand_car_info_list_loaded.clear();
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        }
                        listview.setPullLoadEnable(false);
                        Toast.makeText(FilterSearchTruckListActivity.this, "没有数据", Toast.LENGTH_LONG).show();
                    } else {
                        isFirstLoad = false;
                        List<BrandCarListInfo> tmp_list = new ArrayList<>();
                        tmp_list = brandCarInfos;
                        if (tmp_list.size() > 0) {
                            // Passes the non-empty page on to be appended.
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    }
                    break;
                case MSG_GET_BRAND_TRUCK_LIST_FAIL:
                    loadingv.hide();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failure on page 3 sets PAGE to 2, and the
                    // next load-more requests page 3 again. Page 1 is never decremented.
                    if (PAGE > 1) PAGE--;
                    FailedEntity fe = (FailedEntity) msg.obj;
                    Toast.makeText(FilterSearchTruckListActivity.this, fe.getError(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

     /*
     * @description 将本页数据追加到已加载列表并刷新显示
     */
    private void getDataByPageSizeAndIndex(List<BrandCarListInfo> in_list) {
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false);
            return;
        }
        onLoad();
        if (isPullReflesh == true) {
            isPullReflesh = false;
            brand_car_info_list_loaded.clear();
        }
        int isize = in_list.size();
        for (int i = 0; i < isize; i++) {
            brand_car_info_list_loaded.add(in_list.get(i));
        }
        fillYYPCListAdapter(mAdapter,brand_car_info_list_loaded);

        if (in_list.size() < ROWS) {
            listview.setPullLoadEnable(false);
        }
    }

     /*
     * @description 用已加载数据填充列表适配器
     */
    private void fillYYPCListAdapter(BrandTruckListAdapter in_adapter, List<BrandCarListInfo> in_list) {
        if (in_adapter != null)
            mAdapter.notifyDataSetChanged();
        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
                Toast textToast = Toast.makeText(this, "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            } else {
                // Each non-empty fill builds a new adapter over the whole loaded list and restores
                // the saved scroll state, so the view keeps its position after an append.
                mAdapter=new BrandTruckListAdapter(FilterSearchTruckListActivity.this,in_list, this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);//listview分隔线设置

                listview.onRestoreInstanceState(state);
            }
        }
    }

     /*
     * @description 停止刷新或加载，显示刷新时间
     * */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

     /*
     * @description 标题事件监听
     */
    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, because a short or empty earlier page may have turned it off.
        listview.setPullLoadEnable(true);
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. If the request fails, the handler undoes this increment.
        PAGE = PAGE + 1;
        onRequestData(PAGE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped and the other positions are read at i - 1, which treats the list
        // as having one leading header row; position 1 maps to index 0.
        if (i != 0) {
            //往TruckDetailActivity中传递的数据
            int truck_info_id = brand_car_info_list_loaded.get(i - 1).getId();
            String title = brand_car_info_list_loaded.get(i - 1).getName();
            int brand_id = brand_car_info_list_loaded.get(i - 1).getBrand_id();
            String logo = brand_car_info_list_loaded.get(i - 1).getLogo();
            String price = brand_car_info_list_loaded.get(i - 1).getLow_price();
            Bundle bd2 = new Bundle();
            Intent it = new Intent(this, TruckDetailActivity.class);
            bd2.putInt("truck_info_id",truck_info_id);
            bd2.putString("title", title);
            bd2.putInt("brand_id", brand_id);
            bd2.putString("logo", logo);
            bd2.putString("price", price);
            it.putExtras(bd2);
            startActivity(it);
        }
    }

    @Override
    public void doAskMinPrice(int truck_info_id, String logo, String truck_name, String price) {
        Intent intent = new Intent(this, AskMinPriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("truck_info_id", truck_info_id);
        bundle.putString("logo", logo);
        bundle.putString("name", truck_name);
        bundle.putString("price", price);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onReload() {

    }
}
