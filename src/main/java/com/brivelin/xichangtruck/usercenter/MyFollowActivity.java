/*
 * Shows the signed-in user's followed accounts in a pull-to-refresh list, lets the user unfollow
 * one, and opens an owner's profile on tap. getData reads the user ID and token from the
 * application and requests the list. Responses come back through CallBackListener objects, are
 * posted to MyHandler, and are merged into special_order_list_loaded, which FollowListAdapter
 * displays. isPullReflesh marks a refresh, so the next response replaces the list instead of
 * extending it. onRefresh resets PAGE and onLoadMore advances it. A successful unfollow triggers
 * onRefresh, and an "invalid_token" failure opens the login screen.
 */
package com.brivelin.xichangtruck.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.FollowBll;
import com.ixvivel.networkmodule.bll.interfaces.IFollowBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.FollowInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqGetFollowListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFollowListEntitiy;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.FollowListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.traffic.GoodsOwnerInfoActivity;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyFollowActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener,
        XListView.IXListViewListener,AdapterView.OnItemClickListener,LoadingView.LoadingViewListener,FollowListAdapter.FollowListAdapterListener{

    private NavigationTitleView navigation_title = null;
    private BrivelinApplication app;
    private static final int MSG_GET_SPECIAL_ORDER_LIST_OK = 0;
    private static final int MSG_GET_SPEICAL_ORDER_LIST_FAIL = 1;
    /**
     * Set by onRefresh and cleared by the response that empties special_order_list_loaded, whether
     * that response is empty or not.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    private XListView listview;
    private FollowListAdapter mAdapter;
    /**
     * List scroll state captured before each request and restored after the adapter is replaced,
     * so a reload does not jump back to the top.
     */
    private Parcelable state;
    private int PAGE = 1;   //加载页码
    /**
     * getDataByPageSizeAndIndex compares each page's size against ROWS: a page shorter than ROWS
     * turns off load more.
     */
    private int ROWS = 20;  //每页展示多少条目数
    /**
     * Entries accumulated across pages. The adapter displays this list, and onItemClick indexes
     * into it.
     */
    List<FollowInfoEntity> special_order_list_loaded = new ArrayList<>();
    /**
     * Created in getData, which must run before any request or unfollow call uses it.
     */
    private IFollowBll userInfoBll;

    /**
     * Unfollow results share MyHandler with the list results, so these codes must differ from 0
     * and 1.
     */
    private static final int MSG_UNFOLLOW_OK = 6;
    private static final int MSG_UNFOLLOW_FAIL = 7;
    private LoadingView loadingv;
    private String userID;
    private String token;

    /*Handler系列*/
    class MyHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Every case runs on the main thread, where the handler was created, so each can
            // update views and start activities directly.
            switch (msg.what) {
                case MSG_GET_SPECIAL_ORDER_LIST_OK:
                    loadingv.hide();
                    navigation_title.showProgress(false);
                    RpGetFollowListEntitiy getSpecialOrderList = (RpGetFollowListEntitiy) msg.obj;
                    List<FollowInfoEntity> specialOrderEntities = getSpecialOrderList.getFollowInfoEntitiesList();
                    int count = specialOrderEntities.size();
                    // An empty response disables load more and shows the no-data view. A pull
                    // refresh also clears the already loaded list.
                    if (count == 0) {
                        onLoad();
                        if (isPullReflesh) {
                            isPullReflesh = false;
                            special_order_list_loaded.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Load more is switched off so an empty page is not followed by further
                        // page requests.
                        listview.setPullLoadEnable(false);
                        loadingv.showNoDataInfo();
                        loadingv.show();
                    } else {
                        isFirstLoad = false;
                        List<FollowInfoEntity> tmp_list = new ArrayList<>();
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
                    onLoad();
                    navigation_title.showProgress(false);
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // A stale token gets a fixed prompt and the login screen. Other errors show
                    // the server text as is. On return, onRestart reloads with fresh credentials.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(MyFollowActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MyFollowActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(MyFollowActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_UNFOLLOW_OK:
                    Toast.makeText(MyFollowActivity.this.getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    // Reloading from page 1 replaces the list, so the unfollowed entry disappears
                    // from the view.
                    onRefresh();
                    break;
                case MSG_UNFOLLOW_FAIL:
                    FailedEntity fail =  (FailedEntity) msg.obj;
                    Toast.makeText(MyFollowActivity.this, fail.getError(), Toast.LENGTH_SHORT).show();

                    if(fail.getError().equals("invalid_token")) {
                        Intent intent = new Intent(MyFollowActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
            }
        }
    }

    private MyHandler handler = new MyHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_order_list);

        // initView must come first, because getData shows loadingv and the request code uses
        // listview and navigation_title.
        initView();
        getData();
    }

    /*添加控件*/
    private void initView() {
        //顶部标题栏
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("我的货主");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);

        listview = (XListView) findViewById(R.id.listview);
        // Pulling to load more starts off.
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);

        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    @Override
    public void onReload() {

    }

    //取消关注
    private void delFollow(String token, String user_id, String to_user_id) {
        // Builds the unfollow request from the current user and the target user. The result comes
        // back through delFollowCallBackListener.
        RqDeleteFollowEntity entity = new RqDeleteFollowEntity(user_id,to_user_id);
        userInfoBll.delFollow(token,entity,delFollowCallBackListener);
    }

    private CallBackListener delFollowCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            // The success entity is ignored; only the message code tells the handler to refresh.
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

    private void getData() {
        loadingv.show();
        app = (BrivelinApplication) getApplication();
        userInfoBll = new FollowBll(BrivelinApplication.requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");

        // PAGE is still 1 here, so the first load requests the first page.
        onRequestData(PAGE);
    }

    @Override
    protected void onRestart() {
        //返回本页时刷新关注列表
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        // Credentials are read again before the refresh because the login screen may have changed
        // them while this screen was stopped.
        onRefresh();
        super.onRestart();
    }

    private void getSpecialOrderList(String token, String user_id, int page, int rows) {
        // The title progress indicator shown here is hidden by the handler on both success and
        // failure.
        navigation_title.showProgress(true);
        RqGetFollowListEntity entity = new RqGetFollowListEntity(userID);
        userInfoBll.getFollowList(token,entity,mGetSpecialOrderListCallBackListener);
    }
    private CallBackListener mGetSpecialOrderListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetFollowListEntitiy getSpecialOrderList = (RpGetFollowListEntitiy) entity;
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

    private void onRequestData(int in_page_index) {

        // Saved before PAGE changes so fillYYPCListAdapter can put the list back at this position.
        state = listview.onSaveInstanceState();

        PAGE = in_page_index;

        getSpecialOrderList(token, userID, PAGE, ROWS);
    }

    private void getDataByPageSizeAndIndex(List<FollowInfoEntity> in_list) {

        // Appends the page to the loaded list, first clearing it on a refresh. Example: a refresh
        // returning 5 entries leaves 5, and a later 20-entry page would make 25. The 5-entry page
        // is under ROWS (20), so load more is turned off.
        if (in_list != null && in_list.size() != 0) {
            onLoad();
            if (isPullReflesh) {
                isPullReflesh = false;
                special_order_list_loaded.clear();
            }
            for (int i = 0, isize = in_list.size(); i < isize; i++) {
                special_order_list_loaded.add(in_list.get(i));
            }
            fillYYPCListAdapter(mAdapter, special_order_list_loaded);

            if (in_list.size() < ROWS)
                listview.setPullLoadEnable(false);

        } else {
            listview.setPullLoadEnable(false);
        }



    }


    /**
     * The current adapter is notified first. Then, for a non-empty list, a new adapter is built
     * over the same list and the saved scroll state is restored, because setAdapter would
     * otherwise reset the position.
     */
    private void fillYYPCListAdapter(FollowListAdapter in_adapter, List<FollowInfoEntity> in_list) {
        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (in_list != null) {
            int count = in_list.size();
            if (count == 0) {
                Toast textToast = Toast.makeText(MyFollowActivity.this, "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            } else {
                mAdapter = new FollowListAdapter(this, in_list,this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * Ends both the refresh and load-more animations and stamps the header with the current time
     * in the default locale format.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();

        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);

        listview.setRefreshTime(strTime);
    }

    /*NavigationTitleView系列*/
    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {
    }

    /*XlistView系列*/
    @Override
    public void onRefresh() {
        // A refresh sets the flag so the response replaces the list, and restarts from page 1.
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; getDataByPageSizeAndIndex appends it to the loaded entries.
        PAGE++;
        onRequestData(PAGE);
    }

    @Override
    public void cancel(String uid) {
        //取消关注接口
        delFollow(token,userID,uid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted back by one before indexing the loaded list. Without a
        // stored user ID, the login screen opens with request code 4 instead of the profile.
        String special_traffic_id = special_order_list_loaded.get(position-1).getUserid();

        Bundle bd = new Bundle();
        if (StringUtils.isNotEmpty(app.getStringValue("user_id"))) {
            Intent intent =  new Intent(MyFollowActivity.this,GoodsOwnerInfoActivity.class);
            bd.putString("good_owner_id", special_traffic_id);
            intent.putExtras(bd);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivityForResult(intent, 4);
        }
    }

}
