/*
 * Screen for asking the lowest price of one truck. It shows the truck passed in the launching
 * intent and lets the user pick a putcar city and a signcar city, a quantity, a purchase time
 * frame and up to three dealers, then sends all of these in one submit request. Dealers come from
 * one of three places, chosen by the intent's source value: the list held by DealerListData, one
 * serialized dealer in the intent, or a network lookup by the stored city. Each network callback
 * only posts a Message to MyHandler, which applies the result to fields and views. dealerIDs, the
 * selected flags in askMinPriceDealerInfos and the two city ids are state shared by the click
 * handlers, the dialog callbacks and the handler.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.DealerInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqSubmitMinPriceEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityinfoByCitynameEntity;
import com.ixvivel.networkmodule.entity.response.RpGetDealerListEntity;
import com.ixvivel.networkmodule.entity.response.RpSubmitMinPriceEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.AskMinPriceDealerListAdapter;
import com.brivelin.xichangtruck.bean.AskMinPriceDealerInfo;
import com.brivelin.xichangtruck.bean.DealerListData;
import com.brivelin.xichangtruck.config.OneTruckEnum;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.util.ListviewUtility;
import com.brivelin.xichangtruck.view.ListViewForScrollView;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.TouchdownView;
import com.brivelin.xichangtruck.view.XsAddressDialog;

import java.util.ArrayList;
import java.util.List;

public class AskMinPriceActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, AdapterView.OnItemClickListener,
        AskMinPriceDealerListAdapter.DealerListAdapterListener {


    /**
     * Message codes for MyHandler. Each pair is the success and failure result of one of the three
     * network requests, and the values must stay distinct because handleMessage switches on them.
     */
    private static final int MSG_SUBMIT_ASK_MIN_PRICE_INFO_OK = 0;
    private static final int MSG_SUBMIT_ASK_MIN_PRICE_INFO_FAIL = 1;

    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK = 2;
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL = 3;

    private static final int MSG_GET_CITYINFO_BY_NAME_OK = 4;
    private static final int MSG_GET_CITYINFO_BY_NAME_FAIL = 5;
    /**
     * Used in initData to read the stored strings under the keys prince and city.
     */
    private BrivelinApplication app;
    private NavigationTitleView navigation_title;
    private IBuyCarBll buyCarBll;
    private ImageView imgLogo, imgArrow;
    private TextView tvTruckName, tvMinPrice;
    private LinearLayout llTruckinfo;
    private EditText etUserName;
    private EditText etUserPhone;
    private TextView tvPutcarCity;
    private TextView tvSigncarCity;
    private LinearLayout llPutcarCity;
    private LinearLayout llSigncarCity;
    private ImageView imgDelNum;
    private ImageView imgAddNum;
    private LinearLayout llDelNum;
    private LinearLayout llAddNum;
    private TextView tvCarNum;
    private RadioGroup rgBuycarTime;
    private RadioButton rbOneWeek;
    private RadioButton rbOneMonth;
    private RadioButton rbThreeMonth;
    private LinearLayout llDealer;
    private ListViewForScrollView lvDealer;
    private Button btnSubmit;
    /**
     * Created only in setDealersData. onItemClick and doCheckDealer call notifyDataSetChanged on
     * it, and they can only be reached once the dealer list has rows.
     */
    private AskMinPriceDealerListAdapter mAdapter;

    //请求数据参数
    private int truck_info_id;
    /**
     * Truck values read from the intent extras in initData and passed on to TruckDetailActivity
     * when the truck header is clicked. They start as empty strings in initView.
     */
    private String logo;
    private String name;
    private String price;
    private int brand_id;

    /**
     * City ids sent with the submit request. They are filled by the city lookup reply, by the
     * address dialog or by onActivityResult, and stay 0 until one of these runs.
     */
    private int putcar_city_id;
    private int signcar_city_id;
    /**
     * Quantity to buy. It starts at 1 and the minus button never takes it below 1.
     */
    private int buy_car_num;
    /**
     * Purchase time frame code: 0 for the first radio button, 1 for the second, 2 for any other
     * checked id. It is 0 until the group changes.
     */
    private int buy_time;
    /**
     * Ids of the selected dealers as decimal strings. The click handlers keep it at no more than
     * three entries, and submit joins it with commas into mDealerIDs.
     */
    private List<String> dealerIDs;

    private String mDealerIDs;

    private ListviewUtility utility;
    /**
     * Backing list of the dealer adapter. Its positions match the list view's positions, which
     * onItemClick and doCheckDealer rely on when they index into it.
     */
    private List<AskMinPriceDealerInfo> askMinPriceDealerInfos;

    /**
     * Tells the shared address dialog callbacks which city is being edited: true means the putcar
     * city, false the signcar city. It is set just before showDialog.
     */
    private boolean sel_putcar_city;
    /**
     * Province and city names for both cities. They are shown as "province city" in the two text
     * views and are passed to the dialog as its starting selection.
     */
    private String pro_putcar;
    private String city_putcar;
    private String pro_signcar;
    private String city_signcar;

    private MyHandler handler;
    private ITrafficBll trafficBll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_minprice);
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (null != bd) {
                        String province_name = bd.getString("province_name");
                        String city_name = bd.getString("city_name");
                        tvPutcarCity.setText(province_name + " " + city_name);
                        putcar_city_id = bd.getInt("city_id");
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (null != bd) {
                        String province_name = bd.getString("province_name");
                        String city_name = bd.getString("city_name");
                        tvSigncarCity.setText(province_name + " " + city_name);
                        signcar_city_id = bd.getInt("city_id");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息
     *
     * @param name
     * @param phone
     * @param putcar_city_id
     * @param signcar_city_id
     * @param buy_car_num
     * @param truck_info_id
     * @param buy_time
     * @param dealer_ids
     */
    private void submitAskMinPriceInfo(String name, String phone, int putcar_city_id, int signcar_city_id,
                                       int buy_car_num, int truck_info_id, int buy_time, String dealer_ids) {

        // Bundles every form value into one request entity. The reply comes back through
        // mSubmitAskMinPriceInfoCallBackListener, which forwards it to MyHandler.
        RqSubmitMinPriceEntity entity = new RqSubmitMinPriceEntity(name, phone, putcar_city_id, signcar_city_id,
                buy_car_num, truck_info_id, buy_time, dealer_ids);

        buyCarBll.submitAskMinPriceInfo(entity, mSubmitAskMinPriceInfoCallBackListener);
    }

    /**
     * 获取经销商列表
     *
     * @param truck_id
     * @param city_name
     */
    private void getDealerList(int truck_id, String city_name) {

        // The reply goes through mGetDealerListCallBackListener to MyHandler, which calls
        // setDealersData only when the returned list has at least one dealer.
        buyCarBll.getDealerList(truck_id, city_name, mGetDealerListCallBackListener);
    }

    /**
     * Turns dealer entities into adapter items and marks the first three as selected. For a list
     * of five, items 0 to 2 start selected and items 3 and 4 do not. With an empty list, no
     * adapter is attached and llDealer keeps its layout visibility.
     */
    private void setDealersData(List<DealerInfoEntity> in_list) {
        askMinPriceDealerInfos = new ArrayList<AskMinPriceDealerInfo>();
        for (int i = 0; i < in_list.size(); i++) {
            boolean sel = false;
            // Pre-selecting at most three matches the three-dealer limit kept by onItemClick and
            // doCheckDealer.
            if (i < 3) {
                sel = true;
            }
            AskMinPriceDealerInfo info = new AskMinPriceDealerInfo(in_list.get(i).getCompany_name(),
                    in_list.get(i).getAddress(), in_list.get(i).getPhone(), in_list.get(i).getProvince(),
                    in_list.get(i).getCity(), in_list.get(i).getBrand_name(), in_list.get(i).getmId(), in_list.get(i).getPrice(), in_list.get(i).getGddh(), sel);
            askMinPriceDealerInfos.add(info);
        }

        if (askMinPriceDealerInfos.size() > 0) {
            llDealer.setVisibility(View.VISIBLE);
            mAdapter = new AskMinPriceDealerListAdapter(this, askMinPriceDealerInfos, this);
            lvDealer.setAdapter(mAdapter);
            lvDealer.setDividerHeight(0);
            utility.setListViewHeightBasedOnChildren(lvDealer);
            // Seeds dealerIDs from the pre-selected items, so a submit without any taps still
            // sends up to three dealer ids.
            setDealerIDs(askMinPriceDealerInfos);
        }
    }

    /***
     * Init经销商出IDs
     *
     * @param entities
     */
    private void setDealerIDs(List<AskMinPriceDealerInfo> entities) {

        // Appends the id of each selected item as a decimal string. This is the same form
        // onItemClick and doCheckDealer add and remove, so later removal by value finds these
        // entries.
        int count = entities.size();
        for (int i = 0; i < count; i++) {
            if (entities.get(i).isSel()) {
                dealerIDs.add(String.valueOf(entities.get(i).getmId()));
            }
        }

    }

    /**
     * 打开省市对话框
     *
     * @param provinceName
     * @param cityName
     * @param zooName
     */
    private void showDialog(String provinceName, String cityName, String zooName) {
        // Opens the province and city picker at the bottom of the screen, 500 pixels tall and
        // wrap-content wide, with no decor padding. Results come back through sel_putcar_city: a
        // province click stores names only, while a city click closes the dialog, stores the id
        // and refreshes the matching text view.
        final XsAddressDialog dialog = new XsAddressDialog(this, provinceName, cityName, zooName,
                R.style.mycustom_dialog, false, false);
        dialog.show();
        dialog.setCancelable(true);
        final Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = 500;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);

        dialog.setTextBackListener(new XsAddressDialog.TextBack() {

            // Left empty. The selection is applied by the list-click callbacks below.
            @Override
            public void textback(String province, String city, String area) {


            }


            @Override
            public void onProvinceListItemClick(int provinceId, String provinceName, int cityId, String cityName) {
                if (sel_putcar_city) {
                    pro_putcar = provinceName;
                    city_putcar = cityName;
                } else {
                    pro_signcar = provinceName;
                    city_signcar = cityName;
                }


            }

            @Override
            public void onCityListItemClick(int cityId, String cityName) {
                dialog.dismiss();
                if (sel_putcar_city) {
                    city_putcar = cityName;
                    putcar_city_id = cityId;
                    tvPutcarCity.setText(pro_putcar + " " + city_putcar);
                } else {
                    city_signcar = cityName;
                    signcar_city_id = cityId;
                    tvSigncarCity.setText(pro_signcar + " " + city_signcar);
                }


            }

            // The remaining dialog callbacks do nothing on this screen.
            @Override
            public void onZooListItemClick(int zooId, String zooName) {

            }

            @Override
            public void onZooHeadClick() {


            }

            @Override
            public void onCityHeadClick() {


            }

            @Override
            public void onProHeadClick() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("买车询底价页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("买车询底价页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up every view, resets the form state to its defaults and wires the listeners. All the
     * clickable areas share onclick_handler, which switches on the view id.
     */
    private void initView() {

        utility = new ListviewUtility();
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("询底价");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        // Defaults: the signcar city is the one being edited, quantity is 1, time frame is 0,
        // names are empty and no dealer is selected. initData then replaces the city names.
        sel_putcar_city = false;
        pro_putcar = "";
        city_putcar = "";
        pro_signcar = "";
        city_signcar = "";
        logo = "";
        name = "";
        price = "";
        buy_car_num = 1;
        buy_time = 0;
        dealerIDs = new ArrayList<String>();
        mDealerIDs = "";
        askMinPriceDealerInfos = new ArrayList<AskMinPriceDealerInfo>();
        // Created here on the main thread, so messages posted from the network callbacks are
        // handled on that thread.
        handler = new MyHandler();
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tvTruckName = (TextView) findViewById(R.id.tvTruckName);
        tvMinPrice = (TextView) findViewById(R.id.tvMinPrice);
        imgArrow = (ImageView) findViewById(R.id.imgArrow);
        llTruckinfo = (LinearLayout) findViewById(R.id.llTruckinfo);

        etUserName = (EditText) findViewById(R.id.etName);
        etUserPhone = (EditText) findViewById(R.id.etPhone);
        tvPutcarCity = (TextView) findViewById(R.id.tvPutCarCity);
        tvSigncarCity = (TextView) findViewById(R.id.tvSignCarCity);
        llPutcarCity = (LinearLayout) findViewById(R.id.llPutCarCity);
        llSigncarCity = (LinearLayout) findViewById(R.id.llSignCarCity);
        imgDelNum = (ImageView) findViewById(R.id.imgDelNum);
        imgAddNum = (ImageView) findViewById(R.id.imgAddNum);
        llDelNum = (LinearLayout) findViewById(R.id.llDelNum);
        llAddNum = (LinearLayout) findViewById(R.id.llAddNum);
        tvCarNum = (TextView) findViewById(R.id.tvNum);
        rgBuycarTime = (RadioGroup) findViewById(R.id.rgBuycarTime);
        rbOneWeek = (RadioButton) findViewById(R.id.rbOneWeek);
        rbOneMonth = (RadioButton) findViewById(R.id.rbOneMonth);
        rbThreeMonth = (RadioButton) findViewById(R.id.rbThreeMonth);
        llDealer = (LinearLayout) findViewById(R.id.llDealer);
        lvDealer = (ListViewForScrollView) findViewById(R.id.lvDealer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        TouchdownView.OnTouchdown(btnSubmit, 0.5f);

        imgArrow.setOnClickListener(onclick_handler);
        llTruckinfo.setOnClickListener(onclick_handler);
        llPutcarCity.setOnClickListener(onclick_handler);
        llSigncarCity.setOnClickListener(onclick_handler);
        llDelNum.setOnClickListener(onclick_handler);
        llAddNum.setOnClickListener(onclick_handler);
        btnSubmit.setOnClickListener(onclick_handler);

        // Maps the checked button to buy_time. Any id other than the first two buttons' ids,
        // including the third button's, gives 2.
        rgBuycarTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == rbOneWeek.getId()) {
                    buy_time = 0;
                    rbOneWeek.isSelected();
                } else if (checkedId == rbOneMonth.getId()) {
                    buy_time = 1;
                    rbOneMonth.isSelected();
                } else {
                    buy_time = 2;
                    rbThreeMonth.isSelected();
                }
            }
        });
        lvDealer.setOnItemClickListener(this);


    }

    /**
     * Reads the truck from the extras and fills the header. It then loads dealers by comparing the
     * source extra with ordinals of OneTruckEnum.OTE_ASK_MIN_PRICE: the truck-detail value uses
     * the DealerListData list, the dealer-list-item value wraps dealer_info in a one-item list,
     * and any other value fetches dealers for the stored city.
     */
    private void initData() {
        app = (BrivelinApplication) getApplication();
        // Both business objects share the application's request queue.
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            truck_info_id = bd.getInt("truck_info_id");
            logo = bd.getString("logo");
            name = bd.getString("name");
            price = bd.getString("price");
            brand_id = bd.getInt("brand_id");
            SimpleImageLoader.display(imgLogo, logo);
            tvTruckName.setText(name);
            // The price is shown with its unit only when it is non-empty. Otherwise the text view
            // keeps its layout text.
            if (StringUtils.isNotEmpty(price)) {
                tvMinPrice.setText(price + "万元");
            }
            int source = bd.getInt("source");
            if (source == OneTruckEnum.OTE_ASK_MIN_PRICE.OTE_ASK_MIN_PRICE_TRUCK_DETIAL.ordinal()) {
                List<DealerInfoEntity> dealer_list = DealerListData.getSigleton().getDealerList();
                // An empty shared list leaves the dealer section untouched.
                if (dealer_list.size() > 0) {
                    setDealersData(dealer_list);
                }
            } else if (source == OneTruckEnum.OTE_ASK_MIN_PRICE.OTE_ASK_MIN_PRICE_DEALER_LIST_ITEM.ordinal()) {
                DealerInfoEntity dealerInfoEntity = (DealerInfoEntity) bd.getSerializable("dealer_info");
                List<DealerInfoEntity> dealer_list = new ArrayList<DealerInfoEntity>();
                dealer_list.add(dealerInfoEntity);
                setDealersData(dealer_list);
            } else {
                String city = app.getStringValue("city");
                getDealerList(truck_info_id, city);
            }

        }

        // Both cities start as the stored province and city. Their ids are then looked up by the
        // city name, and the reply sets both putcar_city_id and signcar_city_id.
        pro_putcar = app.getStringValue("prince");
        city_putcar = app.getStringValue("city");
        pro_signcar = app.getStringValue("prince");
        city_signcar = app.getStringValue("city");
        tvPutcarCity.setText(pro_putcar + " " + city_putcar);
        tvSigncarCity.setText(pro_signcar + " " + city_signcar);
        getCityinfoByName(city_putcar);
    }

    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bd = new Bundle();
            switch (v.getId()) {
                // The arrow and the header both open the truck details with the same extras. With
                // FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the activities
                // above it are finished, including this one.
                case R.id.imgArrow:
                case R.id.llTruckinfo:
                    Intent intent = new Intent(AskMinPriceActivity.this, TruckDetailActivity.class);
                    bd.putInt("truck_info_id", truck_info_id);
                    bd.putString("title", name);
                    bd.putInt("brand_id", brand_id);
                    bd.putString("logo", logo);
                    intent.putExtras(bd);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.llPutCarCity:
                    // Set before showDialog so the dialog callbacks write to the putcar fields.
                    // The signcar case below sets it to false.
                    sel_putcar_city = true;
                    showDialog(pro_putcar, city_putcar, "");
                    break;
                case R.id.llSignCarCity:
                    sel_putcar_city = false;
                    showDialog(pro_signcar, city_signcar, "");
                    break;
                case R.id.llDelNum:
                    // Does nothing at 1, so the quantity never drops below 1. Going from 3 to 2
                    // keeps the enabled icon; going from 2 to 1 shows the disabled one.
                    if (buy_car_num != 1) {
                        buy_car_num--;
                        if (buy_car_num == 1) {
                            imgDelNum.setBackgroundResource(R.drawable.icon_del_disable);
                        } else {
                            imgDelNum.setBackgroundResource(R.drawable.icon_del_enable);
                        }
                        tvCarNum.setText(String.valueOf(buy_car_num));
                    }

                    break;
                case R.id.llAddNum:
                    // Has no upper bound. Only the step from 1 to 2 needs to re-enable the minus
                    // icon, because higher values already show it.
                    buy_car_num++;
                    if (buy_car_num == 2) {
                        imgDelNum.setBackgroundResource(R.drawable.icon_del_enable);
                    }
                    tvCarNum.setText(String.valueOf(buy_car_num));
                    break;
                case R.id.btnSubmit:
                    MobclickAgent.onEvent(AskMinPriceActivity.this,"buycar_ask_price");
                    String userName = etUserName.getText().toString();
                    String userPhone = etUserPhone.getText().toString();
                    // Only emptiness is checked: if either name or phone is empty, a toast is
                    // shown and nothing is sent.
                    if (!StringUtils.isNotEmpty(userName) || !StringUtils.isNotEmpty(userPhone)) {
                        Toast.makeText(AskMinPriceActivity.this, "请把信息填写完整", Toast.LENGTH_SHORT).show();
                    } else {
                        // Rebuilt on each submit. For example, ids "12" and "7" become "12,7," and
                        // the substring drops the trailing comma to give "12,7". With no ids the
                        // string stays empty, and substring is not reached.
                        mDealerIDs = "";
                        if (dealerIDs.size() > 0) {
                            for (int i = 0; i < dealerIDs.size(); i++) {
                                mDealerIDs += dealerIDs.get(i) + ",";
                            }
                            mDealerIDs = mDealerIDs.substring(0, mDealerIDs.length() - 1);
                        }
                        submitAskMinPriceInfo(userName, userPhone, putcar_city_id, signcar_city_id, buy_car_num, truck_info_id, buy_time, mDealerIDs);
                    }
                    break;
            }
        }
    };

    /**
     * 通过城市名称获得城市编号异步回调
     */
    private CallBackListener mGetCityinfoByNameCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T t) {
            // Network callbacks only cast the result and post it to MyHandler. All fields and
            // views are changed in handleMessage on the main thread.
            RpGetCityinfoByCitynameEntity cityinfoByCitynameEntity = (RpGetCityinfoByCitynameEntity) t;
            Message msg = new Message();
            msg.what = MSG_GET_CITYINFO_BY_NAME_OK;
            msg.obj = cityinfoByCitynameEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T t) {
            FailedEntity failedEntity = (FailedEntity) t;
            Message msg = new Message();
            msg.what = MSG_GET_CITYINFO_BY_NAME_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Resolves a city name to its id. The reply reaches MyHandler as MSG_GET_CITYINFO_BY_NAME_OK
     * or MSG_GET_CITYINFO_BY_NAME_FAIL.
     */
    private void getCityinfoByName(String city_name) {
        trafficBll.getCityinfoByCityname(city_name, mGetCityinfoByNameCallBackListener);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();


    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        boolean sel = askMinPriceDealerInfos.get(position).isSel();
        int dealer_id = askMinPriceDealerInfos.get(position).getmId();
        if (sel) {
            dealerIDs.remove(String.valueOf(dealer_id));
        } else {
            dealerIDs.add(String.valueOf(dealer_id));
        }
        sel = !sel;
        if (dealerIDs.size() > 3) {
            dealerIDs.remove(String.valueOf(dealer_id));
            sel = false;
            Toast.makeText(AskMinPriceActivity.this, "最多选择3家经销商", Toast.LENGTH_SHORT).show();
        }
        // Stores the final state on the item and refreshes the adapter so the row shows it.
        askMinPriceDealerInfos.get(position).setSel(sel);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void doCheckDealer(int position, int mId, boolean isCheck) {
        if (isCheck) {
            dealerIDs.add(String.valueOf(mId));
        } else {
            dealerIDs.remove(String.valueOf(mId));
        }

        if (dealerIDs.size() > 3) {
            dealerIDs.remove(String.valueOf(mId));
            isCheck = false;
            Toast.makeText(AskMinPriceActivity.this, "最多选择3家经销商", Toast.LENGTH_SHORT).show();

        }
        askMinPriceDealerInfos.get(position).setSel(isCheck);
        mAdapter.notifyDataSetChanged();
    }

    class MyHandler extends Handler {
        /**
         * Applies every network result on the main thread. Each failure code shows the
         * FailedEntity error as a toast.
         */
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                //提交询底价信息成功
                case MSG_SUBMIT_ASK_MIN_PRICE_INFO_OK:
                    // On success, shows the server's message and leaves the screen.
                    RpSubmitMinPriceEntity submitMinPriceEntity = (RpSubmitMinPriceEntity) msg.obj;
                    String message = submitMinPriceEntity.getMesasge();
                    Toast.makeText(AskMinPriceActivity.this, message, Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    break;
                case MSG_SUBMIT_ASK_MIN_PRICE_INFO_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(AskMinPriceActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK:
                    RpGetDealerListEntity dealerListEntity = (RpGetDealerListEntity) msg.obj;
                    // An empty dealer list leaves the dealer section as it is.
                    int count = dealerListEntity.getDealerInfoEntities().size();
                    if (count > 0) {
                        setDealersData(dealerListEntity.getDealerInfoEntities());
                    }
                    break;
                case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL:
                    FailedEntity failedEntity2 = (FailedEntity) msg.obj;
                    Toast.makeText(AskMinPriceActivity.this, failedEntity2.getError(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_CITYINFO_BY_NAME_OK:
                    RpGetCityinfoByCitynameEntity entity = (RpGetCityinfoByCitynameEntity) msg.obj;
                    // A null entity is skipped. Otherwise both ids take the looked-up id,
                    // overwriting any city the user picked before this reply arrived.
                    if (entity != null) {
                        CityInfoEntity cityInfoEntity = entity.getCityInfoEntity();
                        putcar_city_id = cityInfoEntity.getCityID();
                        signcar_city_id = cityInfoEntity.getCityID();
                    }
                    break;
                case MSG_GET_CITYINFO_BY_NAME_FAIL:
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    Toast.makeText(AskMinPriceActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 异步回调分发信息
     */
    private CallBackListener mSubmitAskMinPriceInfoCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T t) {
            // Posts the submit response with the OK code. The failure path below posts the
            // FailedEntity with the FAIL code.
            RpSubmitMinPriceEntity submitMinPriceEntity = (RpSubmitMinPriceEntity) t;
            Message msg = new Message();
            msg.what = MSG_SUBMIT_ASK_MIN_PRICE_INFO_OK;
            msg.obj = submitMinPriceEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T t) {
            FailedEntity failedEntity = (FailedEntity) t;
            Message msg = new Message();
            msg.what = MSG_SUBMIT_ASK_MIN_PRICE_INFO_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Forwards the dealer list reply to MyHandler under the truck-overview dealer codes. Success
     * leads to setDealersData when the list is non-empty.
     */
    private CallBackListener mGetDealerListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T t) {
            RpGetDealerListEntity dealerListEntity = (RpGetDealerListEntity) t;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK;
            msg.obj = dealerListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T t) {
            FailedEntity failedEntity = (FailedEntity) t;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };
}
