/*
 * Shows the user's insurance-loan applications in a pull-to-refresh list, opens the add screen
 * from the submit button, and lets an application be cancelled after a confirmation dialog.
 * onCreate binds the views, reads user_id and access_token from the application, and requests the
 * first page. The list request and the cancel request both report back through CallBackListener
 * objects that only wrap the result in a Message for MyHandler. MyHandler then updates the loading
 * view, progress bar and list on the handler's thread. Loaded rows build up in
 * special_order_list_loaded across pages, and the isPullReflesh flag marks when the next non-empty
 * result replaces them instead of being appended.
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
import com.ixvivel.networkmodule.entity.ServiceBaoxianLoanEntity;
import com.ixvivel.networkmodule.entity.response.RpGetServiceBaoxianLoanListEntitiy;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ServiceBaoxianLoanListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


/**
 * Acts as the listener for its own title bar, list, loading view and adapter, so every UI event
 * for this screen arrives in one of its methods.
 */
public class BaoxianLoanActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, LoadingView.LoadingViewListener, ServiceBaoxianLoanListAdapter.ServiceGongShangListAdapterListener {
    private NavigationTitleView navigation_title = null;
    private XListView listview;
    /**
     * Set by onRefresh and cleared when a later non-empty result is merged or an empty one clears
     * the list; while it is set, the next result replaces the loaded rows instead of being
     * appended.
     */
    private boolean isPullReflesh = false;
    /**
     * Starts true and is set false by the first non-empty list result.
     */
    private boolean isFirstLoad = true;
    /**
     * 1-based page index, reset to 1 by onRefresh and incremented by onLoadMore before each
     * request.
     */
    private int PAGE = 1;
    /**
     * Page size; a result with fewer rows than this, e.g. 7 of 20, is taken as the last page and
     * turns off load-more.
     */
    private int ROWS = 20;
    private ServiceBaoxianLoanListAdapter mAdapter;
    /**
     * Scroll state of the list captured just before each request and restored after the adapter is
     * rebuilt, so replacing the adapter does not jump the list back to the top.
     */
    private Parcelable state;

    private BrivelinApplication app;
    private IServiceBll userInfoBll;
    private String userID;
    private String token;
    Button btnSubmit;

    // 提示信息的View：

    private LoadingView loadingv;

    /**
     * Every row loaded since the last refresh, in arrival order; the adapter is built over this
     * same list, so clearing or appending to it and notifying the adapter changes what is shown.
     */
    List<ServiceBaoxianLoanEntity> special_order_list_loaded = new ArrayList<ServiceBaoxianLoanEntity>();

    /**
     * 消息通知参数定义
     */
    // 获取专业接车
    private static final int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    /**
     * Codes 0 and 1 carry list results, 6 and 7 carry cancel results; msg.obj holds the response
     * or FailedEntity where one is sent.
     */
    private static final int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;

    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;

    // 使用handler用来更新UI线程的UI组件
    private MyHandler handler = new MyHandler();

    // 异步回调
    private CallBackListener delFollowCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {

            // The callbacks only build a Message and post it, so every view change happens later
            // in MyHandler.handleMessage on the handler's thread rather than in the callback.
            Message msg = new Message();

            msg.what = MSG_UNFOLLOW_OK;

            // No payload is attached; the OK case only needs the code.
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {

            // The failure payload is cast to FailedEntity; the handler reads its error text to
            // choose between re-login and showing that text.
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();

            msg.what = MSG_UNFOLLOW_FAIL;
            msg.obj = failedEntity;

            handler.sendMessage(msg);

        }
    };

