/*
 * Screen for a vehicle-finance fee estimate. The user picks a product type, a term and a
 * down-payment percentage, types a purchase amount, and submits. The server returns the monthly
 * payment, the first payment and the bond. Type loading starts in initView. Each pick comes from
 * SelectPicPopupWindow, started for a result with the row's layout id as request code;
 * onActivityResult turns the returned text into divide, pre_percent or pro_type_id. Network
 * callbacks only post Messages, and MyHandler applies them to the views. Submit reads all the
 * chosen fields to build the fee request.
 */
package com.brivelin.xichangtruck.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.CalFeeEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.FinanceProTypeEntity;
import com.ixvivel.networkmodule.entity.request.RqCalFeeEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCalFeeEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFinanceProTypeList;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品费率
 */
public class ProductRateActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener{

    private BrivelinApplication app;
    private IServiceBll serviceBll;
    /**
     * Inclusive bounds on the purchase amount checked at submit: 50000 and 1000000 both pass,
     * while 49999 or 1000001 show the range toast instead of sending a request.
     */
    private int MONEY_MIN = 50000;// 最小金额
    private int MONEY_MAX = 1000000;// 最大金额
    /**
     * Number of periods sent with the fee request. It stays 12 until the term picker returns,
     * after which onActivityResult sets 6, 12, 18 or 24.
     */
    private int divide = 12;//默认是12期
    /**
     * Down-payment percentage as a whole number, sent in the pre_money slot of the fee request.
     * The rate picker sets it to 5, 10, 15, 20, 25 or 30.
     */
    private int pre_percent = 5;//首付百分比，默认是5%
    /**
     * What-codes shared by the four callback methods and MyHandler. Each callback posts exactly
     * one of them, and handleMessage switches on it to decide how to cast msg.obj.
     */
    private static final int MSG_GET_PRO_TYPE_LIST_OK = 0;// 获取产品类型成功
    private static final int MSG_GET_PRO_TYPE_LIST_FAIL = 1;// 获取产品类型失败
    private static final int MSG_GET_CAL_FEE_OK = 2;// 计算费率结果成功
    private static final int MSG_GET_CAL_FEE_FAIL = 3;// 计算费率结果失败
    /**
     * Replaced wholesale when the type list arrives. It is searched by name after a pick to
     * resolve pro_type_id, and passed to the picker as a Serializable extra.
     */
    private List<FinanceProTypeEntity> pro_type_list = new ArrayList<FinanceProTypeEntity>();
    /**
     * Id sent with the fee request. It stays 0 until the list loads a first entry or a pick
     * matches a name.
     */
    private int pro_type_id;//产品类型id

    /**
     * Parsed amount from the last submit. It is set to Integer.MIN_VALUE when the text is not an
     * int, so the range check always rejects it.
     */
    private int money;//购车金额

    private LinearLayout llProName;
    private TextView tvProName;
    private EditText etMoney;
    private LinearLayout llDeadLine;
    private TextView tvDeadLine;
    private LinearLayout llRate;
    private TextView tvRate;
    private LinearLayout llResult;
    private TextView tvMothlyPay;
    private TextView tvFirstPay;
    private TextView tvBond;
    private Button btnSubmit;
    private NavigationTitleView navigation_title;

    /**
     * Asynchronous: the list arrives later through mGetProTypeListCallBackListener, not as a
     * return value.
     */
    private void getProTypeList() {
        this.serviceBll.getProTypeList(mGetProTypeListCallBackListener);
    }

    /**
     * At the only call site, the third argument carries pre_percent, not an amount. The result
     * comes back through mGetCalFeeCallBackListener.
     */
    private void getCalFee(int money, int divide, int pre_money, int pro_type_id) {
        RqCalFeeEntity rqCalFeeEntity = new RqCalFeeEntity(money, divide, pre_money, pro_type_id);
        this.serviceBll.calFee(rqCalFeeEntity, mGetCalFeeCallBackListener);
    }

    /**
     * Built by the field initialisers when the activity is constructed, so its messages are
     * handled on the main thread, where the views may be changed.
     */
    private MyHandler handler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_PRO_TYPE_LIST_OK://获取产品类型成功
                    RpGetFinanceProTypeList rpGetFinanceProTypeList = (RpGetFinanceProTypeList) msg.obj;
                    pro_type_list = rpGetFinanceProTypeList.getFinanceProTypeEntities();
                    // Preselects the first type so submit works without opening the picker. An
                    // empty list makes the product row unclickable and leaves tvProName blank,
                    // which then blocks submit.
                    if(pro_type_list.size() > 0) {
                        tvProName.setText(pro_type_list.get(0).getName());
                        pro_type_id = pro_type_list.get(0).getId();
                        llProName.setClickable(true);
                        tvProName.setClickable(true);
                    }else {
                        llProName.setClickable(false);
                        tvProName.setClickable(false);
                    }

