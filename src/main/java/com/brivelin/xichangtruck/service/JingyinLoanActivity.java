/*
 * Shows the user's loan applications in a pull-to-refresh list and lets them cancel one or open
 * the add form. getData sets up the service and credentials, then onRequestData sends the list
 * request. Its callback posts to MyHandler, which either appends the rows to
 * special_order_list_loaded and rebuilds the adapter, or shows the no-data view. A cancel from the
 * adapter goes through a confirm dialog to delApplyLoan, and success triggers onRefresh.
 * isPullReflesh links a refresh to its response: a response that arrives while it is set replaces
 * the list instead of appending.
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

public class JingyinLoanActivity
        extends BaseActivity
        implements NavigationTitleView.NavigationTitleViewListener,
        XListView.IXListViewListener,
        AdapterView.OnItemClickListener,
        LoadingView.LoadingViewListener,ServiceBaoxianLoanListAdapter.ServiceGongShangListAdapterListener
{
    /**
     * List scroll position, captured before each request and restored after the new adapter is
     * attached, so reloading keeps the user's place.
     */
    private Parcelable state;
    private BrivelinApplication app;
    private String userID;
    private String token;
    private NavigationTitleView navigation_title = null;
    private XListView listview;
    private ServiceBaoxianLoanListAdapter mAdapter;
    /**
     * Set by onRefresh and cleared by the first response that handles it, which then clears
     * special_order_list_loaded before adding rows.
     */
    private boolean isPullReflesh=false;
    private boolean isFirstLoad=true;
    /**
     * PAGE is set to 1 on refresh and incremented on load-more. ROWS (20) is the page size used to
     * decide whether more rows may exist.
     */
    private int PAGE=1;
    private int ROWS=20;
    /**
     * Accumulates every row received. Each new adapter is built over this same list object.
     */
    List<ServiceBaoxianLoanEntity> special_order_list_loaded=new ArrayList<ServiceBaoxianLoanEntity>();
    private LoadingView loadingv;
    private static final int MSG_GET_SPECIAL_ORDER_LIST_OK=0;
    private static final int MSG_GET_SPEICAL_ORDER_LIST_FAIL=1;
    Button btnSubmit;
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;
    private IServiceBll userInfoBll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_jingying_loan);
        initView();
        getData();
    }

    /**
     * Created as a field during activity construction, so its messages are handled on the main
     * thread, where the list and toasts can be touched.
     */
    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_GET_SPEICAL_ORDER_LIST_FAIL:
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    // Stops the refresh and load-more indicators so a failed request does not
                    // leave them spinning.
                    onLoad();
                    FailedEntity entity_failed=(FailedEntity)msg.obj;
                    // The error text "invalid_token" sends the user to login. Any other error text
                    // is shown as is.
                    if (entity_failed.getError().equals("invalid_token"))
                    {
                        Toast.makeText(JingyinLoanActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(JingyinLoanActivity.this, LoginActivity.class);
                        // When the login screen closes, onRestart re-reads the credentials and
                        // refreshes the list.
                        startActivityForResult(intent, 0);
                    }
                    else
                    {
                        Toast.makeText(JingyinLoanActivity.this, entity_failed.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_GET_SPECIAL_ORDER_LIST_OK:
                {
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    RpGetServiceBaoxianLoanListEntitiy getSpecialOrderList = (RpGetServiceBaoxianLoanListEntitiy) msg.obj;
                    List<ServiceBaoxianLoanEntity> specialOrderEntities = getSpecialOrderList.getFollowInfoEntitiesList();
                    int count = specialOrderEntities.size();
                    // An empty response clears the list only if it answers a pull-to-refresh.
                    // After a load-more, the rows already shown stay, and the no-data view is
                    // shown over them.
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
                        List<ServiceBaoxianLoanEntity> tmp_list = new ArrayList<ServiceBaoxianLoanEntity>();
                        // The fresh ArrayList is replaced at once, so tmp_list is the response's
                        // own list.
                        tmp_list = specialOrderEntities;
                        if (tmp_list.size() > 0) {
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    }
                }
                    break;
                case MSG_UNFOLLOW_OK:
                    Toast.makeText(getApplicationContext(),"取消成功",Toast.LENGTH_SHORT).show();
                    // Reloads from page 1 so the cancelled application leaves the list.
                    onRefresh();
                    break;
                case MSG_UNFOLLOW_FAIL:
                    FailedEntity failedEntity=(FailedEntity) msg.obj;
                    if (failedEntity.getError().equals("invalid_token"))
                    {
                        Toast.makeText(JingyinLoanActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(JingyinLoanActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    else
                    {
                        Toast.makeText(JingyinLoanActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
    private MyHandler handler = new MyHandler ();
    /**
     * Only success or failure matters for a cancel, so the success entity is not forwarded.
     */
    private CallBackListener delFollowCallBackListener = new CallBackListener()
    {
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
    private CallBackListener mGetSpecialOrderListCallBackListener= new CallBackListener(){

        @Override
        public <T> void requestSuccess(T entity) {
            RpGetServiceBaoxianLoanListEntitiy getSpecialOrderList = (RpGetServiceBaoxianLoanListEntitiy)entity;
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

    private void initView()
    {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("经营贷款");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        btnSubmit= (Button) findViewById(R.id.btnSubmit);
        listview = (XListView) findViewById(R.id.listview);
        // Load-more starts disabled, and nothing in this activity turns it back on.
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);
        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), JingyinLoanAddActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * app and userInfoBll must be set before onRequestData, which uses both.
     */
    private void getData()
    {
        loadingv.show();
        app = (BrivelinApplication)getApplication();
        userInfoBll = new ServiceBll(BrivelinApplication.requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRequestData(PAGE);
    }

    /**
     * Credentials are reloaded before refreshing, which picks up a new token after the login
     * screen closes.
     */
    @Override
    protected void onRestart() {
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        onRefresh();
        super.onRestart();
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
    //取消申请
    private void delFollow(String id) {
        userInfoBll.delApplyLoan(id, delFollowCallBackListener);
    }

    @Override
    public void cancel(final String uid) {
        new AlertDialog.Builder(this)
                .setTitle("取消申请提示")
                .setMessage("确定要取消申请吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        delFollow(uid);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    private void getSpecialOrderList(String token, String user_id, int page, int rows){
        navigation_title.showProgress(true);
        // The request carries only user_id and the fixed "2". The token, page and rows arguments
        // are not passed on.
        userInfoBll.getBaoXianLoanList(user_id, "2", mGetSpecialOrderListCallBackListener);
    }

    private void onRequestData(int in_page_index)
    {
        // Captured before the request so fillYYPCListAdapter can restore the scroll position after
        // the response.
        state = listview.onSaveInstanceState();

        PAGE = in_page_index;
        getSpecialOrderList(token, userID, PAGE, ROWS);
    }
    /**
     * Appends one response page. If it answers a pull-to-refresh, the old rows are cleared first.
     * A page shorter than ROWS turns off load-more; for example, 12 rows when ROWS is 20 means no
     * further page.
     */
    private void getDataByPageSizeAndIndex(List<ServiceBaoxianLoanEntity> in_list)
    {
        if(in_list != null)
        {
            if(in_list.size() == 0)
            {
                listview.setPullLoadEnable(false);
            }
            else
            {
                onLoad();

                if(isPullReflesh)
                {
                    isPullReflesh = false;
                    special_order_list_loaded.clear();
                }

                int isize = in_list.size();
                for(int i = 0; i < isize; i ++)
                {
                    special_order_list_loaded.add(in_list.get(i));
                }

                // mAdapter is passed only to check it for null; the method notifies and replaces
                // the field itself.
                fillYYPCListAdapter(mAdapter, special_order_list_loaded);

                if(in_list.size() < ROWS)
                {
                    listview.setPullLoadEnable(false);
                }
            }
        }
        else
        {
            listview.setPullLoadEnable(false);
        }
    }
    private void fillYYPCListAdapter(ServiceBaoxianLoanListAdapter in_adapter, List<ServiceBaoxianLoanEntity> in_list)
    {
        if(in_adapter != null)
        {
            // Tells the old adapter about the changed shared list before it is replaced.
            mAdapter.notifyDataSetChanged();
        }
        if(in_list != null)
        {
            int count=in_list.size();
            if(count == 0)
            {
                Toast textToast = Toast.makeText(this, "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            }
            else
            {
                // A new adapter is built for every filled page. Restoring state afterwards keeps
                // the scroll position across the swap.
                mAdapter = new ServiceBaoxianLoanListAdapter(this, in_list,this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }
    /**
     * Ends both pull indicators and labels the header with the current time in the default locale
     * format.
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
    public void onRefresh() {
        // Setting isPullReflesh before the request makes the next response replace the list
        // instead of appending to it.
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }
    @Override
    public void onLoadMore() {
        // Advances PAGE and requests again. Because isPullReflesh stays false, the rows that come
        // back are added after those already shown.
        PAGE++;
        onRequestData(PAGE);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {

    }
}
