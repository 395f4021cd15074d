/*
 * Shows the logged-in user's special-line orders as a paged list that grows on load-more and
 * starts again at page one on pull-to-refresh. Each request goes through onRequestData, which
 * records the page in PAGE and saves the list's scroll state. The response returns through a
 * CallBackListener that posts a Message to MyHandler on the main thread. MyHandler appends
 * non-empty pages to special_order_list_loaded and rebuilds the adapter, clearing the list first
 * after a refresh. Empty pages switch load-more off, failures roll PAGE back, and an invalid_token
 * failure sends the user to LoginActivity, whose return refreshes the list when the stored token
 * changed.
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
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SpecialOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialOrderList;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.SpecialOrderListAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//专线运单列表
public class SpecialOrderListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, LoadingView.LoadingViewListener {
    private NavigationTitleView navigation_title = null;
    /**
     * Set by onRefresh so the next non-empty page replaces the loaded rows instead of being
     * appended. It is reset once used and on failure.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true; //第一次加载数据
    /**
     * One-based index of the page last requested. MyHandler reads it to tell the first page from
     * later ones and lowers it after a failed load-more.
     */
    private int PAGE = 1;
    /**
     * Page size. A page shorter than this is treated as the last one.
     */
    private int ROWS = 20;
    /**
     * Holds every row loaded since the last refresh; the adapter is always built over this list.
     */
    List<SpecialOrderEntity> special_order_list_loaded = new ArrayList<SpecialOrderEntity>();//列表所加载的所有专线运单
    private MyHandler handler = new MyHandler();
    private IUserInfoBll userInfoBll;

    private String userID;
    private String token;
    private BrivelinApplication app;
    private XListView listview;
    private LoadingView loadingv;
    private SpecialOrderListAdapter mAdapter;
    private final static int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    private final static int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;

    /**
     * Scroll state saved before each request and restored after the adapter is replaced, so
     * appending a page does not jump the list back to the top.
     */
    private Parcelable state;

    private void getSpecialOrderList(String in_token, String in_user_id, int in_page_index, int in_page_size){
        // Shows the title bar spinner; both MyHandler branches hide it again.
        navigation_title.showProgress(true);
        userInfoBll.getMySpecialOrderList(in_token, in_user_id,
                in_page_index, in_page_size, mGetSpecialOrderListCallBackListener);
    }

    /**
     * Both callbacks only forward the response as a Message, so all list and view updates run
     * inside MyHandler.
     */
    private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T obj) {
            RpGetSpecialOrderList rp_entity = (RpGetSpecialOrderList)obj;
            Message msg = new Message();
            msg.what = MSG_GET_SPECIAL_ORDER_LIST_OK;
            msg.obj = rp_entity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T obj) {
            FailedEntity failedEntity = (FailedEntity)obj;
            Message msg = new Message();
            msg.what = MSG_GET_SPEICAL_ORDER_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private void onRequestData(int in_page_index) {
        // Saved when the request starts, so the restored position is the one the user had before
        // loading began.
        state = listview.onSaveInstanceState();
        PAGE = in_page_index;
        getSpecialOrderList(this.token, this.userID,
                PAGE, ROWS);
    }

    /**
     * 刷新状态返回
     * 将新加载的数据 合并到adapter中去
     * @param in_list
     */
    private void getDataByPageSizeAndIndex(List<SpecialOrderEntity> in_list) {
        // An empty page only disables load-more and leaves the loaded rows as they are.
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false);
        } else {
            // onLoad stops the refresh and load-more indicators and stamps the refresh time.
            onLoad();//执行刷新工作
            // A refresh clears the old rows only once new data has arrived, so they stay visible
            // until then.
            if (isPullReflesh) {
                isPullReflesh = false;
                special_order_list_loaded.clear();
            }

            int isize = in_list.size();

            //将新加载的数据 合并到adapter中去
            for(int i=0;i<isize;i++){
                special_order_list_loaded.add(in_list.get(i));
            }
            fillYYPCListAdapter(mAdapter, special_order_list_loaded);

            //如果总数加载完了 那么就不能在下拉了
            if (in_list.size() < ROWS) {
                listview.setPullLoadEnable(false);
            }
        }
    }

    /**
     * 填充Listview数据
     *
     * @param in_adapter
     * @param in_list
     */
    private void fillYYPCListAdapter(SpecialOrderListAdapter in_adapter,
                                     List<SpecialOrderEntity> in_list) {
        // The current adapter is notified first, and then a new adapter is built over the same
        // list. Replacing the adapter resets the scroll position, which is why the state saved in
        // onRequestData is restored right after setAdapter.
        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
                //显示提示无数据信息
                Toast textToast = Toast.makeText(this, "没有数据",
                        Toast.LENGTH_LONG);
                textToast.show();
            } else {
                //创建adapter对象
                mAdapter = new SpecialOrderListAdapter(this, in_list);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * 停止刷新状态返回
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        // The default locale's short date and time format is used for the refresh time label.
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_order_list);
        initView();
        // getData must follow initView because the first request saves state from listview and
        // uses navigation_title.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("专线运单页面");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专线运单页面");// 保证 onPageEnd 在onPause之前调用
        MobclickAgent.onPause(this);
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("专线运输订单");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        listview = (XListView) findViewById(R.id.listview);
        // Load-more starts enabled. A short or empty page turns it off, and onRefresh turns it
        // back on.
        listview.setPullLoadEnable(true);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        // A cache color hint of 0 makes it transparent.
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    private void getData() {
        this.app = (BrivelinApplication) getApplication();
        // Uses the application-wide request queue; the first request below depends on this being
        // set.
        this.userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
        this.userID = this.app.getStringValue("user_id");
        // The token and user id are read at creation and reused for every page request until a
        // login started for an expired token replaces them.
        this.token = this.app.getStringValue("access_token");

        // The first request asks for page 1, since PAGE starts at 1.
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
        // Re-enabled because an earlier short or empty page may have switched load-more off.
        listview.setPullLoadEnable(true);
        isPullReflesh = true;
        PAGE = 1;                                                   // 刷新是 总是刷新第一页
        onRequestData(PAGE);
    }

    /**
     * If this page fails, MyHandler lowers PAGE again so the next pull asks for the same page. An
     * empty page leaves PAGE advanced and switches load-more off.
     */
    @Override
    public void onLoadMore() {
        PAGE += 1;                                                  //点击下一页，page+1
        onRequestData(PAGE);                                        //重新绑定数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used only for the login started after an invalid_token failure.
        // Backing out of login leaves the same token, so nothing reloads.
        if (requestCode == 0) {
            String newToken = app.getStringValue("access_token");
            if (newToken != null && !newToken.equals(token)) {
                token = newToken;
                userID = app.getStringValue("user_id");
                // Reloads from page 1 using the new token and user id.
                onRefresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SPECIAL_ORDER_LIST_OK: {
                    navigation_title.showProgress(false);
                    loadingv.hide();

                    RpGetSpecialOrderList rp_entity = (RpGetSpecialOrderList)msg.obj;
                    List<SpecialOrderEntity> tmp_list = rp_entity.getSpecialOrderEntities();
                    // The list is read without a null check, so the response is expected to always
                    // carry a list, possibly empty.
                    int count = tmp_list.size();
                    if(count == 0) {
                        // An empty first page means the user has no orders: the stored rows are
                        // cleared and the loading view shows its no-data state. An empty later
                        // page only means the end was reached.
                        if (PAGE == 1) {
                            isPullReflesh = false;
                            special_order_list_loaded.clear();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        listview.setPullLoadEnable(false);
                        listview.stopRefresh();
                        listview.stopLoadMore();

                        String toast_msg = "";
                        if (PAGE == 1) {
                            toast_msg = "没有专线运单数据";
                            loadingv.showNoDataInfo();
                            loadingv.show();
                        } else {
                            toast_msg = "没有更多专线运单数据了";
                        }

                        Toast.makeText(SpecialOrderListActivity.this, toast_msg,
                                Toast.LENGTH_LONG).show();
                    } else {
                        isFirstLoad = false;
                        if (tmp_list.size() > 0) {
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    }

                }
                break;
                case MSG_GET_SPEICAL_ORDER_LIST_FAIL: {
                    navigation_title.showProgress(false);
                    loadingv.hide();

                    listview.stopRefresh();
                    listview.stopLoadMore();

                    // A failed refresh is no longer treated as pending, so the next successful
                    // page is appended rather than replacing the rows.
                    isPullReflesh = false;
                    // Example: load-more moved PAGE from 2 to 3 and failed, so PAGE goes back to 2
                    // and the next onLoadMore asks for page 3 again. PAGE 1 is never lowered.
                    if (PAGE > 1) {
                        PAGE -= 1;
                    }

                    FailedEntity failedEntity = (FailedEntity) msg.obj;

                    // An expired token sends the user to log in with request code 0, which
                    // onActivityResult uses to reload with the new token.
                    if(failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(SpecialOrderListActivity.this, "查询专线运输订单失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SpecialOrderListActivity.this, LoginActivity.class);
                        startActivityForResult(intent,0);
                    }else {
                        Toast.makeText(SpecialOrderListActivity.this, failedEntity.getError() , Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }
}
