/*
 * Shows one vehicle's pending traffic-violation records, lets the user tick which to handle, and
 * passes the ticked records to the order confirmation screen. initData reads the car details from
 * the intent extras and the user ID and token from the application, then calls
 * getViolationRecordList. The network callback wraps each result in a Message for MyHandler, which
 * keeps only records with process status "1", fills two index-aligned lists, shows totals and
 * builds the adapter. Each tap on a row updates listCb and then signals handlerdata, which
 * rebuilds listSelect and the summary text that tvOk relies on. onRestart repeats the query.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.VioCarEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioCarListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ViolationRecordListAdapter;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 罚单记录列表<违章记录>
 */
public class ViolationRecordListActivity extends BaseActivity implements NavigationTitleView.NavigationTitleViewListener, LoadingView.LoadingViewListener {

    private NavigationTitleView navigation_title;
    private LoadingView loadingv;
    private String userID = "";
    private String carNum = "";
    private String carNumType;
    private String engineNum = "";
    private String frameNum = "";
    private ExpandListView lvViolation;
    private ViolationRecordListAdapter adapter;
    private BrivelinApplication app;
    private IBuyCarBll buyCarBll;
    private IServiceBll serviceBll;
    /**
     * One map per kept record, at the same index as violationRecordListEntities, holding the
     * checked state under the key "boolean"; the same list is given to the adapter.
     */
    final List<HashMap<String, Object>> listCb = new ArrayList<HashMap<String, Object>>();