                    break;
                case MSG_GET_PRO_TYPE_LIST_FAIL:
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    Toast.makeText(ProductRateActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_CAL_FEE_OK://计算费率结果成功
                    RpGetCalFeeEntity rpGetCalFeeEntity  = (RpGetCalFeeEntity) msg.obj;
                    CalFeeEntity calFeeEntity = rpGetCalFeeEntity.getCalFeeEntity();
                    // Each field falls back to an empty string when the server value is null or
                    // empty, so a value from an earlier result is cleared rather than left on
                    // screen.
                    String monthly_pay = "";
                    String first_pay = "";
                    String bond = "";
                    // A null result leaves llResult and any earlier numbers untouched.
                    if(calFeeEntity != null) {
                        llResult.setVisibility(View.VISIBLE);
                        if(StringUtils.isNotEmpty(calFeeEntity.getMonthlyPay())) {
                            monthly_pay = calFeeEntity.getMonthlyPay();
                        }
                        if(StringUtils.isNotEmpty(calFeeEntity.getPreMoney())) {
                            first_pay = calFeeEntity.getPreMoney();
                        }
                        if(StringUtils.isNotEmpty(calFeeEntity.getBond())) {
                            bond = calFeeEntity.getBond();
                        }

                        tvMothlyPay.setText(monthly_pay);
                        tvFirstPay.setText(first_pay);
                        tvBond.setText(bond);
                    }

                    break;
                case MSG_GET_CAL_FEE_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ProductRateActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does no view work itself; it only wraps the entity in a Message so MyHandler can update the
     * screen on the main thread.
     */
    private CallBackListener mGetProTypeListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetFinanceProTypeList rpGetFinanceProTypeList = (RpGetFinanceProTypeList) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PRO_TYPE_LIST_OK;
            msg.obj = rpGetFinanceProTypeList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PRO_TYPE_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private CallBackListener mGetCalFeeCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetCalFeeEntity rpGetCalFeeEntity = (RpGetCalFeeEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CAL_FEE_OK;
            msg.obj = rpGetCalFeeEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CAL_FEE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Each row and its label share one case, so tapping either opens the same picker. The request
     * code is always the row layout's id, which onActivityResult switches on.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            Bundle bd = new Bundle();
            switch (v.getId()) {
                case R.id.llProName:
                case R.id.tvProName:
                    intent = new Intent(ProductRateActivity.this, SelectPicPopupWindow.class);
                    intent.putExtra("pv_type", 22);
                    // The current label text, and for product type the loaded list, are attached
                    // only when the label already has text. Otherwise the picker receives just
                    // pv_type.
                    if(StringUtils.isNotEmpty(tvProName.getText().toString())) {
                        bd.putString("update_text", tvProName.getText().toString());
                        bd.putSerializable("list", (Serializable)pro_type_list);
                        intent.putExtras(bd);
                    }
                    // The view id doubles as the request code; it must match the case in
                    // onActivityResult.
                    ProductRateActivity.this.startActivityForResult(intent, R.id.llProName);
                    break;
                case R.id.llDeadLine:
                case R.id.tvDeadLine:
                    intent = new Intent(ProductRateActivity.this, SelectPicPopupWindow.class);
                    intent.putExtra("pv_type", 17);
                    if(StringUtils.isNotEmpty(tvDeadLine.getText().toString())) {
                        bd.putString("update_text", tvDeadLine.getText().toString());
                        intent.putExtras(bd);
                    }
                    ProductRateActivity.this.startActivityForResult(intent, R.id.llDeadLine);
                    break;
                case R.id.llRate:
                case R.id.tvRate:
                    intent = new Intent(ProductRateActivity.this, SelectPicPopupWindow.class);
                    intent.putExtra("pv_type", 21);
                    if(StringUtils.isNotEmpty(tvRate.getText().toString())) {
                        bd.putString("update_text", tvRate.getText().toString());
                        intent.putExtras(bd);
                    }
                    ProductRateActivity.this.startActivityForResult(intent, R.id.llRate);
                    break;
                case R.id.btnSubmit:
                    // Logged on every tap before validation, so rejected submits are counted too.
                    MobclickAgent.onEvent(ProductRateActivity.this, "finance_pro_rate");
                    // An empty product name means no type was loaded or picked, so no request is
                    // sent.
                    if(tvProName.getText().toString().trim().equals("") || etMoney.getText().toString().trim().equals("")) {
                        Toast.makeText(ProductRateActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                    }else {
                        try {
                            // Example: "80000" parses to 80000 and passes the range check. "1.5",
                            // or a number beyond int range, throws and falls through to MIN_VALUE.
                            money = Integer.valueOf(etMoney.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            money = Integer.MIN_VALUE;
                        }
                        if(money < MONEY_MIN || money > MONEY_MAX) {
                            Toast.makeText(ProductRateActivity.this, "请输入金额为5万至100万", Toast.LENGTH_SHORT).show();
                        }else {
                            // Sends whatever divide, pre_percent and pro_type_id last held, so
                            // pickers the user never opened contribute their defaults of 12
                            // periods and 5 percent.
                            getCalFee(money, divide, pre_percent, pro_type_id);
                        }
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_rate);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause must pair up for the analytics agent to time
        // this screen.
        MobclickAgent.onPageStart("产品费率页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("产品费率页面"); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * Binds the application's shared request queue into serviceBll before any request is made.
     * Both callbacks and submit depend on serviceBll being set.
     */
    private void initView() {
        app = (BrivelinApplication) getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        serviceBll = new ServiceBll(requestQueue);
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("产品费率");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        llProName = (LinearLayout) findViewById(R.id.llProName);
        tvProName = (TextView) findViewById(R.id.tvProName);
        etMoney = (EditText) findViewById(R.id.etMoneyNums);
        llDeadLine = (LinearLayout) findViewById(R.id.llDeadLine);
        tvDeadLine = (TextView) findViewById(R.id.tvDeadLine);
        llRate = (LinearLayout) findViewById(R.id.llRate);
        tvRate = (TextView) findViewById(R.id.tvRate);
        llResult = (LinearLayout) findViewById(R.id.llResult);
        tvMothlyPay = (TextView) findViewById(R.id.tvMothlyPay);
        tvFirstPay = (TextView) findViewById(R.id.tvFirstPay);
        tvBond = (TextView) findViewById(R.id.tvBond);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        llProName.setOnClickListener(onclick_handler);
        tvProName.setOnClickListener(onclick_handler);
        llDeadLine.setOnClickListener(onclick_handler);
        tvDeadLine.setOnClickListener(onclick_handler);
        llRate.setOnClickListener(onclick_handler);
        tvRate.setOnClickListener(onclick_handler);
        btnSubmit.setOnClickListener(onclick_handler);
        // Runs last, after the views that the handler writes into are bound, so a fast reply never
        // finds tvProName or llProName null.
        getProTypeList();
    }

    @Override
    public void onTitleLeftButtonClick() {
        // The back arrow behaves like the system back key.
        this.onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result;
        switch (requestCode) {
            case R.id.llProName:
                // 选择产品类型
                if (resultCode != 0) {
                    result = data.getExtras().getString("pv_select_value");
                    tvProName.setText(result);
                    // Linear search by display name where the first match wins. If nothing
                    // matches, pro_type_id keeps its old value while the label shows the new text.
                    for(int i =0; i < pro_type_list.size(); i++) {
                        if(result.equals(pro_type_list.get(i).getName())) {
                            pro_type_id = pro_type_list.get(i).getId();
                            break;
                        }
                    }
                }
                break;
            case R.id.llDeadLine:
                // 期限(月)
                if (resultCode != 0) {
                    result = data.getExtras().getString("pv_select_value");
                    tvDeadLine.setText(result);
                    // Each offered term gives its months as periods. Any other returned string gives
                    // 24.
                    if(result.equals("6个月")) {
                        divide = 6;
                    }else if(result.equals("12个月")) {
                        divide = 12;
                    }else if(result.equals("18个月")) {
                        divide = 18;
                    }else {
                        divide = 24;
                    }
                }
                break;
            case R.id.llRate:
                // 首付百分比
                if (resultCode != 0) {
                    result = data.getExtras().getString("pv_select_value");
                    tvRate.setText(result);
                    // Each listed percentage maps to its number. Any other string, including the
                    // 30 percent option, gives 30; for example, "15%" sets 15.
                    if(result.equals("5%")) {
                        pre_percent = 5;
                    }else if(result.equals("10%")) {
                        pre_percent = 10;
                    }else if(result.equals("15%")) {
                        pre_percent = 15;
                    }else if(result.equals("20%")) {
                        pre_percent = 20;
                    }else if(result.equals("25%")) {
                        pre_percent = 25;
                    }else {
                        pre_percent = 30;
                    }
                }
                break;
            default:
                break;
        }
    }
}
