/*
 * Shows a pull-to-refresh list of ServiceChewuEntity rows fetched for the stored user id, and lets
 * the user cancel a row or open a screen to add one. onCreate builds the views, reads the user id
 * and token from application storage, and requests page 1. Refreshes come from onRestart, a pull
 * gesture or a successful cancel. Both network callbacks only post messages to MyHandler, which
 * does all view updates: rows go through getDataByPageSizeAndIndex into special_order_list_loaded
 * and a fresh adapter, and an invalid_token error sends the user to LoginActivity.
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

public class NianjianShangpaiActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, LoadingView.LoadingViewListener, ServiceChewuListAdapter.ServiceGongShangListAdapterListener {
    private NavigationTitleView navigation_title = null;
    /**
     * Scroll position saved before each request and restored after the adapter is replaced, so a
     * reload does not jump back to the top.
     */
    private Parcelable state;
    private LoadingView loadingv;
    Button btnSubmit;
    private IServiceBll userInfoBll;
    private BrivelinApplication app;
    private String userID;
    private String token;
    private ServiceChewuListAdapter mAdapter;

    /**
     * Set by onRefresh and cleared by whichever handler branch consumes it; while true, the next
     * list response clears special_order_list_loaded first.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    private XListView listview;

    /**
     * Current page index, reset to 1 by onRefresh and incremented by onLoadMore; ROWS is the page
     * size that decides whether more pages may exist.
     */
    private int PAGE = 1;
    private int ROWS = 20;
    /**
     * Collects the rows received since the last pull refresh; the adapter is built over this same
     * list.
     */
    List<ServiceChewuEntity> special_order_list_loaded = new ArrayList<ServiceChewuEntity>();

    /**
     * Created while the activity is constructed, so messages posted from network callbacks are
     * handled on that thread and may touch views.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Message codes; each callback below sends exactly one of them to handler.
     */
    private final static int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    private final static int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;
    private final static int MSG_UNFOLLOW_OK = 6;
    private final static int MSG_UNFOLLOW_FAIL = 7;

    /**
     * Reports the result of delChewu; a failure carries its FailedEntity in msg.obj for the
     * handler.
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
     * Receives the list response; the casts expect success to deliver an
     * RpGetServiceChewuListEntitiy and failure a FailedEntity.
     */
    private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_jingying_loan);

        initView();
        // Must follow initView, because getData shows loadingv and the request path reads listview
        // state.
        getData();
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, com.brivelin.xichangtruck.R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("年检上牌");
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

        // Opens the add screen; when the user comes back, onRestart reloads the list so a new
        // entry appears.
        btnSubmit.setOnClickListener((v) -> {
            Intent intent = new Intent(getApplicationContext(), NianjianShangpaiAddActivity.class);
            startActivity(intent);

        });
    }

    private void getData() {
        loadingv.show();
        // Session values are read here and again in onRestart, since a re-login through
        // LoginActivity may have replaced them.
        app = (BrivelinApplication) getApplication();
        userInfoBll = new ServiceBll(BrivelinApplication.requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRequestData(PAGE);
    }

    @Override
    protected void onRestart() {
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        // Acts as a pull refresh, so the loaded rows are replaced by page 1.
        onRefresh();
        super.onRestart();
    }

    @Override
    public void onReload() {

    }

    /**
     * Deletes the record by id; the outcome arrives through delFollowCallBackListener as
     * MSG_UNFOLLOW_OK or MSG_UNFOLLOW_FAIL.
     */
    private void delFollow(String id) {
        userInfoBll.delChewu(id, delFollowCallBackListener);
    }

    /**
     * Called by the adapter for a row; the record is deleted only after the positive button, and
     * the negative button just closes the dialog.
     */
    @Override
    public void cancel(final String uid) {
        new AlertDialog.Builder(this)
                .setTitle("取消申请提示")
                .setMessage("确定要取消申请吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        delFollow(uid);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }


    /**
     * Runs every view update for the network results, keeping them on the activity's thread.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_GET_SPECIAL_ORDER_LIST_OK: {
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    RpGetServiceChewuListEntitiy getSpecialOrderList = (RpGetServiceChewuListEntitiy) msg.obj;
                    // size() is called directly, so the response is expected to carry a non-null
                    // list.
                    List<ServiceChewuEntity> specialOrderEntities = getSpecialOrderList.getFollowInfoEntitiesList();
                    int count = specialOrderEntities.size();
                    // An empty response shows the no-data state. A pull refresh drops the rows
                    // loaded earlier; otherwise they stay untouched under it.
                    if (count == 0) {
                        listview.stopRefresh();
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

                        List<ServiceChewuEntity> tmp_list = new ArrayList<ServiceChewuEntity>();
                        tmp_list = specialOrderEntities;
                        if (tmp_list.size() > 0) {
                            // Appends the rows, or replaces the old ones after a pull refresh, and
                            // redraws the list.
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    }
                    break;
                }

                case MSG_GET_SPEICAL_ORDER_LIST_FAIL: {
                    listview.stopRefresh();
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // The literal invalid_token error is treated as an expired session; the login
                    // screen is started, and on return onRestart reloads the list with the new
                    // token.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(NianjianShangpaiActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(NianjianShangpaiActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(NianjianShangpaiActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case MSG_UNFOLLOW_OK: {
                    Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT)
                            .show();
                    // Reloads page 1 so the cancelled record leaves the list.
                    onRefresh();
                }
                break;
                case MSG_UNFOLLOW_FAIL: {
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // Same session handling as for a failed list request.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(NianjianShangpaiActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(NianjianShangpaiActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(NianjianShangpaiActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;


            }


        }
    }

    private void getSpecialOrderList(String token, String user_id, int page, int rows) {
        // Title bar progress is shown here and hidden again by both list-result branches of the
        // handler.
        navigation_title.showProgress(true);
        userInfoBll.getChewuList(user_id, "1", mGetSpecialOrderListCallBackListener);
    }

    private void onRequestData(int in_page_index) {
        // Captured before the request so fillYYPCListAdapter can restore the same scroll position
        // after setting a new adapter.
        state = listview.onSaveInstanceState();

        PAGE = in_page_index;
        getSpecialOrderList(token, userID, PAGE, ROWS);
    }

    /**
     * Example with ROWS 20: after a pull refresh that returns 15 rows, the old rows are cleared,
     * the 15 are appended, and since 15 < 20 load-more is turned off; a response of 20 rows leaves
     * the load-more setting as it was.
     */
    private void getDataByPageSizeAndIndex(List<ServiceChewuEntity> in_list) {
        if (in_list == null) {
            listview.setPullLoadEnable(false);
            return;
        }
        if (in_list.size() == 0) {
            listview.setPullLoadEnable(false);
            return;
        }

        // Ends any running refresh or load-more animation and stamps the current time as the last
        // refresh time.
        onLoad();
        if (isPullReflesh == true) {
            isPullReflesh = false;
            special_order_list_loaded.clear();
        }

        int isize = in_list.size();
        for (int i = 0; i < isize; i++) {
            special_order_list_loaded.add(in_list.get(i));
        }
        // mAdapter is passed only to decide whether to notify it; the adapter is then rebuilt over
        // the loaded list.
        fillYYPCListAdapter(mAdapter, special_order_list_loaded);

        if (in_list.size() < ROWS) {
            listview.setPullLoadEnable(false);
        }
    }

    /**
     * With a non-empty list, a new adapter is set and the saved scroll state restored; an empty
     * list only shows a no-data toast, and a null list does nothing beyond the notify.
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

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        // Uses the default locale's short date and time style.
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


    @Override
    public void onRefresh() {
        // The flag makes the handler clear old rows once the page-1 response arrives, instead of
        // appending to them.
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; its rows are appended to those already loaded.
        PAGE = PAGE + 1;
        onRequestData(PAGE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
