/*
 * Shows the current user's car-purchase installment applications in a pull-to-refresh list, with a
 * button that opens the form for a new application and a per-row cancel action. Network calls go
 * through IServiceBll with callback listeners that only wrap the result in a Message for
 * MyHandler, so all view updates happen in handleMessage. Each fetch passes through onRequestData,
 * which snapshots the list's scroll state and records the page. A successful response is appended
 * to special_order_list_loaded, or replaces it when isPullReflesh is set, and a fresh adapter is
 * then built over that list. initView must run before getData, and getData must run before
 * onRestart or cancel, since it creates the service object and reads the stored credentials.
 */
package com.brivelin.xichangtruck.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

public class BuyCarLoanActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, LoadingView.LoadingViewListener, ServiceBaoxianLoanListAdapter.ServiceGongShangListAdapterListener {

    /**
     * Message codes posted by the callbacks and dispatched in MyHandler; one pair covers the list
     * fetch and the other the cancel request, and each value only needs to differ from the rest.
     */
    private static final int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    private static final int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;
    private NavigationTitleView navigation_title = null;
    private LoadingView loadingv;
    private BrivelinApplication app;
    private IServiceBll userInfoBll;
    /**
     * Set by onRefresh and consumed by the next successful response, which clears the accumulated
     * rows before adding the new ones.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;


    /**
     * PAGE is the page last requested; ROWS is the page size, and a non-empty response shorter
     * than ROWS turns load-more off.
     */
    private int PAGE = 1;
    private int ROWS = 20;

    private String userID;
    private String token;

    private XListView listview;
    private ServiceBaoxianLoanListAdapter mAdapter;
    /**
     * Scroll state captured before each request and restored after the new adapter is attached, so
     * swapping adapters does not jump the list back to the top.
     */
    private Parcelable state;

    /**
     * Every row shown so far; the adapter is built over this list, so appending here and
     * rebuilding the adapter is how new pages appear.
     */
    List<ServiceBaoxianLoanEntity> special_order_list_loaded = new ArrayList<ServiceBaoxianLoanEntity>();