    /**
     * Receives the result of getBaoXianLoanList: success carries an
     * RpGetServiceBaoxianLoanListEntitiy whose rows the handler merges, failure carries a
     * FailedEntity.
     */
    private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            RpGetServiceBaoxianLoanListEntitiy getSpecialOrderList = (RpGetServiceBaoxianLoanListEntitiy) entity;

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_jingying_loan);

        // 获取页面控件
        initView();

        // getData must follow initView, since it shows loadingv and onRequestData reads the list's
        // state; both fields are null until initView binds them.
        getData();
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null,
                R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("保险贷款");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        listview = (XListView) findViewById(R.id.listview);
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0x00000000);
        listview.setXListViewListener(this);

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form for a new application; when the user comes back, onRestart
                // refreshes the list.
                Intent intent = new Intent(getApplicationContext(),
                        BaoxianLoanAddActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {

        loadingv.show();

        // 向服务器申请数据
        // 获得app控制器
        app = (BrivelinApplication) getApplication();

        // The shared request queue held statically on the application class is passed into
        // ServiceBll, which sends both the list and the cancel requests.
        RequestQueue requestQueue = BrivelinApplication.requestQueue;

        // 创建用户操作业务逻辑对象
        userInfoBll = new ServiceBll(requestQueue);
        // 获取userid以及access_token用于发起请求
        userID = app.getStringValue("user_id");

        token = app.getStringValue("access_token");

        // PAGE is still 1 here, so the first request is for the first page.
        onRequestData(PAGE);
    }

    @Override
    protected void onRestart() {
        // Credentials are reread before refreshing so a token stored while another screen, such as
        // LoginActivity, was in front is used by the next request.
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRefresh();

        super.onRestart();
    }

    @Override
    public void onReload() {

    }

    // ################点击取消关注设置事件###################

    private void delFollow(String id) {
        // 向服务器提交取消数据
        userInfoBll.delApplyLoan(id, delFollowCallBackListener);
    }

    /**
     * Called by the adapter with a row's id; only the positive button sends the cancel request,
     * the negative one just closes the dialog.
     */
    @Override
    public void cancel(final String uid) {
        new AlertDialog.Builder(this)
                .setTitle("取消申请提示")
                .setMessage("确定要取消申请吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                delFollow(uid);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
    }

    /**
     * Shows the title-bar progress and sends the list request; MyHandler hides the progress bar
     * and loadingv again in both the success and the failure case.
     */
    private void getSpecialOrderList(String token, String user_id, int page,
                                     int rows) {
        // 显示进度条
        navigation_title.showProgress(true);

        userInfoBll.getBaoXianLoanList(user_id, "1",
                mGetSpecialOrderListCallBackListener);
    }

    private void onRequestData(int in_page_index) {

        // Scroll position is saved before the request so fillYYPCListAdapter can restore it when
        // the new adapter is attached.
        state = listview.onSaveInstanceState();

        PAGE = in_page_index;

        getSpecialOrderList(token, userID, PAGE, ROWS);

    }

    private void getDataByPageSizeAndIndex(
            List<ServiceBaoxianLoanEntity> in_list) {

        // Null or empty input only turns off load-more and leaves the rows and the refresh header
        // untouched.
        if (in_list == null || in_list.size() == 0) {

            listview.setPullLoadEnable(false);

            return;
        }

        // Ends the refresh and load-more animations and stamps the refresh time before the rows
        // change.
        onLoad();

        // The list is cleared only when a refreshed page actually arrives with items, so old rows
        // stay visible until new ones replace them. An empty refresh is cleared by the handler
        // before this method is reached.
        if (isPullReflesh) {
            isPullReflesh = false;

            special_order_list_loaded.clear();
        }

        int isize = in_list.size();

        // 数据写入
        for (int i = 0; i < isize; i++) {

            // Appending keeps rows from earlier pages: page 1 with 20 rows then page 2 with 5 rows
            // gives 25 rows.
            special_order_list_loaded.add(in_list.get(i));
        }

        // 数据填充
        fillYYPCListAdapter(mAdapter, special_order_list_loaded);

        // 所取到的数据小于rows时，代表已取到全部数据了，将自动加载设置为false
        if (in_list.size() < ROWS) {

            // Example: a page of 20 with ROWS at 20 leaves load-more as it is, while 19 or fewer
            // turns it off.
            listview.setPullLoadEnable(false);
        }

    }

    private void fillYYPCListAdapter(ServiceBaoxianLoanListAdapter in_adapter,
                                     List<ServiceBaoxianLoanEntity> in_list) {

        // Notifies the current adapter first, then builds a fresh adapter over in_list whenever it
        // has rows, so each merge replaces the adapter.
        if (in_adapter != null) {

            mAdapter.notifyDataSetChanged();
        }

        if (in_list == null) {

            return;
        }

        int count = in_list.size();

        if(count == 0){
            Toast textToast = Toast.makeText(BaoxianLoanActivity.this, "没有数据", Toast.LENGTH_LONG);
            textToast.show();

        }else{

            mAdapter = new ServiceBaoxianLoanListAdapter(this, in_list, this);

            // 为列表绑定适配器
            listview.setAdapter(mAdapter);
            listview.setDividerHeight(0);

            // Restores the scroll state saved in onRequestData; without it, setting a new adapter
            // would show the list from the top.
            listview.onRestoreInstanceState(state);
        }
    }

    /** Once the refresh is complete, you need to call a method */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // 设置刷新的时间
        Date now = new Date();
        // DateFormat.getInstance gives the default locale's short date and time style, used as the
        // refresh-time text under the list header.
        DateFormat df = DateFormat.getInstance();// 通用格式
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    // NavigationTitleView.NavigationTitleViewListener重载操作
    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    // XListView.IXListViewListener 重载操作
    @Override
    public void onRefresh() {
        // Marking the refresh first makes the next non-empty result clear the accumulated rows
        // instead of adding page 1 again after them.
        isPullReflesh = true;

        PAGE = 1;

        onRequestData(PAGE);
    }

    // XListView.IXListViewListener 重载操作
    @Override
    public void onLoadMore() {

        // The page index is advanced before the request, so the second load-more asks for page 3.
        PAGE++;

        onRequestData(PAGE);
    }

    // AdapterView.OnItemClickListener 重载操作
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 内部类：消息处理
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Runs on the thread the handler was created on, the activity's main thread, so views
            // can be touched here.
            switch (msg.what) {

                /**
                 * 取消关注专业接车
                 */
                case MSG_UNFOLLOW_OK:
                    Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
                    // Reloads from page 1 so the list matches the server's list after the
                    // cancellation.
                    onRefresh();
                    break;
                case MSG_UNFOLLOW_FAIL:
                    FailedEntity mFailedEntity = (FailedEntity) msg.obj;

                    // An expired token shows a re-login message and sends the user to the login
                    // screen with request code 0. Any other error text is shown as it is.
                    if (mFailedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(BaoxianLoanActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BaoxianLoanActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(BaoxianLoanActivity.this,
                                mFailedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                /**
                 * 处理获取专业接车的结果
                 */
                case MSG_GET_SPECIAL_ORDER_LIST_OK:

                    // 隐藏导航栏的进度条
                    loadingv.hide();
                    navigation_title.showProgress(false);

                    // The list response object; its getFollowInfoEntitiesList supplies this page's
                    // rows.
                    RpGetServiceBaoxianLoanListEntitiy getSpecialOrderList = (RpGetServiceBaoxianLoanListEntitiy) msg.obj;

                    List<ServiceBaoxianLoanEntity> specialOrderEntities = getSpecialOrderList.getFollowInfoEntitiesList();

                    int count = specialOrderEntities.size();

                    // An empty page ends loading; if it answered a refresh, the old rows are
                    // cleared and the adapter notified so the list empties, and the no-data view
                    // is shown either way.
                    if (count == 0) {

                        listview.setPullLoadEnable(false);

                        onLoad();
                        if (isPullReflesh) {
                            isPullReflesh = false;
                            special_order_list_loaded.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        loadingv.showNoDataInfo();
                        loadingv.show();

                    } else {

                        // 获取数据成功后，置isFirstLoad为false
                        isFirstLoad = false;

                        List<ServiceBaoxianLoanEntity> tmp_list = new ArrayList<ServiceBaoxianLoanEntity>();

                        // 填充数据
                        tmp_list = specialOrderEntities;

                        // Non-empty rows go to getDataByPageSizeAndIndex, which clears the old
                        // rows on a refresh and appends the new ones.
                        if (tmp_list.size() > 0) {
                            // 填充数据
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {

                            listview.setPullLoadEnable(false);
                        }

                    }

                    break;

                /**
                 * 处理获取专业接车的结果
                 */
                case MSG_GET_SPEICAL_ORDER_LIST_FAIL:

                    // 隐藏导航栏的进度条
                    loadingv.hide();
                    navigation_title.showProgress(false);

                    FailedEntity failedEntity = (FailedEntity) msg.obj;

                    // Both header and footer animations are stopped even on failure so the list
                    // does not stay in a refreshing state; isPullReflesh stays set, so a later
                    // successful result still replaces the rows.
                    listview.stopRefresh();
                    listview.stopLoadMore();

                    // Same token check as the cancel failure: invalid_token opens LoginActivity,
                    // any other error is shown as text.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(BaoxianLoanActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BaoxianLoanActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(BaoxianLoanActivity.this,
                                failedEntity.getError(), Toast.LENGTH_SHORT)
                                .show();

                    }

                    break;
            }
        }
    }
}
