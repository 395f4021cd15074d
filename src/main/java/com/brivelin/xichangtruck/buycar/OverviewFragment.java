/*
 * Shows one truck's overview, meaning its top photo and main parameters, followed by the dealers
 * for the chosen city. The truck id and its display fields come from the host activity's intent
 * extras. An overview request starts first, and only its success starts the dealer request. Both
 * network callbacks post messages to MyHandler, which updates the views. Dealer results are stored
 * in the shared DealerListData singleton, and the province and city live in the application's
 * string store, where onResume and the city dialog read and write them.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.DealerInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.TruckinfoOverviewEntity;
import com.ixvivel.networkmodule.entity.TruckinfoParamTopEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetDealerListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetTruckOverviewEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.DealerListAdapter;
import com.brivelin.xichangtruck.adapter.TruckinfoOverviewParamAdapter;
import com.brivelin.xichangtruck.bean.DealerListData;
import com.brivelin.xichangtruck.config.OneTruckEnum;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.util.ListviewUtility;
import com.brivelin.xichangtruck.view.ListViewForScrollView;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.XsAddressDialog;

import java.util.ArrayList;
import java.util.List;

public class OverviewFragment extends Fragment implements LoadingView.LoadingViewListener,
        DealerListAdapter.DealerListAdapterListener {


    /**
     * Message codes for the two requests, two per request: one for success and one for failure.
     * MyHandler switches on these and expects msg.obj to hold the matching response or
     * FailedEntity.
     */
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_OK = 0;
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_FAIL = 1;
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK = 2;
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL = 3;

    private BrivelinApplication app;
    /**
     * Start empty but are overwritten by initData from the application store before the first
     * onResume, so that first resume finds them equal and does not rebuild the dealer list.
     */
    private String province_name = "";
    private String city_name = "";
    private String province_id = "";
    private ListviewUtility utility = new ListviewUtility();

    private View rootView;

    private Button btnChangeCity, btn_paramter_detail,tvCity;
    private ImageView imgTopPhoto;
    private ListViewForScrollView lvParam, lvDealer;
    private LinearLayout llNoDealer;
    private LoadingView loadingv;

    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the fragment.
     */
    private MyHandler handler = new MyHandler();

    private IBuyCarBll buyCarBll;
    private int truck_info_id;
    private String mLogo;
    private String title;
    private String price;
    private int mBrandID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, wired and loaded only once per fragment instance. Later calls
        // reuse it, first detaching it from its previous parent, because a view with a parent
        // cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_truck_detail_overview, null);
            initView(rootView);
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车辆详情综述页面");

        // Picks up a province or city changed elsewhere while this page was hidden. For example,
        // if the store now holds a different city, the fields and button text are refreshed, and
        // the dealer list is rebuilt from the singleton without a new request.
        if(!province_name.equals(app.getStringValue("prince")) || !city_name.equals(app.getStringValue("city"))) {
            province_name = app.getStringValue("prince");
            province_id = app.getStringValue("province_id");
            city_name = app.getStringValue("city");
            tvCity.setText(province_name + " " + city_name);

            updateDealerListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车辆详情综述页面");
    }

    private void initView(View view) {

        imgTopPhoto = (ImageView) view.findViewById(R.id.imgTopPhoto);
        lvParam = (ListViewForScrollView) view.findViewById(R.id.lvParam);
        btn_paramter_detail = (Button) view.findViewById(R.id.btn_paramter_detail);
        tvCity = (Button) view.findViewById(R.id.tvCity);
        lvDealer = (ListViewForScrollView) view.findViewById(R.id.lvDealer);
        llNoDealer = (LinearLayout) view.findViewById(R.id.llnodealer);
        btnChangeCity = (Button) view.findViewById(R.id.btnChangeCity);

        btn_paramter_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the host activity's static page indicator to page index 1.
                TruckDetailActivity.indicator.setCurrentItem(1);
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the current province and city, with an empty third level.
                showDialog(province_name, city_name, "");
            }
        });
        btnChangeCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(province_name, city_name, "");
            }
        });


        loadingv = (LoadingView) view.findViewById(R.id.main_loading_status);
        // Reload requests from the loading view arrive at onReload below.
        loadingv.registerReloadListener(this);
    }

    private void initData() {
        // Sets app here, inside onCreateView, so it is ready before onResume dereferences it.
        app = (BrivelinApplication) getActivity().getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        buyCarBll = new BuyCarBll(requestQueue);

        province_name = app.getStringValue("prince");
        province_id = app.getStringValue("province_id");
        city_name = app.getStringValue("city");
        tvCity.setText(province_name + " " + city_name);

        // Without extras, the loading view is never shown and no request is made, so the truck
        // fields keep their defaults of 0 and null.
        Bundle bd = getActivity().getIntent().getExtras();
        if (bd != null) {
            loadingv.show();
            truck_info_id = bd.getInt("truck_info_id");
            title = bd.getString("title");
            mLogo = bd.getString("logo");
            price = bd.getString("price");
            mBrandID = bd.getInt("brand_id");

            getTruckinfoOverview(truck_info_id);
        }
    }

    /**
     * Runs on the handler's thread after the overview succeeds. It fills the photo and parameter
     * list, then starts the dealer request, which is why dealers only load after a successful
     * overview.
     */
    private void setTruckOverviewInfo(TruckinfoOverviewEntity entity) {
        String img_url = entity.getBrandCarListInfo().getLogo();
        List<TruckinfoParamTopEntitiy> truckinfoParamTopEntitiys = entity.getTruckinfoParamTopEntitiys();

        SimpleImageLoader.display(imgTopPhoto, img_url);

        TruckinfoOverviewParamAdapter adapter = new TruckinfoOverviewParamAdapter(getActivity(), truckinfoParamTopEntitiys);
        lvParam.setAdapter(adapter);
        lvParam.setDividerHeight(0);
        // Called after setAdapter so that the utility works on the new parameter rows.
        utility.setListViewHeightBasedOnChildren(lvParam);

        //获取经销商列表
        getDealerList(truck_info_id, city_name);
    }

    /**
     * Rebuilds the dealer area from whatever the singleton holds rather than from a response. A
     * non-empty list shows the rows; an empty list hides the list and shows the no-dealer layout.
     */
    private void updateDealerListView() {

        List<DealerInfoEntity> dealer_list = DealerListData.getSigleton().getDealerList();
        int count = dealer_list.size();
        if (count > 0) {
            llNoDealer.setVisibility(View.GONE);
            lvDealer.setVisibility(View.VISIBLE);
            DealerListAdapter adapter = new DealerListAdapter(getContext(), dealer_list, this);
            lvDealer.setAdapter(adapter);
            lvDealer.setDividerHeight(0);
            utility.setListViewHeightBasedOnChildren(lvDealer);
        } else {
            lvDealer.setVisibility(View.GONE);
            llNoDealer.setVisibility(View.VISIBLE);
        }
    }

    private void getTruckinfoOverview(int truck_info_id) {
        buyCarBll.getTruckinfoOverview(truck_info_id, mGetTruckinfoOverviewCallBackListener);
    }

    private void getDealerList(int brand_id, String city_name) {
        buyCarBll.getDealerList(brand_id, city_name, mGetDealerListCallBackListener);
    }

    private void showDialog(final String provinceName, String cityName, String zooName) {
        // Shown before its window is adjusted. The window is then given no decor padding, content
        // width, a height of 500 pixels and bottom gravity.
        final XsAddressDialog dialog = new XsAddressDialog(getActivity(), provinceName, cityName, zooName, R.style.mycustom_dialog, false, false);
        dialog.show();
        dialog.setCancelable(true);

        final Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = 500;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);

        dialog.setTextBackListener(new XsAddressDialog.TextBack() {
            @Override
            public void onProHeadClick() {

            }

            @Override
            public void onCityHeadClick() {

            }

            @Override
            public void onZooHeadClick() {

            }

            @Override
            public void onProvinceListItemClick(int provinceId, String provinceName, int cityId, String cityName) {
                // Choosing a province only updates the fields; nothing is saved or displayed until
                // a city is chosen. If the dialog closes right after a province pick, the fields
                // differ from the store, and the next onResume resets them to the stored values.
                province_name = provinceName;
                city_name = cityName;
                province_id = String.valueOf(provinceId);
            }

            @Override
            public void onCityListItemClick(int cityId, String cityName) {
                // Choosing a city is the final step: it closes the dialog, shows the pair, saves
                // it and refetches dealers for the new city.
                dialog.dismiss();
                city_name = cityName;
                tvCity.setText(province_name + " " + city_name);

                // Province and city are saved together, names and ids, so a later onResume in
                // any fragment comparing against them sees a consistent pair.
                app.setStringValue("prince", province_name);
                app.setStringValue("city", city_name);
                app.setStringValue("province_id", province_id);
                app.setStringValue("city_id", String.valueOf(cityId));

                // The reply goes through mGetDealerListCallBackListener and replaces the
                // singleton's list.
                getDealerList(truck_info_id, city_name);
            }

            @Override
            public void onZooListItemClick(int zooId, String zooName) {

            }

            @Override
            public void textback(String province, String city, String area) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and extras is handled. The locals shadow the fields,
        // so the fields keep the old names while the store gets the new ones, and the next
        // onResume sees the mismatch and syncs them.
        switch (requestCode) {
            case 0: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (bd != null) {
                        String province_name = bd.getString("province_name");
                        String city_name = bd.getString("city_name");
                        tvCity.setText(province_name + " " + city_name);

                        app.setStringValue("prince", province_name);
                        app.setStringValue("city", city_name);

                        //获取经销商列表
                        getDealerList(truck_info_id, city_name);
                    }

                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * mGetTruckinfoOverviewCallBackListener
     * 获取车辆详情综述信息回调接口
     */
    private CallBackListener mGetTruckinfoOverviewCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {

            // Each callback only casts the payload and posts it, so all view work happens in
            // MyHandler instead of the callback.
            RpGetTruckOverviewEntity truckOverviewEntity = (RpGetTruckOverviewEntity) entity;
            //发消息
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_OK;
            msg.obj = truckOverviewEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            //发消息
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };


    /**
     * mGetDealerListCallBackListener
     * 获取经销商列表回调接口
     */
    private CallBackListener mGetDealerListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {

            RpGetDealerListEntity dealerListEntity = (RpGetDealerListEntity) entity;
            //发消息
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK;
            msg.obj = dealerListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            //发消息
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Routes the four request outcomes to the views. Every case hides the loading view first, so
     * it never stays up after a reply.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_GET_TRUCK_INFO_OVERVIEW_OK: {
                    loadingv.hide();
                    RpGetTruckOverviewEntity truckOverviewEntity = (RpGetTruckOverviewEntity) msg.obj;
                    setTruckOverviewInfo(truckOverviewEntity.getTruckinfoOverviewEntity());
                }
                break;

                case MSG_GET_TRUCK_INFO_OVERVIEW_FAIL: {
                    loadingv.hide();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // The fragment may be detached by the time the reply arrives, and Toast needs
                    // a context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK: {
                    loadingv.hide();
                    RpGetDealerListEntity dealerListEntity = (RpGetDealerListEntity) msg.obj;
                    //经销商列表数据存本地，供其他模块使用（没有经销商时存空表）
                    DealerListData.getSigleton().setDealerList(dealerListEntity.getDealerInfoEntities());
                    // The same list is stored in the singleton and shown here. An empty list is
                    // stored too, so updateDealerListView later shows the placeholder instead of
                    // an older city's dealers.
                    int count = dealerListEntity.getDealerInfoEntities().size();
                    if (count > 0) {
                        llNoDealer.setVisibility(View.GONE);
                        lvDealer.setVisibility(View.VISIBLE);
                        DealerListAdapter adapter = new DealerListAdapter(getContext(), dealerListEntity
                                .getDealerInfoEntities(), OverviewFragment.this);
                        lvDealer.setAdapter(adapter);
                        lvDealer.setDividerHeight(0);
                        utility.setListViewHeightBasedOnChildren(lvDealer);
                    } else {
                        lvDealer.setVisibility(View.GONE);
                        llNoDealer.setVisibility(View.VISIBLE);
                    }
                }
                break;

                // A failed dealer request empties the shared list, so the old city's dealers are
                // not shown.
                case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL: {
                    loadingv.hide();
                    DealerListData.getSigleton().setDealerList(new ArrayList<DealerInfoEntity>());
                    // The list was just emptied, so this always shows the no-dealer layout.
                    updateDealerListView();
                }
                break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void callDealer(String gddh, String mobile) {
        // Delegates dialing to DealerFragment, passing this fragment as the host.
        DealerFragment.dial(this, gddh, mobile);
    }

    @Override
    public void askMinPrice(DealerInfoEntity dealer_info) {
        // Opens the lowest-price inquiry for this truck and the tapped dealer, reusing the truck
        // fields read from the intent extras.
        Intent intent = new Intent(getActivity(), AskMinPriceActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("truck_info_id", truck_info_id);
        bd.putString("logo", mLogo);
        bd.putString("name", title);
        bd.putString("price", price);
        bd.putSerializable("dealer_info", dealer_info);
        // The source is sent as the enum constant's ordinal, so reordering that enum changes the
        // number the receiver gets.
        bd.putInt("source", OneTruckEnum.OTE_ASK_MIN_PRICE.OTE_ASK_MIN_PRICE_DEALER_LIST_ITEM.ordinal());
        intent.putExtras(bd);
        startActivity(intent);
    }
}
