/*
 * Shows the signed-in user's push messages as a paged pull-to-refresh list, with a header that
 * shows the latest announcement and notice and opens their own lists. Network calls go through
 * IUserInfoBll, and each callback only posts a Message to MyHandler, so every view update runs in
 * handleMessage on the main thread. Paging is tracked by PAGE, isPullReflesh and
 * bind_truck_info_list_loaded, which gathers all loaded rows and is the list that long-press
 * deletion indexes into. onRefresh starts from page 1 and clears the gathered rows on the next
 * non-empty answer, while onLoadMore appends. An invalid_token error opens the login screen, and
 * onActivityResult reloads the stored token when it returns.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteMsgEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetParentMsgList;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.MyPushMsgListAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息
 */
public class MyMessageListActivity extends Activity implements
        NavigationTitleView.NavigationTitleViewListener, XListView.IXListViewListener,
        LoadingView.LoadingViewListener {
    private NavigationTitleView navigation_title = null;
    /**
     * what codes for MyHandler: the first two answer the message-list fetch, and the SHIPPER_ORDER
     * pair answers a message delete.
     */
    private final static int MSG_GET_PUSH_MSG_LIST_OK = 0;
    private final static int MSG_GET_PUSH_MSG_LIST_FAIL = 1;
    private final static int MSG_SHIPPER_ORDER_OK = 2;
    private final static int MSG_SHIPPER_ORDER_FAIL = 3;
    private XListView listview;
    private MyPushMsgListAdapter mAdapter;
    /**
     * Rows of the most recent page only; the rows gathered from every page are held in
     * bind_truck_info_list_loaded.
     */
    List<PushMsgInfoEntity> pushMsgInfoEntities;
    TextView msgContent;
    TextView msgTime;
    TextView noticeContent;
    TextView noticeTime;
    LinearLayout lyNotice;
    LinearLayout lyGonggao;
    private IUserInfoBll userInfoBll;
    private LoadingView loadingv;
    /**
     * Set by onRefresh until a non-empty page arrives, so getDataByPageSizeAndIndex knows to drop
     * old rows, and a failed fetch knows not to step PAGE back.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    /**
     * 1-based index of the page last requested; the server is asked for ROWS rows per page.
     */
    private int PAGE = 1;
    private int ROWS = 20;
    /**
     * Every row loaded since the last refresh, in server order, backing the adapter; list position
     * p maps to index p - 1 here because of the header row.
     */
    List<PushMsgInfoEntity> bind_truck_info_list_loaded = new ArrayList<PushMsgInfoEntity>();
    /**
     * List scroll position saved just before each request and restored after the adapter is
     * replaced, so loading more rows does not jump back to the top.
     */
    private Parcelable state;// 保存状态
    /**
     * Built on the main thread with the activity, so messages posted from network callbacks are
     * handled on the main thread.
     */
    private MyHandler handler = new MyHandler();
    private BrivelinApplication app;
    private String userID;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_list);
        // initView must run before getData, because getData shows loadingv and refreshes listview,
        // which are looked up here.
        initView();
        getData();
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null,
                R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("我的消息");
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        msgContent = (TextView) findViewById(R.id.tv_sys_content);
        msgTime = (TextView) findViewById(R.id.tv_sys_time);
        noticeContent = (TextView) findViewById(R.id.tv_notice_content);
        noticeTime = (TextView) findViewById(R.id.tv_notice_time);
        lyNotice = (LinearLayout) findViewById(R.id.ly_tongzhi);
        lyGonggao = (LinearLayout) findViewById(R.id.ly_gonggao);
        // The notice row opens MyMessageChildActivity with type "1"; the announcement row below
        // opens it with type "0".
        lyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyMessageChildActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        lyGonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyMessageChildActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        listview = (XListView) findViewById(R.id.listview);
        // Load-more starts enabled and is turned off once a page comes back shorter than ROWS or
        // empty; onRefresh turns it on again.
        listview.setPullLoadEnable(true);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);
        // A long press asks for confirmation and, on OK, sends a delete for that row's message id;
        // cancel does nothing.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                AlertDialog.Builder adb = new AlertDialog.Builder(MyMessageListActivity.this);
                adb.setTitle("删除提醒").setMessage("确定要删除该消息吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // position 0 is the list header; items come from all loaded pages
                        deleteOrder(token, userID, bind_truck_info_list_loaded.get(position - 1).getId() + "");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        loadingv = (LoadingView) this.findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    /**
     * Sends the delete with the current token; the answer arrives through mDeleteCallBackListener.
     */
    private void deleteOrder(String token, String userid, String msgid) {
        RqDeleteMsgEntitiy entitiy = new RqDeleteMsgEntitiy(userid, msgid);
        userInfoBll.delMsg(token, entitiy, mDeleteCallBackListener);
    }

    /**
     * Carries no payload on success; on failure the FailedEntity is passed on so the handler can
     * check for invalid_token.
     */
    private CallBackListener mDeleteCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_SHIPPER_ORDER_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_SHIPPER_ORDER_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private void getMyPushMsgList(String user_id, int page, int rows,
                                  String access_token) {
        userInfoBll.getMyPushMsgList(access_token, user_id, page, rows,
                mGetPushMsgListCallBackListener);
    }

    /**
     * Passes the whole RpGetParentMsgList to the handler, which reads both the header messages and
     * the page rows from it.
     */
    private CallBackListener mGetPushMsgListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetParentMsgList getPushMsgList = (RpGetParentMsgList) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PUSH_MSG_LIST_OK;
            msg.obj = getPushMsgList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PUSH_MSG_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private void onRequestData(int in_page_index) {
        // Captured before PAGE changes so fillYYPCListAdapter can put the list back at the same
        // scroll position.
        state = listview.onSaveInstanceState();
        PAGE = in_page_index;
        getMyPushMsgList(userID, PAGE, ROWS, token);
    }

    /**
     * 得到数据
     */
    private void getDataByPageSizeAndIndex(List<PushMsgInfoEntity> in_list) {
        // Stops the pull indicators only when rows arrived; empty answers are handled by the
        // caller before this is reached.
        if (null != in_list && in_list.size() != 0) {
            onLoad();
            // First non-empty page after a refresh: old rows are dropped and the flag is cleared,
            // so later pages append.
            if (isPullReflesh) {
                isPullReflesh = false;
                bind_truck_info_list_loaded.clear();
            }
            int isize = in_list.size();
            for (int i = 0; i < isize; i++)
                bind_truck_info_list_loaded.add(in_list.get(i));

            fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);
            // A short page ends paging. With 45 messages the pages hold 20, 20 and 5 rows, and the
            // third (5 < 20) turns load-more off.
            if (in_list.size() < ROWS)
                listview.setPullLoadEnable(false);
        } else
            listview.setPullLoadEnable(false);
    }

    /**
     * 填充消息列表
     */
    private void fillYYPCListAdapter(MyPushMsgListAdapter in_adapter,
                                     List<PushMsgInfoEntity> in_list) {
        // The existing adapter is told to redraw first; for a non-empty list it is then replaced
        // by a new adapter over the same list.
        if (in_adapter != null)
            mAdapter.notifyDataSetChanged();
        if (in_list != null) {
            int count = in_list.size();
            // An empty list gets only the toast, with no new adapter, which is how a refresh after
            // deleting the last message clears the shown rows.
            if (count == 0)
                Toast.makeText(this, "没有数据", Toast.LENGTH_LONG).show();
            else {
                mAdapter = new MyPushMsgListAdapter(this, in_list);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                // Restores the position saved in onRequestData.
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Both pull indicators are stopped whichever action started the fetch, and the header
        // shows the current time as the last refresh time.
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        // Default short date-and-time format of the device locale.
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    private void getData() {
        app = (BrivelinApplication) getApplication();
        // userInfoBll must exist before onRefresh below, since every fetch and delete goes through
        // it.
        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
        // user_id and access_token are read once here; access_token is read again after a
        // successful login in onActivityResult.
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        // The loading view stays up until the first fetch answers, whether it succeeds or fails.
        loadingv.show();
        this.onRefresh();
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
        // A refresh re-enables load-more, which a short or empty page may have turned off.
        listview.setPullLoadEnable(true);
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE);
    }

    @Override
    public void onLoadMore() {
        // Pages are 1-based. The index moves forward before the request is sent.
        // A refresh that never completed is sent again from page 1.
        if (isPullReflesh)
            PAGE = 0;
        PAGE++;
        onRequestData(PAGE);
    }

    @Override
    public void onReload() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Login is started with request code 0 for an expired token on the list fetch. The new
            // token is read again before refetching.
            case 0: // 从登录页面返回
                if (resultCode == Activity.RESULT_OK) {
                    token = app.getStringValue("access_token");
                    this.onRefresh();
                } else
                    this.onBackPressed();
                break;
            // Request code 3 comes from a delete that failed with an expired token.
            case 3:
                // The failed delete is not retried; the user must long-press the message again
                // with the new token.
                if (resultCode == Activity.RESULT_OK)
                    token = app.getStringValue("access_token");
                break;
        }
    }

    /**
     * Runs every network result on the main thread; each case updates the header, the list or the
     * paging state, and may start login.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_PUSH_MSG_LIST_OK:
                    navigation_title.showProgress(false);
                    loadingv.hide();
                    // The header is filled on every successful fetch, including load-more pages.
                    RpGetParentMsgList getPushMsgList = (RpGetParentMsgList) msg.obj;
                    pushMsgInfoEntities = getPushMsgList.getMessage().getMsgInfos();
                    PushMsgInfoEntity notice = getPushMsgList.getMessage().getNotice();
                    PushMsgInfoEntity message = getPushMsgList.getMessage().getGonggao();
                    // getGonggao fills the tv_sys views and getNotice fills the tv_notice views;
                    // the notice is read only when the announcement is present.
                    if (message != null) {
                        msgContent.setText(message.getContent());
                        if (!message.getEntryDate().isEmpty()) {
                            try {
                                // Entry dates are parsed as epoch milliseconds and shown as "MM-dd
                                // HH:mm"; a value that does not parse, such as "abc", throws and
                                // is ignored, leaving the old time text.
                                msgTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(message.getEntryDate()))));
                            } catch (Exception e) {
                            }
                        }
                        noticeContent.setText(notice.getContent());
                        if (!notice.getEntryDate().isEmpty()) {
                            try {
                                noticeTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(notice.getEntryDate()))));
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // With no announcement, both time labels show the current time and the
                        // content labels keep their text.
                        msgTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
                        noticeTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
                    }
                    // An empty page means there is nothing more to load. An empty first page (a
                    // refresh, as after deleting the last message) also empties the shown list.
                    int count = pushMsgInfoEntities.size();
                    if (count == 0) {
                        if (PAGE == 1) {
                            bind_truck_info_list_loaded.clear();
                            fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);
                        }
                        listview.setPullLoadEnable(false);
                    } else {
                        isFirstLoad = false;
                        List<PushMsgInfoEntity> tmp_list = new ArrayList<PushMsgInfoEntity>();
                        tmp_list = pushMsgInfoEntities;
                        if (tmp_list.size() > 0)
                            getDataByPageSizeAndIndex(tmp_list);
                        else
                            listview.setPullLoadEnable(false);
                    }
                    break;
                case MSG_GET_PUSH_MSG_LIST_FAIL:
                    navigation_title.showProgress(false);
                    loadingv.hide();
                    // On failure the pull indicators are stopped directly. The accumulated list is
                    // not changed, and a failed load-more moves PAGE back to the last loaded page.
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    if (!isPullReflesh)
                        PAGE--;
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // Login is started with request code 0, so onActivityResult refreshes from
                    // page 1 on success or closes this screen when login is cancelled.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(MyMessageListActivity.this, "获取推送消息失败，请重新登录", Toast.LENGTH_SHORT)
                                .show();
                        Intent intent = new Intent(MyMessageListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(MyMessageListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case MSG_SHIPPER_ORDER_OK:
                    Toast.makeText(getApplicationContext(), "删除成功",
                            Toast.LENGTH_SHORT).show();
                    // A successful delete reloads from page 1, rebuilding the gathered rows
                    // without the removed message.
                    onRefresh();
                    break;
                case MSG_SHIPPER_ORDER_FAIL:
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    // Only invalid_token leads to login, with request code 3; any other error
                    // shows a generic server-error toast and leaves the list unchanged.
                    if (failedEntity1.getError().equals("invalid_token")) {
                        Toast.makeText(getApplicationContext(), "删除失败，请重新登录",
                                Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(getApplicationContext(),
                                LoginActivity.class);
                        startActivityForResult(intent1, 3);
                    } else {
                        Toast.makeText(getApplicationContext(), "服务器异常,请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
