/*
 * Shows the user's concrete transport orders in a pull-to-refresh list that loads ROWS orders per
 * page and appends each new page to the rows already loaded. onCreate sets up the views, reads
 * user_id and access_token from the application and requests page 1. A refresh resets to page 1,
 * and reaching the bottom asks for the next page. Replies come through the callback as Messages to
 * MyHandler, which stops the list's indicators, merges or reports the result, and on failure rolls
 * the page number back. An invalid_token failure opens the login screen, and a changed token on
 * return triggers a refresh.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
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
import com.ixvivel.networkmodule.entity.ConcreteOrderEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteOrderList;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ConcreteOrderListAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConcreteOrderListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, LoadingView.LoadingViewListener {

    private NavigationTitleView navigation_title = null;

    private static final int MSG_GET_CONCRETE_ORDER_LIST_OK=0;
    private static final int MSG_GET_CONCRETE_ORDER_LIST_FAIL=1;

    private ConcreteOrderListAdapter mAdapter;
    private XListView listview;
    /**
     * Scroll position captured just before each request and reapplied after the new adapter is
     * set, so appending a page returns the view to where it was.
     */
    private Parcelable state;
    /**
     * Set by onRefresh so that the next non-empty reply clears the loaded rows before appending;
     * the earlier rows stay visible until that reply arrives.
     */
    private boolean isPullReflesh=false;

    private boolean isFirstLoad = true;

    private LoadingView loadingv;

    /**
     * PAGE is the 1-based page last requested; ROWS is the page size sent with each request and
     * also the threshold for spotting the last page.
     */
    private int PAGE = 1;
    private int ROWS = 20;

    /**
     * Every row loaded so far across pages, in arrival order; each adapter is built over this
     * cumulative list.
     */
    List<ConcreteOrderEntity> concrete_order_list_loaded = new ArrayList<ConcreteOrderEntity>();

    /***********************get concrete list task********************************/

    private IUserInfoBll userInfoBll;

    private void getConcreteOrderList(String in_token,  String in_user_id, int in_page_index, int in_page_size){
        // The title's progress indicator is turned off again in both branches of MyHandler.
        navigation_title.showProgress(true);

        userInfoBll.getMyConcreteOrderList(in_token, in_user_id, in_page_index, in_page_size, mGetConcreteOrderListCallBackListener);
    }

    private MyHandler handler = new MyHandler();//获取订单列表Handler

    /**
     * 订单列表回调
     */
    private CallBackListener mGetConcreteOrderListCallBackListener = new CallBackListener(){

        @Override
        public <T> void requestSuccess(T entity){
            RpGetConcreteOrderList getConcreteOrderList = (RpGetConcreteOrderList) entity;

            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_ORDER_LIST_OK;
            msg.obj = getConcreteOrderList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity){
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_ORDER_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /***********************get concrete list end********************************/

    private void onRequestData(int in_page_index){
        state = listview.onSaveInstanceState();	//下拉请求时，保留列表位置

        PAGE = in_page_index;
        getConcreteOrderList(token, userID, PAGE, ROWS);
    }

    /**
     * 加载更多使用
     * @param in_list
     */
    private void getDataByPageSizeAndIndex(List<ConcreteOrderEntity> in_list){
        // MyHandler only calls this with a non-empty list, so the else branch merely disables
        // loading more.
        if(in_list!=null&&in_list.size()!=0){
            onLoad();

            if(isPullReflesh){
                isPullReflesh=false;
                concrete_order_list_loaded.clear();
            }

            //将上一个页面加载的数据集合与当前数据集合合并
            int isize = in_list.size();

            for (int i = 0; i < isize; i++)
            {
                concrete_order_list_loaded.add(in_list.get(i));
            }

            fillYYPCListAdapter(mAdapter, concrete_order_list_loaded);

            // A short page marks the end: with ROWS at 20, a reply of 15 rows disables pulling for
            // more, while a full 20 leaves it on.
            if (in_list.size() < ROWS)
            {
                listview.setPullLoadEnable(false);
            }
        } else{
            listview.setPullLoadEnable(false);
        }
    }

    //设置Adapter
    private void fillYYPCListAdapter(ConcreteOrderListAdapter in_adapter, List<ConcreteOrderEntity> in_list)
    {
        // The old adapter is notified first, then for any non-empty list a new adapter over the
        // same cumulative list replaces it.
        if (in_adapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }

        if (in_list != null)
        {
            int count = in_list.size();
            if (count == 0)
            {
                Toast textToast = Toast.makeText(ConcreteOrderListActivity.this, "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            }
            else
            {
                mAdapter = new ConcreteOrderListAdapter(ConcreteOrderListActivity.this, in_list);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                // Restores the position saved in onRequestData after the adapter swap.
                listview.onRestoreInstanceState(state);
            }
        }
    }

    private void onLoad()
    {
        // Ends both the refresh and load-more indicators and stamps the header with the current
        // time in the default locale's short date-time format.
        listview.stopRefresh();
        listview.stopLoadMore();

        Date now = new Date();

        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concrete_order_list);
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("混凝土运单页面"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("混凝土运单页面"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private void initView() {

        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("混凝土运输订单");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        listview=(XListView) findViewById(R.id.listview);
        // Loading more starts enabled; it is turned off when a page comes back short or empty, and
        // back on by onRefresh.
        listview.setPullLoadEnable(true);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);				//滚动停止后，立即隐藏滚动条
        listview.setCacheColorHint(0);							//消除拖动背景
        listview.setXListViewListener(this);				//必须要设置，监听刷新和到底操作

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    private String token,userID;

    private BrivelinApplication app;

    private void getData() {

        app = (BrivelinApplication) getApplication();

        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);

        userID = app.getStringValue("user_id");
        // Kept in fields so every page request and the token comparison in onActivityResult use
        // the same pair.
        token = app.getStringValue("access_token");

        onRequestData(PAGE);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, since an earlier short page may have disabled it, and restarts at
        // page 1.
        listview.setPullLoadEnable(true);
        isPullReflesh=true;

        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // PAGE advances before the request; if it fails, MyHandler steps it back, so from 2 a
        // failed load of 3 returns to 2 and the next attempt asks for 3 again.
        ++PAGE;
        onRequestData(PAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the login screen started with code 0 is judged by the token alone,
        // whatever the result code: only a non-null token that differs from the current one
        // reloads from page 1.
        if (requestCode == 0) {
            String newToken = app.getStringValue("access_token");
            if (newToken != null && !newToken.equals(token)) {
                token = newToken;
                userID = app.getStringValue("user_id");
                onRefresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class MyHandler extends Handler {

        public void handleMessage(Message msg){

            switch(msg.what) {
                case MSG_GET_CONCRETE_ORDER_LIST_OK://获取列表成功

                    navigation_title.showProgress(false);

                    loadingv.hide();

                    RpGetConcreteOrderList getConcreteOrderList = (RpGetConcreteOrderList) msg.obj;

                    List<ConcreteOrderEntity> concreteOrderEntities = getConcreteOrderList.getConcreteOrderEntities();

                    int count = concreteOrderEntities.size();
                    // An empty page ends paging. On page 1 it means there are no orders at all, so
                    // the no-data view is shown; on later pages only the no-more toast appears and
                    // the rows already loaded stay.
                    if(0==count){
                        if(null!=mAdapter){
                            mAdapter.notifyDataSetChanged();
                        }

                        listview.setPullLoadEnable(false);
                        listview.stopRefresh();
                        listview.stopLoadMore();

                        String toast = "没有更多混凝土运单数据了";
                        if(PAGE==1){
                            toast = "没有混凝土运单数据";
                            loadingv.showNoDataInfo();
                            loadingv.show();
                        }

                        Toast.makeText(ConcreteOrderListActivity.this, toast, Toast.LENGTH_LONG).show();

                        return;
                    }

                    isFirstLoad =false;

                    //加载分页
                    List<ConcreteOrderEntity> tmp_list=new ArrayList<>();

                    // The new page goes to getDataByPageSizeAndIndex, which appends it; because
                    // the empty case returned above, this size check always takes its first
                    // branch.
                    tmp_list=concreteOrderEntities;

                    if (tmp_list.size() > 0)
                    {
                        getDataByPageSizeAndIndex(tmp_list);
                    } else{
                        listview.setPullLoadEnable(false);
                    }

                    break;
                case MSG_GET_CONCRETE_ORDER_LIST_FAIL://获取列表失败

                    navigation_title.showProgress(false);

                    loadingv.hide();

                    listview.stopRefresh();
                    listview.stopLoadMore();

                    // Undoes the increment made by onLoadMore so the failed page is requested
                    // again; the page number never drops below 1.
                    if(PAGE>1){
                        PAGE--;
                    }

                    FailedEntity failedEntity = (FailedEntity)msg.obj;
                    if(failedEntity.getError().equals("invalid_token")){//判断是否是access_token过期

                        Toast.makeText(ConcreteOrderListActivity.this, "查询混凝运土输订单失败，请重新登录", Toast.LENGTH_SHORT).show();

                        Intent intent=new Intent(ConcreteOrderListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else{
                        Toast.makeText(ConcreteOrderListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

}
