/*
 * Lists the entries that getChewuList returns for the stored user ID in a pull-to-refresh list.
 * Each row can be cancelled through delChewu after a confirmation dialog, and the submit button
 * opens ChewuAddActivity. Network callbacks never touch views: each wraps its result in a Message
 * with its own what code and posts it to MyHandler, which updates the list, the loading view and
 * the title progress. Loaded rows build up in special_order_list_loaded, and a refresh sets
 * isPullReflesh so that the next successful reply clears them first. An invalid_token error opens
 * LoginActivity, and coming back to this screen runs onRestart, which reloads the credentials and
 * refreshes.
 */
package com.brivelin.xichangtruck.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ServiceChewuEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceChewuListEntitiy;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ServiceChewuListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 综合车务
 */
public class ChewuActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, LoadingView.LoadingViewListener, ServiceChewuListAdapter.ServiceGongShangListAdapterListener {

    /**
     * Opens ChewuAddActivity; when that screen closes, onRestart refreshes this list.
     */
    Button btnSubmit;

    private BrivelinApplication app;
    private IServiceBll userInfoBll;
    private String token;
    private String userID;

    private XListView listview;
    private NavigationTitleView navigation_title = null;
    /**
     * Set by onRefresh and cleared by the next successful reply, which then empties
     * special_order_list_loaded before adding rows, so a refresh replaces the list instead of
     * appending to it.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    /**
     * Scroll position that onRequestData captures before each request and fillYYPCListAdapter
     * restores after installing a new adapter, so rebuilding the adapter keeps the user's place.
     */
    private Parcelable state;
    /**
     * Current page: 1 on the first load and after onRefresh, and raised by one in onLoadMore.
     */
    private int PAGE = 1;
    /**
     * Page size; a reply with fewer rows than this, for example 12 of 20, turns load-more off.
     */
    private int ROWS = 20;
    private ServiceChewuListAdapter mAdapter;
    private LoadingView loadingv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_jingying_loan);
        initView();
        // getData uses loadingv and listview, which initView looks up, so these two calls must
        // stay in this order.
        getData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("综合车务");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        listview = (XListView) findViewById(R.id.listview);
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChewuAddActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        loadingv.show();
        app = (BrivelinApplication) getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        // Every request made through userInfoBll uses the application's shared Volley queue.
        userInfoBll = new ServiceBll(requestQueue);
        // Both values come from app storage. They are read here and again in onRestart, and reused
        // for every request in between.
        userID = this.app.getStringValue("user_id");
        token = this.app.getStringValue("access_token");
        onRequestData(PAGE);
    }

    @Override
    protected void onRestart() {
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRefresh();
        super.onRestart();
    }

    @Override
    public void onReload() {
    }

    /**
     * Sends the delete for one row. The reply comes back through delFollowCallBackListener and, on
     * success, starts onRefresh.
     */
    private void delFollow(String id) {
        userInfoBll.delChewu(id, delFollowCallBackListener);
    }

    @Override
    public void cancel(final String uid) {
        new AlertDialog.Builder(this)
                .setTitle("取消申请提示")
                .setMessage("确定要取消申请吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delFollow(uid);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    private void getSpecialOrderList(final String token, final String user_id
            , int page, int rows) {
        // The title progress shown here is hidden again by both handler branches for the list
        // reply.
        navigation_title.showProgress(true);
        userInfoBll.getChewuList(user_id, "2", mGetSpecialOrderListCallBackListener);
    }


    private void onRequestData(int in_page_index) {
        // All list requests pass through here, so the scroll state is always saved before PAGE
        // changes and the call goes out.
        state = listview.onSaveInstanceState();
        PAGE = in_page_index;
        getSpecialOrderList(token, userID,
                PAGE, ROWS);
    }

    /**
     * Merges one non-empty page into special_order_list_loaded and hands the whole list to a new
     * adapter. After a refresh, a 20-row reply leaves 20 rows and load-more unchanged, while a
     * 7-row reply leaves 7 rows and turns load-more off.
     */
    private void getDataByPageSizeAndIndex(List<ServiceChewuEntity> in_list) {
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false); // 不允许加载更多
            return;
        }
        // Stops the header and footer spinners before the list changes.
        onLoad();
        if (isPullReflesh) {
            isPullReflesh = false;
            special_order_list_loaded.clear();
        }
        int isize = in_list.size();
        for (int i = 0; i < isize; i++) {
            special_order_list_loaded.add(in_list.get(i));
        }
        fillYYPCListAdapter(mAdapter, special_order_list_loaded);
        if (in_list.size() < ROWS) {
            listview.setPullLoadEnable(false); // 不允许加载更多
        }
    }

    /**
     * Notifies the current adapter, then for a non-empty list replaces it with a new adapter over
     * the same list and restores the scroll state. An empty list only shows a toast and keeps the
     * old adapter.
     */
    private void fillYYPCListAdapter(ServiceChewuListAdapter in_adapter, List<ServiceChewuEntity> in_list) {
        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
                Toast textToast = Toast.makeText(this, "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            } else {
                mAdapter = new ServiceChewuListAdapter(this, in_list, this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * ListView下拉刷新，上啦加载
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // 上拉加载
        PAGE++;
        onRequestData(PAGE);
    }

    /**
     * These codes differ from the list codes 0 and 1, so one switch in MyHandler can tell all four
     * replies apart.
     */
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so handleMessage runs on that thread and may update views.
     */
    private MyHandler handler = new MyHandler();

    private CallBackListener delFollowCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_UNFOLLOW_FAIL;
            // The failure entity travels with the message so that the handler can read its error
            // string.
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private static final int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    private static final int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;
    /**
     * Holds every row loaded since the last refresh, in the order received; each new adapter is
     * built over this list.
     */
    List<ServiceChewuEntity> special_order_list_loaded = new ArrayList<>();
    private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            // The success entity is cast to RpGetServiceChewuListEntitiy before it is posted.
            RpGetServiceChewuListEntitiy getSpecialOrderList = (RpGetServiceChewuListEntitiy) entity;
            Message msg = new Message();
            msg.what = MSG_GET_SPECIAL_ORDER_LIST_OK;
            msg.obj = getSpecialOrderList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_SPEICAL_ORDER_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SPECIAL_ORDER_LIST_OK: {
                    // Both loading indicators are cleared before the reply is examined.
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    RpGetServiceChewuListEntitiy getSpecialOrderList = (RpGetServiceChewuListEntitiy) msg.obj;
                    List<ServiceChewuEntity> specialOrderEntities = getSpecialOrderList.getFollowInfoEntitiesList();
                    int count = specialOrderEntities.size();
                    // An empty reply stops the refresh, clears the rows on a pull-to-refresh, and
                    // shows the no-data view.
                    if (count == 0) {
                        onLoad();
                        if (isPullReflesh) {
                            isPullReflesh = false;
                            special_order_list_loaded.clear();
                            if (mAdapter != null) {
                                // Notifying the adapter removes the cleared rows from the screen;
                                // if no adapter exists yet, there is nothing to update.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        listview.setPullLoadEnable(false);
                        loadingv.showNoDataInfo();
                        // Needed because hide() ran above; this makes the no-data message visible.
                        loadingv.show();
                        return;
                    }
                    // Only rows from a non-empty reply get here, because the empty case returned
                    // above.
                    isFirstLoad = false;
                    List<ServiceChewuEntity> tmp_list = new ArrayList<ServiceChewuEntity>();
                    tmp_list = specialOrderEntities;
                    if (tmp_list.size() > 0) {
                        getDataByPageSizeAndIndex(tmp_list);
                    } else {
                        listview.setPullLoadEnable(false); // 不允许继续加载更多
                    }
                    break;
                }

                case MSG_GET_SPEICAL_ORDER_LIST_FAIL: {
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    // Stopping both spinners lets the list leave the refreshing or loading state
                    // after a failed request.
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // An expired token sends the user to LoginActivity; on return, onRestart
                    // reloads the token and refreshes.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(ChewuActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ChewuActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                        return;
                    }
                    Toast.makeText(ChewuActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
                }
                case MSG_UNFOLLOW_OK: {
                    Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
                    // Reloads from page 1 so that the list matches the server after the deletion.
                    onRefresh();
                    break;
                }
                case MSG_UNFOLLOW_FAIL: {
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // Same token handling as the list failure, but with no spinners to stop, since
                    // a delete starts none.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(ChewuActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ChewuActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(ChewuActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                }

            }
        }
    }

}
