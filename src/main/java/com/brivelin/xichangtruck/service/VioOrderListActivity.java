/*
 * Shows the user's violation orders in a pull-to-refresh list and opens
 * ViolationDealOrderDetailActivity for a tapped order. Requests go through IServiceBll, whose
 * callback listeners post messages to MyHandler so list and view updates run on the thread the
 * activity was created on. Loaded rows build up in special_order_list_loaded; a pull refresh sets
 * isPullReflesh so the next non-empty response replaces the rows instead of appending. The
 * adapter's cancel callback asks for confirmation, sends a delete request and refreshes on
 * success. A failure whose error is invalid_token opens LoginActivity.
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

import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.VioOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioOrderListEntity;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ServiceBaoxianLoanListAdapter;
import com.brivelin.xichangtruck.adapter.ServiceVioOrderListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VioOrderListActivity extends BaseActivity
        implements NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, LoadingView.LoadingViewListener,
        ServiceBaoxianLoanListAdapter.ServiceGongShangListAdapterListener {
    /**
     * Message codes for MyHandler; they only need to differ from one another.
     */
    private final static int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    private final static int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;
    private BrivelinApplication app;
    private NavigationTitleView navigation_title = null;
    private XListView listview;
    private ServiceVioOrderListAdapter mAdapter;
    private LoadingView loadingv;
    /**
     * List scroll state, saved before each request and restored after a new adapter is set, so
     * reloading keeps the scroll position.
     */
    private Parcelable state;
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    /**
     * Current page index, reset to 1 by onRefresh; ROWS is the page size below which load-more is
     * turned off.
     */
    private int PAGE = 1;
    private int ROWS = 20;
    private String token,userID;
    private IServiceBll serviceBll;
    Button btnSubmit;
    /**
     * Rows on screen; list position n maps to index n - 1 here because of the header row.
     */
    List<VioOrderEntity> special_order_list_loaded = new ArrayList<VioOrderEntity>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_vio_orderlist);
        initView();
        getData();
    }

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     */
    private MyHandler handler = new MyHandler();

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("订单列表");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        listview = (XListView) findViewById(R.id.listview);
        // Load-more starts off, and every call in this class passes false.
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);
        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    /**
     * Sets app and serviceBll, which onRestart and the request methods rely on, so it must run
     * from onCreate before them.
     */
    private void getData() {
        loadingv.show();
        app = (BrivelinApplication) getApplication();
        serviceBll = new ServiceBll(BrivelinApplication.requestQueue);
        userID =app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRequestData(PAGE);
    }

    /**
     * Rereads the stored user id and token before reloading, so a token stored while this screen
     * was hidden is used.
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
     * The outcome arrives in delFollowCallBackListener and is then handled as MSG_UNFOLLOW_OK or
     * MSG_UNFOLLOW_FAIL.
     */
    private void delFollow(String id) {
        serviceBll.delApplyLoan(id, delFollowCallBackListener);
    }

    /**
     * Asks for confirmation first; the negative button only closes the dialog.
     */
    @Override
    public void cancel(final String uid) {
        new AlertDialog.Builder(this)
                .setTitle("取消申请提示")
                .setMessage("确定要取消申请吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delFollow(uid);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
    }

    /**
     * The failure callback casts its argument to FailedEntity, which MyHandler reads for the error
     * text.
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
     * Carries the response entity to MyHandler; parsing happens there, on the handler's thread.
     */
    private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetVioOrderListEntity getSpecialOrderList = (RpGetVioOrderListEntity) entity;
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

    /**
     * The title progress indicator is turned off again in both the success and failure branches of
     * MyHandler.
     */
    private void getSpecialOrderList(String token, String user_id, int page, int rows) {
        navigation_title.showProgress(true);
        serviceBll.getVioOrderList(token, user_id, mGetSpecialOrderListCallBackListener);
    }

    /**
     * Saves the scroll state before the request so fillYYPCListAdapter can restore it afterwards.
     */
    private void onRequestData(int in_page_index) {
        state = listview.onSaveInstanceState();
        PAGE = in_page_index;
        getSpecialOrderList(token, userID, PAGE, ROWS);
    }

    /**
     * For a non-empty page: stops the list's refresh indicators, drops old rows on a pull refresh,
     * appends the page and rebuilds the adapter. A page shorter than ROWS, such as 12 rows against
     * 20, turns load-more off.
     */
    private void getDataByPageSizeAndIndex(List<VioOrderEntity> in_list) {
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false);
            return;
        }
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
    }

    /**
     * Notifies the old adapter first, then, for a non-empty list, puts a new adapter on that same
     * list object and restores the saved scroll state; an empty list only shows a toast.
     */
    private void fillYYPCListAdapter(ServiceVioOrderListAdapter in_adapter,
                                     List<VioOrderEntity> in_list) {

        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
                Toast textToast = Toast.makeText(this, "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            } else {
                mAdapter = new ServiceVioOrderListAdapter(this, in_list);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * Stops both pull indicators and stamps the refresh time in the default locale's short
     * date-time format.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();

        Date now = new Date();
        java.text.DateFormat df = DateFormat.getInstance();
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

    /**
     * With isPullReflesh set the next non-empty response replaces the shown rows instead of
     * appending to them.
     */
    @Override
    public void onRefresh() {
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        PAGE++;
        onRequestData(PAGE);
    }

    /**
     * position - 1 skips the header row at position 0, so tapping row 1 opens the first loaded
     * order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(this, ViolationDealOrderDetailActivity.class);

        intent.putExtra("id", special_order_list_loaded.get(position-1).getId());
        startActivity(intent);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SPECIAL_ORDER_LIST_OK:
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    RpGetVioOrderListEntity getSpecialOrderList = (RpGetVioOrderListEntity) msg.obj;
                List<VioOrderEntity> specialOrderEntities =
                            getSpecialOrderList.getCreditScoreEntity();
                    int count = specialOrderEntities.size();
                    // An empty reply stops the indicators, clears the rows only after a pull
                    // refresh, and shows the no-data state over the list.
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
                        loadingv.showNoDataInfo();
                        loadingv.show();
                    } else {
                        isFirstLoad = false;
                        List<VioOrderEntity> tmp_list = new ArrayList<VioOrderEntity>();
                        tmp_list = specialOrderEntities;
                        if (tmp_list.size() > 0) {
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    }
                    break;
                case MSG_GET_SPEICAL_ORDER_LIST_FAIL:
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    onLoad();
                    Intent intent;
                    FailedEntity failedEntity = (FailedEntity) msg.obj;

                    // Only the exact error text invalid_token leads to the login screen; any other
                    // error is shown as a toast.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(VioOrderListActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        intent = new Intent(VioOrderListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(VioOrderListActivity.this, failedEntity.getError(),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reloads from page 1 with the refresh flag set, so the cancelled order is dropped
                // from the shown rows.
                case MSG_UNFOLLOW_OK:
                    Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT)
                            .show();
                    onRefresh();
                    break;
                case MSG_UNFOLLOW_FAIL:
                    Intent intent1;
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    Toast.makeText(VioOrderListActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT)
                            .show();
                    // Unlike the list failure case, the error text is shown even when it is
                    // invalid_token, before the login screen opens.
                    if (failedEntity1.getError().equals("invalid_token")) {
                        intent1 = new Intent(VioOrderListActivity.this, LoginActivity.class);
                        startActivityForResult(intent1, 0);
                    }
                    break;
            }
        }
    }
}