    private final static int MSG_GET_VIOLATION_RECORD_LIST_OK = 0;
    private final static int MSG_GET_VIOLATION_RECORD_LIST_FAIL = 1;
    LinearLayout lyTop;
    LinearLayout lyNodata;
    TextView tvCarnum;
    TextView tvNum,tvPrice;
    TextView tvPoint,tvTips;
    TextView tvOk;
    String token;
    private MyHandler handler = new MyHandler();
    /**
     * Only records whose process status is "1"; entry i here pairs with entry i in listCb, so both
     * lists must always be cleared and filled together.
     */
    List<VioCarEntity> violationRecordListEntities = new ArrayList<>();
    /**
     * Rebuilt only by handlerdata; it is the list that tvOk sends to the confirmation screen.
     */
    List<VioCarEntity> listSelect = new ArrayList<>();
    /**
     * Recomputes the selection from listCb, e.g. fines "200", "100", "50" with the second
     * unchecked give listSelect size 2 and momey 250.0.
     */
    Handler handlerdata = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared first so repeated signals do not add the same record twice.
            listSelect.clear();
            double momey = 0;
            for (int i=0;i<listCb.size();i++){
                // The cast assumes every map carries the "boolean" key, which MyHandler sets for
                // each entry it adds.
                if ((boolean) listCb.get(i).get("boolean")){
                    listSelect.add(violationRecordListEntities.get(i));
                    momey += Double.parseDouble(violationRecordListEntities.get(i).getFine());
                }
            }
            tvTips.setText("已选"+listSelect.size()+"条，共计罚款"+String.valueOf(momey)+"元");

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_record_list);
        initView();
        initData();
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        lyTop = (LinearLayout) findViewById(R.id.ly_top);
        lyNodata = (LinearLayout) findViewById(R.id.ly_nodata);
        tvCarnum = (TextView) findViewById(R.id.tv_carnum);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvPrice = (TextView) findViewById(R.id.tv_money);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        lvViolation = (ExpandListView) findViewById(R.id.lvViolation);
        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user ID the login screen is opened with request code 0, handled in
                // onActivityResult.
                if (StringUtils.isNotEmpty(userID)) {
                    if (listSelect.size()==0){
                        showToast("请选择后再办理");
                    }else {
                        Intent intent = new Intent(ViolationRecordListActivity.this, ViolationDealOrderConfirmActivity.class);
                        intent.putExtra("carnum",carNum);
                        intent.putExtra("carNumType",carNumType);
                        // The list goes in as a Serializable extra, so its elements must be
                        // serializable for the intent to carry them.
                        intent.putExtra("list", (Serializable) listSelect);
                        startActivity(intent);
                        // Closing this screen means going back from the confirmation screen skips
                        // it.
                        finish();
                    }
                } else {
                    Intent intent = new Intent(ViolationRecordListActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * Must run after initView, because it shows loadingv and the request it starts uses
     * navigation_title.
     */
    private void initData() {
        app = (BrivelinApplication) getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        buyCarBll = new BuyCarBll(requestQueue);
        serviceBll = new ServiceBll(requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        Bundle bd = this.getIntent().getExtras();
        // Without extras no request is sent and the list stays empty.
        if (bd != null) {
            loadingv.show();
            carNum = bd.getString("car_num");
            carNumType = bd.getString("car_num_type");
            engineNum = bd.getString("engine_num");
            frameNum = bd.getString("frame_num");
            getViolationRecordList(carNum, carNumType, engineNum, frameNum, userID);
        }
    }

    /**
     * Queries again each time the activity comes back to the foreground, with the car details read
     * in initData.
     */
    @Override
    protected void onRestart() {
        getViolationRecordList(carNum, carNumType, engineNum, frameNum, userID);
        super.onRestart();
    }

    /**
     * The branch is chosen by the userID field, not the user_id argument: a logged-in user is
     * queried by user ID and token, otherwise by frame and engine number.
     */
    private void getViolationRecordList(String car_num, String car_num_type, String engine_num, String frame_num, String user_id) {
        // Both MyHandler cases turn this progress indicator off again.
        navigation_title.showProgress(true);
        if (StringUtils.isNotEmpty(userID)) {
            buyCarBll.getVioDetailByUseridList(car_num_type, car_num, user_id, token, mGetViolationListCallBackListener);
        } else {
            buyCarBll.getVioCarList(car_num_type, car_num, frame_num, engine_num, "", user_id, mGetViolationListCallBackListener);
        }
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

    /**
     * Request code 0 comes from the login screen; a RESULT_OK result closes this screen too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    //获取返回数据
    private CallBackListener mGetViolationListCallBackListener = new CallBackListener() {


        @Override
        public <T> void requestSuccess(T entity) {
            RpGetVioCarListEntity violationRecordList = (RpGetVioCarListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIOLATION_RECORD_LIST_OK;
            msg.obj = violationRecordList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIOLATION_RECORD_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_GET_VIOLATION_RECORD_LIST_OK:
                    navigation_title.showProgress(false);
                    loadingv.hide();
                    RpGetVioCarListEntity getViolationRecordList = (RpGetVioCarListEntity) msg.obj;
                    // A null response shows only the no-data view.
                    if (getViolationRecordList != null) {
                        List<VioCarEntity> violationRecordListEntities = getViolationRecordList.getProvinceinfoListEntities();
                        lyTop.setVisibility(View.VISIBLE);
                        try {
                            // carNum is URL-decoded as UTF-8 for the title; if decoding fails the
                            // title stays unchanged.
                            navigation_title.setTitle(URLDecoder.decode(carNum,"utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (violationRecordListEntities != null && violationRecordListEntities.size() > 0) {
                            // Both lists are cleared together so the loop below rebuilds them with
                            // matching indices.
                            listCb.clear();
                            ViolationRecordListActivity.this.violationRecordListEntities.clear();
                            for (int i=0;i<violationRecordListEntities.size();i++){
                                HashMap<String,Object> map = new HashMap<>();
                                // Every kept record starts checked, so the first summary covers
                                // all of them.
                                map.put("boolean",true);
                                // A map is made for every record, but only a record with status
                                // "1" adds its map and its entity.
                                if ("1".equals(violationRecordListEntities.get(i).getProcessStatus())){
                                    listCb.add(map);
                                    ViolationRecordListActivity.this.violationRecordListEntities.add(violationRecordListEntities.get(i));
                                }

                                //如果是办理中和已办理就不显示
                            }
                            if (listCb.size()>0){
                                lyNodata.setVisibility(View.GONE);
                                // Integer.parseInt needs whole-number fine and point strings, e.g.
                                // fines "200" and "100" with points "3" and "6" give price 300,
                                // point 9 and count 2.
                                int price =0;
                                int point =0;
                                //未办理违章的罚款和扣分求和
                                for (int i=0;i<ViolationRecordListActivity.this.violationRecordListEntities.size();i++){
                                    price += Integer.parseInt(ViolationRecordListActivity.this.violationRecordListEntities.get(i).getFine());
                                    point += Integer.parseInt(ViolationRecordListActivity.this.violationRecordListEntities.get(i).getPoint());
                                }

                                tvPrice.setText(""+price);
                                tvPoint.setText(""+point);
                                tvNum.setText(""+ViolationRecordListActivity.this.violationRecordListEntities.size());
                                // A fresh adapter is built on each successful load and is given
                                // the same record list and listCb objects.
                                adapter = new ViolationRecordListAdapter(ViolationRecordListActivity.this,ViolationRecordListActivity.this.violationRecordListEntities,listCb);
                                lvViolation.setAdapter(adapter);
                                // Fills the summary text for the initial all-checked state.
                                handlerdata.sendEmptyMessage(0);
                                lvViolation.setDividerHeight(0);
                                lvViolation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Relies on each row's tag being the adapter's ViewHolder;
                                        // the toggled checkbox state is stored at the same
                                        // position in listCb before the summary is recomputed.
                                        ViolationRecordListAdapter.ViewHolder h = (ViolationRecordListAdapter.ViewHolder) view.getTag();
                                        h.cb.toggle();
                                        listCb.get(position).put("boolean",h.cb.isChecked());
                                        adapter.notifyDataSetChanged();
                                        handlerdata.sendEmptyMessage(0);

                                    }
                                });
                            }else {
                                // The old adapter holds the record list just cleared, so notifying
                                // it shows an empty list.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                tvPrice.setText("0");
                                tvPoint.setText("0");
                                tvNum.setText("0");
                                // With listCb empty this sets the summary to zero records and zero
                                // fine.
                                handlerdata.sendEmptyMessage(0);
                                lyNodata.setVisibility(View.VISIBLE);
                            }

                        } else {
                            lyNodata.setVisibility(View.VISIBLE);
                        }
                    }else {
                        lyNodata.setVisibility(View.VISIBLE);
                    }
                    break;

                case MSG_GET_VIOLATION_RECORD_LIST_FAIL:
                    navigation_title.showProgress(false);
                    loadingv.hide();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // Shows the error text carried by the FailedEntity.
                    Toast.makeText(ViolationRecordListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