    Button btnSubmit;

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views whatever thread the callbacks run on.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Result of delApplyLoan; success carries no data, while failure forwards the FailedEntity for
     * its error code.
     */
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
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Result of getBaoXianLoanList; the response or failure object is cast and handed to the
     * handler unchanged.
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
        initView();
        // getData uses loadingv and listview found in initView, so this order matters.
        getData();

    }


    private void initView() {

        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("购车分期");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        listview = (XListView) findViewById(R.id.listview);
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setXListViewListener(this);
        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BuyCarLoanAddActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * The full-screen loading view is shown only for this first request; later requests show
     * progress in the title bar instead.
     */
    private void getData() {
        loadingv.show();
        app = (BrivelinApplication) getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        userInfoBll = new ServiceBll(requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRequestData(PAGE);
    }


    /**
     * Runs when the activity returns to the foreground, for example from the add form or the login
     * screen; credentials are reread because login may have changed them, and onRefresh replaces
     * the list with page 1.
     */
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
     * Sends the cancel request for one application id; the reply arrives as MSG_UNFOLLOW_OK or
     * MSG_UNFOLLOW_FAIL.
     */
    private void delFollow(String id) {
        userInfoBll.delApplyLoan(id, delFollowCallBackListener);
    }

    /**
     * Adapter callback for a row's cancel action; nothing is sent unless the user confirms, and
     * the negative button only closes the dialog.
     */
    @Override
    public void cancel(final String uid) {
        new AlertDialog.Builder(this).setTitle("取消申请提示").setMessage("确定要取消申请吗？")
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
                }).show();
    }


    /**
     * The request carries only user_id and the literal "3"; the token, page index and page size
     * parameters are not passed on, so each call sends the same arguments.
     */
    private void getSpecialOrderList(String access_token, String user_id, int in_page_index, int page_size) {
        navigation_title.showProgress(true);
        userInfoBll.getBaoXianLoanList(user_id, "3", mGetSpecialOrderListCallBackListener);
    }

    /**
     * PAGE is stored before the call so onLoadMore and onRefresh step from the page last
     * requested.
     */
    private void onRequestData(int in_page_index) {
        state = listview.onSaveInstanceState();
        PAGE = in_page_index;
        getSpecialOrderList(token, userID,
                PAGE, ROWS);
    }


    /**
     * Called from the handler with a non-empty list. Example: a refresh returning 5 rows clears
     * the old rows, adds the 5, rebuilds the adapter and, since 5 < ROWS (20), disables load-more.
     */
    private void getDataByPageSizeAndIndex(List<ServiceBaoxianLoanEntity> in_list) {
        if (in_list != null && in_list.size() != 0) {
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
                listview.setPullLoadEnable(false);
            }
        } else {
            listview.setPullLoadEnable(false);
        }
    }


    /**
     * Notifies the old adapter, then replaces it with a new one over in_list whenever that list
     * has rows, restoring the saved scroll state after the swap.
     */
    private void fillYYPCListAdapter(ServiceBaoxianLoanListAdapter in_adapter,
                                     List<ServiceBaoxianLoanEntity> in_list) {
        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
                Toast textToast = Toast.makeText(this, "没有数据",
                        Toast.LENGTH_LONG);
                textToast.show();
            } else {
                mAdapter = new ServiceBaoxianLoanListAdapter(
                        this, in_list, this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * Ends both the pull-down and load-more animations and stamps the header with the current time
     * in the default locale's short date-time format.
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
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }
    /*************************listview*************************/
    @Override
    public void onRefresh() {
        // Marks the coming response as a replacement of the list rather than an append.
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // Requests the following page; the handler appends its rows to those already loaded.
        PAGE++;
        onRequestData(PAGE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SPECIAL_ORDER_LIST_OK: {
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    RpGetServiceBaoxianLoanListEntitiy getSpecialOrderList = (RpGetServiceBaoxianLoanListEntitiy) msg.obj;
                    List<ServiceBaoxianLoanEntity> specialOrderEntities = getSpecialOrderList.getFollowInfoEntitiesList();
                    int count = specialOrderEntities.size();
                    // An empty response shows the no-data overlay and returns. A pull refresh
                    // drops the rows loaded earlier; otherwise they stay in special_order_list_loaded.
                    if (count == 0) {
                        onLoad();
                        if (isPullReflesh) {
                            isPullReflesh = false;
                            special_order_list_loaded.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        listview.setPullLoadEnable(false);
                        // Leaves the loading view up with its no-data message in place of the
                        // list.
                        loadingv.showNoDataInfo();
                        loadingv.show();
                        return;
                    } else {
                        isFirstLoad = false;
                    }
                    List<ServiceBaoxianLoanEntity> tmp_list = new ArrayList<ServiceBaoxianLoanEntity>();
                    tmp_list = specialOrderEntities;
                    if (tmp_list.size() > 0) {
                        getDataByPageSizeAndIndex(tmp_list);
                    } else {
                        listview.setPullLoadEnable(false);
                    }
                    break;
                }
                // Both list animations are stopped so a failed refresh or load-more does not leave
                // a spinner running.
                case MSG_GET_SPEICAL_ORDER_LIST_FAIL:
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // An "invalid_token" error opens the login screen; when this activity returns
                    // to the foreground, onRestart rereads the credentials and reloads the list.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(BuyCarLoanActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BuyCarLoanActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(BuyCarLoanActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reloads page 1 from the server so the list reflects the cancellation.
                case MSG_UNFOLLOW_OK:
                    Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
                    onRefresh();
                    break;
                // Failures are reported the same way as for the list fetch, without touching the
                // list view.
                case MSG_UNFOLLOW_FAIL:
                    FailedEntity fail = (FailedEntity) msg.obj;
                    if (fail.getError().equals("invalid_token")) {
                        Toast.makeText(BuyCarLoanActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BuyCarLoanActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(BuyCarLoanActivity.this, fail.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


}
