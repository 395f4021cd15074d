/*
 * Shows the signed-in user's list of trucks for violation lookup, plus a manual search form, and
 * opens the record screen for a chosen truck. A refresh or load-more saves the list position, then
 * asks the service layer for one page of `ROWS` items. The network callbacks wrap each result in a
 * `Message` for `MyHandler`, which appends pages to `bind_truck_info_list_loaded`, rebuilds the
 * adapter and switches between the list and the no-car panels. Long-pressing a row deletes that
 * truck's record after confirmation. An expired token sends the user to login, and
 * `onActivityResult` resumes the interrupted refresh or deletion by request code.
 */
package com.brivelin.xichangtruck.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ViolationTruckListItemEntity;
import com.ixvivel.networkmodule.entity.request.RqDelMyViolationEntity;
import com.ixvivel.networkmodule.entity.response.RpGetViolationTruckList;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ViolationBindTruckListAdapter;
import com.brivelin.xichangtruck.usercenter.BindTruckListActivity;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViolationFragment extends Fragment
        implements XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private View rootView;

    private View inc_no_car;
    private View inc_car_list;

    //车辆搜索部分
    private EditText etCarNum, etFrameNum, etEngineNum;
    private RadioGroup rgCarNumType;
    private RadioButton rbCarNumTypeBig, rbCarNumTypeSmall;
    private Button btnSearch;
    /**
     * Set by the radio group listener and sent as the string "0" or "1" in the `car_num_type`
     * extra of a manual search.
     */
    private int mCarNumType = 0; //0= 小车，1 = 大车
    private BrivelinApplication app;
    //List部分
    private XListView listview;
    private Button btnSubmit;
    private String userID;
    private String token;

    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true; //第一次进入界面标志
    private ViolationBindTruckListAdapter mAdapter;
    /**
     * One-based page index, changed by `onRefresh`, `onLoadMore` and the failure branch of
     * `MyHandler`; `ROWS` is both the page size requested and the threshold for deciding that no
     * further page exists.
     */
    private int PAGE = 1;
    private int ROWS = 20;
    private IServiceBll serviceBll;
    /**
     * List scroll state captured just before each request and reapplied once the new adapter is
     * set, so the visible rows stay in place after reloading.
     */
    private Parcelable state;
    private String carNum = ""; //车牌号码
    private String engineNum = ""; //发动机号码
    private String frameNum = ""; //车架号码
    private int carNumType = 0; //车牌号类型
    /**
     * Every item loaded so far, across pages. Row `n` of the list view maps to index `n - 1` here,
     * so click and long-click handlers read from this list.
     */
    List<ViolationTruckListItemEntity> bind_truck_info_list_loaded = new ArrayList<>(); //初始化List

    //用于删除behavior
    private String mCarNum = ""; //车牌号码
    /**
     * Saved by the long-click handler so the deletion can be retried with the same ID after
     * re-login under request code 4.
     */
    private int violationID; //违章记录ID

    /***************
     * message
     */
    private static final int MSG_GET_VIOLATION_TRUCK_LIST_OK = 2;
    private static final int MSG_GET_VIOLATION_TRUCK_LIST_FAIL = 3;
    private static final int MSG_DEL_VIOLATION_ITEM_OK = 4;
    private static final int MSG_DEL_VIOLATION_ITEM_FAIL = 5;

    /**
     * Built with the no-argument `Handler` constructor, so messages run on the thread that created
     * the fragment, which the list and toast calls in `handleMessage` need. The network callbacks
     * only post messages and never touch views.
     */
    private MyHandler handler = new MyHandler();

    // 获取违章车辆列表
    private void getViolationTruckList(String user_id, int iPage, int iRows, String access_token) {
        // The page result or failure arrives later through
        // `mGetViolationTruckListCallBackListener`, not as a return value.
        serviceBll.getViolationTruckList(access_token, user_id, iPage, iRows, mGetViolationTruckListCallBackListener);
    }

    // 删除违章某辆车
    private void delViolationItem(String access_token, String user_id, int iViolationID) {
        // The outcome is delivered to `mDelViolationCallBackListener`, which posts the delete OK
        // or FAIL message.
        RqDelMyViolationEntity rqDelMyViolationEntity = new RqDelMyViolationEntity(user_id, iViolationID);

        serviceBll.delMyViolationItem(access_token, rqDelMyViolationEntity, mDelViolationCallBackListener);
    }

    /**
     * 请求 数据
     *
     * @param in_page_index
     */
    private void onRequestData(int in_page_index) {
        // `PAGE` is assigned before the call, so the response handler can tell a first-page result
        // from a later page by reading `PAGE`.
        state = listview.onSaveInstanceState();
        PAGE = in_page_index;
        getViolationTruckList(userID, PAGE, ROWS, token);
    }

    /**
     * 获取 数据并填侧到Adapter
     *
     * @param in_list
     */
    private void getDataByPageSizeAndIndex(List<ViolationTruckListItemEntity> in_list) {
        // An empty page only disables load-more and leaves the existing rows and refresh flag
        // unchanged.
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false); //不在加载更多
            return;
        }

        // Stops both pull indicators before the list is rebuilt. When a refresh was pending, the
        // accumulated rows are dropped first, so the new first page replaces rather than extends
        // them.
        onLoad();
        // 刷新操作
        if (isPullReflesh) {
            isPullReflesh = false;
            bind_truck_info_list_loaded.clear();
        }

        int isize = in_list.size();
        for (int i = 0; i < isize; i++) {
            //添加到加载的集合里
            bind_truck_info_list_loaded.add(in_list.get(i));
        }

        // A short page means the server has nothing further. Example: with `ROWS` at 20, a page of
        // 13 items disables load-more, while a page of 20 leaves it on for another request.
        fillYYPCListAdapter(mAdapter, bind_truck_info_list_loaded);

        if (in_list.size() < ROWS) {
            listview.setPullLoadEnable(false);
        }
    }

    /**
     * 加载数据到list
     */
    private void fillYYPCListAdapter(ViolationBindTruckListAdapter in_adapter, List<ViolationTruckListItemEntity> in_list) {
        // When the list has items, a new adapter is built over the whole accumulated list each
        // time, then the saved scroll state is restored. The divider height is reset because a new
        // adapter is attached.
        if (null != in_adapter) {
            mAdapter.notifyDataSetChanged();
        }

        if (null != in_list) {
            int count = in_list.size();
            if (count == 0) {
                Toast textToast = Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            } else {
                // 设置数据适配器
                mAdapter = new ViolationBindTruckListAdapter(getActivity(), in_list);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                // 刷新后回到刷新前的位置
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * onLoad 加载完毕
     */
    private void onLoad() {
        // Clears both indicators, because this runs after either a refresh or a load-more. The
        // refresh label then gets the current time, formatted in the default locale's short
        // date-time style.
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    /**
     * `initView` must run before `initData`, because `initData` can call `onRefresh`, which uses
     * `listview` and the two panel views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_service_violation, container, false);
        initView(contextView);
        initData();
        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for the analytics agent, paired with the matching end call in `onPause`.
        MobclickAgent.onPageStart("查违章页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("查违章页面");
    }

    /**
     * Finds every view and attaches the click, long-click and pull listeners, with this fragment
     * as the list's refresh and load-more listener. The radio listener treats any checked ID other
     * than the small button as the large type.
     */
    public void initView(View view) {
        inc_no_car = view.findViewById(R.id.inc_no_car);
        inc_car_list = view.findViewById(R.id.inc_car_list);
        //车辆搜索部分
        etCarNum = (EditText) view.findViewById(R.id.etCarNum);
        rgCarNumType = (RadioGroup) view.findViewById(R.id.rgCarNumType);
        rbCarNumTypeBig = (RadioButton) view.findViewById(R.id.rbBig);
        rbCarNumTypeSmall = (RadioButton) view.findViewById(R.id.rbSmall);
        etFrameNum = (EditText) view.findViewById(R.id.etFrameNum);
        etEngineNum = (EditText) view.findViewById(R.id.etEngineNum);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        //List部分
        listview = (XListView) view.findViewById(R.id.listview);
        listview.setPullLoadEnable(true);//开启上拉加载
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        rgCarNumType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rbCarNumTypeSmall.getId()) {
                    mCarNumType = 0;
                } else {
                    mCarNumType = 1;
                }
            }
        });
        btnSearch.setOnClickListener(onclick_handler);
        btnSubmit.setOnClickListener(onclick_handler);
    }

    /**
     * Reads the stored `user_id` and `access_token` once, and later calls reuse them. With a user
     * ID, the list panel is shown and the first page is requested. Without one, only the no-car
     * panel is shown and nothing is requested.
     */
    private void initData() {
        app = (BrivelinApplication) getActivity().getApplication();

        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        serviceBll = new ServiceBll(requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        if (StringUtils.isNotEmpty(userID)) {
            inc_no_car.setVisibility(View.GONE);
            inc_car_list.setVisibility(View.VISIBLE);
            bind_truck_info_list_loaded.clear();
            onRefresh();
        } else {
            inc_car_list.setVisibility(View.GONE);
            inc_no_car.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 0 is skipped, and other rows are offset by one. Example: tapping row 3 opens
     * `bind_truck_info_list_loaded.get(2)`. Missing engine and frame numbers are sent as empty
     * strings, so the next screen always gets all four extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
        } else {
            Bundle bd = new Bundle();
            ViolationTruckListItemEntity violationTruckListItemEntity = bind_truck_info_list_loaded.get(position - 1);
            carNum = violationTruckListItemEntity.getCarNum();
            carNumType = violationTruckListItemEntity.getCarNumType();
            engineNum = violationTruckListItemEntity.getEngineNum();
            frameNum = violationTruckListItemEntity.getFrameNum();
            engineNum = StringUtils.isNotEmpty(engineNum) ? engineNum : "";
            frameNum = StringUtils.isNotEmpty(frameNum) ? frameNum : "";
            Intent intent = new Intent(getActivity(), ViolationRecordListActivity.class);
            bd.putString("car_num", carNum);
            bd.putString("car_num_type", String.valueOf(carNumType));
            bd.putString("engine_num", engineNum);
            bd.putString("frame_num", frameNum);
            intent.putExtras(bd);
            startActivity(intent);
        }
    }

    /**
     * Stores the car number and record ID in fields for the dialog and a possible retry. The
     * confirm button deletes with the current token. Returning true consumes the long press, so no
     * item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
        } else {
            ViolationTruckListItemEntity violationTruckListItemEntity = bind_truck_info_list_loaded.get(position - 1);
            mCarNum = violationTruckListItemEntity.getCarNum();
            violationID = violationTruckListItemEntity.getId();
            new AlertDialog.Builder(getActivity())
                    .setTitle("删除违章记录")
                    .setMessage("确定要删除车牌号为 " + mCarNum + " 这辆车的违章记录吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delViolationItem(token, userID, violationID);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
        return true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Re-enables load-more, since a previous short page may have disabled it, and flags the
        // next delivered page to replace the accumulated rows.
        listview.setPullLoadEnable(true);
        isPullReflesh = true; // 设置刷新
        PAGE = 1;
        onRequestData(PAGE);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The counter is advanced before the request. A failed load-more steps it back, so the
        // next attempt asks for the same page again.
        PAGE++;
        onRequestData(PAGE);
    }

    /**
     * Request codes: 0 is login after a failed list load, 1 is search or manual input, 3 is truck
     * binding, and 4 is login after a failed deletion. Every successful return except code 4
     * clears the rows and reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: //登录返回
                if (resultCode == Activity.RESULT_OK) {
                    bind_truck_info_list_loaded.clear();
                    onRefresh();
                }
                break;
            case 1: //车辆违章查询
                if (resultCode == Activity.RESULT_OK) {
                    bind_truck_info_list_loaded.clear();
                    onRefresh();
                }
                break;
            case 2:
                // Result code 0 ends code 2 with no action. Any other result reads
                // `pv_select_value` from the returned extras and opens either the binding list
                // (result as code 3) or the input screen (result as code 1).
                if (resultCode == 0) {

                } else {
                    if (data.getExtras().getString("pv_select_value").equals("绑定车辆")) {
                        Intent intent = new Intent(getActivity(), BindTruckListActivity.class);
                        Bundle bd = new Bundle();
                        // The `violation` flag is passed to the binding screen, and an OK result
                        // under code 3 switches back to the list panel before refreshing.
                        bd.putBoolean("violation", true);
                        intent.putExtras(bd);
                        startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent(getActivity(), ViolationInputActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case 3://绑定车辆后返回
                if (resultCode == Activity.RESULT_OK) {
                    inc_no_car.setVisibility(View.GONE);
                    inc_car_list.setVisibility(View.VISIBLE);
                    bind_truck_info_list_loaded.clear();
                    onRefresh();
                }
                break;
            case 4://删除车辆违章登录
                if (resultCode == Activity.RESULT_OK) {
                    // The credentials are read again because login has just replaced them, and the
                    // deletion is retried for the same `violationID` saved by the long press.
                    token = app.getStringValue("access_token");
                    userID = app.getStringValue("user_id");
                    delViolationItem(token, userID, violationID);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the search and submit buttons, which are told apart by view ID. Both start their
     * activity with request code 1, so an OK result reloads the list.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    String mCarNum = etCarNum.getText().toString().trim();
                    String mFrameNum = etFrameNum.getText().toString().trim();
                    String mEngineNum = etEngineNum.getText().toString().trim();
                    // All three fields must be non-empty after trimming. The extras match those
                    // sent by `onItemClick`, but the type comes from the radio group instead of a
                    // list item.
                    if (StringUtils.isNotEmpty(mCarNum) && StringUtils.isNotEmpty(mFrameNum) && StringUtils.isNotEmpty(mEngineNum)) {
                        Intent intent = new Intent(getActivity(), ViolationRecordListActivity.class);
                        Bundle bd = new Bundle();
                        bd.putString("car_num", mCarNum);
                        bd.putString("car_num_type", String.valueOf(mCarNumType));
                        bd.putString("engine_num", mEngineNum);
                        bd.putString("frame_num", mFrameNum);
                        intent.putExtras(bd);
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(getActivity(), "请填写全部信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btnSubmit:
                    Intent intent = new Intent(getActivity(), ViolationInputActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the UI side of every network result. Returning early when the fragment has no activity
     * avoids toasts and intents built with a null context after detach.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            RpGetViolationTruckList rpGetViolationTruckList;
            List<ViolationTruckListItemEntity> tmp_list;
            List<ViolationTruckListItemEntity> violationTruckListItemEntities;
            switch (msg.what) {
                case MSG_GET_VIOLATION_TRUCK_LIST_OK: // 获取违章车辆列表信息成功
                    rpGetViolationTruckList = (RpGetViolationTruckList) msg.obj;
                    violationTruckListItemEntities = rpGetViolationTruckList.getViolationTruckListItemEntities();
                    int count = violationTruckListItemEntities.size();
                    if (count == 0) {
                        //要处理至少一辆车
                        if (PAGE == 1) {
                            // An empty first page means the user has no trucks, so the list panel
                            // gives way to the no-car panel. An empty later page just ends paging.
                            inc_car_list.setVisibility(View.GONE);
                            inc_no_car.setVisibility(View.VISIBLE);
                        } else {
                            listview.setPullLoadEnable(false);
                            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        isFirstLoad = false;
                        tmp_list = new ArrayList<>();
                        tmp_list = violationTruckListItemEntities;
                        if (tmp_list.size() > 0) {
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            //没有取得数据
                            listview.setPullLoadEnable(false);
                        }
                    }
                    break;
                case MSG_GET_VIOLATION_TRUCK_LIST_FAIL: // 获取违章车辆列表信息失败
                    // Example: load-more from page 2 asked for page 3. On failure `PAGE` returns
                    // to 2, and a failed refresh leaves it at 1.
                    if (PAGE > 1) PAGE--;
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // The error text `invalid_token` starts login under code 0, whose OK result
                    // triggers a fresh refresh. Any other error text is shown as it is.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(getActivity(), "查询车辆违章失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_DEL_VIOLATION_ITEM_OK: // 删除违章信息成功
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    // Reloads from page 1 so the deleted truck's row disappears.
                    onRefresh();
                    break;
                case MSG_DEL_VIOLATION_ITEM_FAIL: // 删除违章信息失败
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    if (failedEntity1.getError().equals("invalid_token")) {
                        Toast.makeText(getActivity(), "删除车辆违章失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // Code 4 makes `onActivityResult` retry this deletion once login succeeds.
                        startActivityForResult(intent, 4);
                    } else {
                        Toast.makeText(getActivity(), failedEntity1.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Casts the untyped result to the page entity and forwards it to the handler's thread, with
     * the entity as the message object.
     */
    private CallBackListener mGetViolationTruckListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T result) {
            RpGetViolationTruckList rpGetViolationTruckList = (RpGetViolationTruckList) result;

            Message msg = new Message();
            msg.what = MSG_GET_VIOLATION_TRUCK_LIST_OK;
            msg.obj = rpGetViolationTruckList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T error) {
            FailedEntity failedEntity = (FailedEntity) error;

            Message msg = new Message();
            msg.what = MSG_GET_VIOLATION_TRUCK_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * A delete success carries no payload, because the handler only shows a toast and refreshes. A
     * failure carries the `FailedEntity` for its error text.
     */
    private CallBackListener mDelViolationCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T result) {

            Message msg = new Message();
            msg.what = MSG_DEL_VIOLATION_ITEM_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T error) {
            FailedEntity failedEntity = (FailedEntity) error;

            Message msg = new Message();
            msg.what = MSG_DEL_VIOLATION_ITEM_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };
}
