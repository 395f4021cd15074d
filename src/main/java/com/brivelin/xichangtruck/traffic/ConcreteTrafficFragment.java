/*
 * Shows a paged list of concrete traffic entries fetched through ITrafficBll, filtered by an
 * origin area (province, city and zoo ids) and a lease value. Filters come from an address dialog,
 * list panels, a lease grid, a full-screen popup grid, activity results and timers that wait for a
 * stored city. Each path stores its selection, and the origin_* ids and lease are what requests
 * send. Once a choice is complete it calls onRefresh, which restarts at page 1, and onLoadMore
 * asks for the next page. Network callbacks post Messages to MyHandler, which appends pages and
 * fills lists and panels.
 */
package com.brivelin.xichangtruck.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.ConcreteTrafficInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteTrafficListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.AreaListAdapter;
import com.brivelin.xichangtruck.adapter.CarSourceSelectorGridAdapter;
import com.brivelin.xichangtruck.adapter.CityListAdapter;
import com.brivelin.xichangtruck.adapter.ConcreteTrafficListAdapter;
import com.brivelin.xichangtruck.adapter.LeaseGridviewAdapter;
import com.brivelin.xichangtruck.adapter.ProvinceListAdapter;
import com.brivelin.xichangtruck.bean.CityInfo;
import com.brivelin.xichangtruck.bean.ConcreteTrafficLeaseItem;
import com.brivelin.xichangtruck.bean.ProvinceInfo;
import com.brivelin.xichangtruck.bean.ZooInfo;
import com.brivelin.xichangtruck.util.MyCountDownTimer;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.XsAddressDialog;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The implemented interfaces route events back into this fragment. XListView's listener drives
 * refresh and load-more. One onItemClick serves the traffic list, the lease grid and the three
 * area panels. The adapter listener forwards call and owner-detail taps from list rows.
 * View.OnClickListener handles the four header bars.
 */
public class ConcreteTrafficFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, ConcreteTrafficListAdapter.ConcreteTrafficListAdapterListener, LoadingView.LoadingViewListener, View.OnClickListener {
    /**
     * Kept across onCreateView calls, so inflation, initView and getData run only once per
     * fragment instance even when the view is recreated.
     */
    private View rootView;
    private RadioGroup rgFilterKey;
    private RadioButton rbArea, rbLease;
    private FrameLayout flFilter;
    private View inc_area_view;
    private View inc_lease_view;
    private ListView lv_area_pro;
    private ListView lv_area_city;
    private ListView lv_area_zoo;
    private GridView gvLease;
    /**
     * Built in getData from R.array.concrete_traffic_lease, each item constructed with its array
     * index. The lease grid's positions index this list directly.
     */
    private List<ConcreteTrafficLeaseItem> concreteTrafficLeaseItems = new ArrayList<>();
    /**
     * Rows of the province, city and zoo panels. Each list gets a leading catch-all row with id 0,
     * so panel position 0 means no limit and data rows start at 1.
     */
    private List<ProvinceInfo> start_province_list = new ArrayList<>();
    private List<CityInfo> start_city_list = new ArrayList<>();
    private List<ZooInfo> start_zoo_list = new ArrayList<>();
    /**
     * Source of stored strings (city, ids, token, user id) and of the request queue handed to the
     * Bll objects in getData.
     */
    private BrivelinApplication app;
    private XListView listview;
    private LoadingView loadingv;
    /**
     * Replaced with a new adapter each time fillYYPCListAdapter receives a non-empty list.
     */
    private ConcreteTrafficListAdapter mAdapter;
    private ProvinceListAdapter mStartProListAdapter;
    private CityListAdapter mCityListAdapter;
    private AreaListAdapter mZooAdapter;
    private LeaseGridviewAdapter mLeaseAdapter;

    /**
     * Distinct Message.what values. The callbacks set them and MyHandler switches on them. OK and
     * FAIL codes are paired per request.
     */
    private static final int MSG_GET_CONCRETE_TRAFFIC_LIST_OK = 0;
    private static final int MSG_GET_CONCRETE_TRAFFIC_LIST_FAIL = 1;
    private static final int MSG_SHIPPER_ORDER_OK = 2;
    private static final int MSG_SHIPPER_ORDER_FAIL = 3;
    private static final int MSG_GET_PROVINCE_LIST_OK = 6;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 7;
    private static final int MSG_GET_CITY_LIST_OK = 8;
    private static final int MSG_GET_CITY_LIST_FAIL = 9;
    private static final int MSG_GET_AREA_LIST_OK = 10;
    private static final int MSG_GET_AREA_LIST_FAIL = 11;

    /**
     * Holds the most recent popup. The listeners built in showPop dismiss this field, so they
     * always act on the popup shown last.
     */
    private PopupWindow popWindow;
    /**
     * Set by onRefresh and consumed by getDataByPageSizeAndIndex, which clears the accumulated
     * entries before appending, so a refreshed page 1 replaces rather than extends the list.
     */
    private boolean isPullReflesh = false;
    /**
     * Turns false once a non-empty page arrives in MyHandler.
     */
    private boolean isFirstLoad = true;
    /**
     * PAGE is the 1-based page last requested and ROWS the page size. A page shorter than ROWS
     * turns load-more off.
     */
    private int PAGE = 1;
    private int ROWS = 20;
    /**
     * Working area selection written by the address dialog, the area panels and activity result 0.
     * applyAreaFilter copies it into origin_*, which is what later requests send.
     */
    private int province_id = 0;
    private int city_id = 0;
    private int zoo_id = 0;
    private String province_name = "";
    private String city_name = "";
    private String area_name = "";
    /**
     * Lease filter sent with every list request. It is set from a lease grid item, a type 3 popup
     * cell (its array position) or activity result 1.
     */
    private int lease = 0;
    /**
     * Index of the highlighted row in start_zoo_list, start_province_list and start_city_list. A
     * new tap first clears the row at the old index and then highlights the new one.
     */
    private int zoo_sel_index = 0;
    private int pro_sel_index;
    private int city_sel_index;
    /**
     * Area ids sent by onRefresh and onLoadMore. They are written by applyAreaFilter, the
     * start-city popup and the stored-city timers.
     */
    private int origin_province_id = 0;
    private int origin_city_id = 0;
    private int origin_zoo_id = 0;
    private String origin_pro_name = "";
    private String origin_city_name = "";
    private String origin_zoo_name = "";
    /**
     * Destination selection kept by the type 1 popup. Its 不限 choices and its top-level back action
     * reset it to 0.
     */
    private int dest_province_id = 0;
    private int dest_city_id = 0;
    private int dest_zoo_id = 0;
    private String dest_pro_name = "全国";
    private String dest_city_name = "全市";
    private String dest_zoo_name = "全区";
    /**
     * Text of the car length cell last picked in the type 2 popup, also shown in tvCarLength.
     */
    private String truck_length = "不限";
    private int truck_type = 0;
    /**
     * Level of the start popup: 0 lists provinces, 1 cities of origin_province_id, 2 areas of
     * origin_city_id. It survives dismissal, so showPop can reopen at the same level. currPosDest
     * plays the same role for the end popup.
     */
    private int currPos = 0;
    private int currPosDest = 0;
    /**
     * Names of the last picked province, city and area per popup. They label tvCurr and the header
     * bars when the user picks 不限 at a lower level or reopens the popup.
     */
    private String currSelectArea = "";
    private String currSelectCity = "";
    private String currSelectProvince = "";
    private String currSelectAreaDest = "";
    private String currSelectCityDest = "";
    private String currSelectProvinceDest = "";
    /**
     * Labels currently shown in the popup grid. Type 2 and 3 item clicks read data[position], so
     * it must always match the adapter just set on gridView.
     */
    String[] data = null;
    /**
     * Popup widgets are rebound on every showPop, because each call inflates a fresh popup layout.
     */
    private GridView gridView;
    TextView tvCurr;
    TextView tvBack;
    LinearLayout lyPopTop;

    private ITrafficBll trafficBll;
    private IBuyCarBll buyCarBll;

    /**
     * The mobile number from the last call request. It is kept so that the dial can go ahead after
     * activity result 3 or after the CALL_PHONE permission is granted.
     */
    private String good_owner_mobile = "";
    private String good_owner_id = "";
    /**
     * Id of the entry last tapped or called. Activity results 2 and 3 use it once login returns.
     */
    private int concrete_traffic_id;
    /**
     * All entries loaded so far, page after page, in server order. Filter changes clear it before
     * onRefresh, and the list adapter is built over it.
     */
    List<ConcreteTrafficInfoEntity> concrete_traffic_info_list_loaded = new ArrayList<>();
    /**
     * List scroll state saved in onRequestData and restored in fillYYPCListAdapter after the new
     * adapter is set, so appending a page keeps the scroll position.
     */
    private Parcelable state;
    private MyHandler handler = new MyHandler();
    /**
     * Timers that poll for a stored city when none was available in getData. onDestroy cancels
     * whichever exists.
     */
    private MyCount myTimeCount;
    private MyCount4_4 myTimeCount4_4;

    /**
     * Request code for the CALL_PHONE permission request; onRequestPermissionsResult reacts only
     * to this code.
     */
    private final int REQUEST_CODE = 0X1001;

    /**
     * Header bars and their labels and arrows. Each bar opens showPop with its own type (0 start,
     * 1 end, 2 car length, 3 lease), and the arrows flip between up and down while a popup is
     * open.
     */
    LinearLayout lyStartCity, lyEndCity, lyCarLength, lyCarType;
    TextView tvStartCity, tvEndCity, tvCarLength, tvCarType;
    ImageView ivStartCity, ivEndCity, ivCarLength, ivCarType;

    /**
     * Set when 不限 is picked at city level, so reopening the popup shows the same province's cities
     * instead of falling back to the province list.
     */
    boolean isSelectOriginProvinceNoLimit;
    boolean isSelectOriginCityNoLimit;
    boolean isSelectOriginAreaNoLimit;
    boolean isSelectDestCityNoLimit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and loads. Later calls reuse rootView, keeping loaded pages
        // and filters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_traffic_concrete, null);
            initView(rootView);
            getData();
        }
        // A reused rootView may still be attached to its previous container. Removing it first
        // avoids the IllegalStateException ViewGroup.addView throws for a child that already has a
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Binds views and wires listeners only. Adapters for the list and lease grid are set later, in
     * getData and MyHandler.
     */
    private void initView(View view) {
        rgFilterKey = (RadioGroup) view.findViewById(R.id.rgFilterKey);
        rbArea = (RadioButton) view.findViewById(R.id.rbArea);
        rbLease = (RadioButton) view.findViewById(R.id.rbLease);

        flFilter = (FrameLayout) view.findViewById(R.id.flFilter);
        inc_area_view = view.findViewById(R.id.inc_area_view);
        inc_lease_view = view.findViewById(R.id.inc_grid_view);
        lv_area_pro = (ListView) inc_area_view.findViewById(R.id.lvProvince);
        lv_area_city = (ListView) inc_area_view.findViewById(R.id.lvCity);
        lv_area_zoo = (ListView) inc_area_view.findViewById(R.id.lvArea);
        gvLease = (GridView) inc_lease_view.findViewById(R.id.gridview);
        gvLease.setOnItemClickListener(this);
        lyStartCity = (LinearLayout) view.findViewById(R.id.ly_startcity);
        lyEndCity = (LinearLayout) view.findViewById(R.id.ly_endcity);
        lyCarLength = (LinearLayout) view.findViewById(R.id.ly_carlength);
        lyCarType = (LinearLayout) view.findViewById(R.id.ly_cartype);
        ivStartCity = (ImageView) view.findViewById(R.id.iv_startcity);
        ivEndCity = (ImageView) view.findViewById(R.id.iv_endcity);
        ivCarLength = (ImageView) view.findViewById(R.id.iv_carlength);
        ivCarType = (ImageView) view.findViewById(R.id.iv_cartype);
        tvStartCity = (TextView) view.findViewById(R.id.tv_top_start);
        tvEndCity = (TextView) view.findViewById(R.id.tv_top_end);
        tvCarLength = (TextView) view.findViewById(R.id.tv_top_carlength);
        tvCarType = (TextView) view.findViewById(R.id.tv_top_cartype);
        // The start bar shows the stored city when one exists; otherwise it keeps its layout text.
        app = (BrivelinApplication) getActivity().getApplication();
        if (!app.getStringValue("city").isEmpty()) {
            tvStartCity.setText(app.getStringValue("city"));
        }

        lyStartCity.setOnClickListener(this);
        lyEndCity.setOnClickListener(this);
        lyCarLength.setOnClickListener(this);
        lyCarType.setOnClickListener(this);
        // Opening the address dialog also closes the lease panel, so only one filter UI is active
        // at a time. The dialog is seeded with the current province, city and area names.
        rbArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbArea.setSelected(true);
                showDialog(province_name, city_name, area_name);

                flFilter.setVisibility(View.GONE);
                inc_lease_view.setVisibility(View.GONE);
                rbLease.setSelected(false);
            }
        });
        // The button's selected state records whether the lease panel is open. A tap hides or
        // shows the panel according to that state and then flips it.
        rbLease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbLease.isSelected()) {
                    flFilter.setVisibility(View.GONE);
                    inc_lease_view.setVisibility(View.GONE);
                } else {
                    flFilter.setVisibility(View.VISIBLE);
                    inc_lease_view.setVisibility(View.VISIBLE);
                }
                rbLease.setSelected(!rbLease.isSelected());
            }
        });

        // Load-more starts enabled. It is turned off when a page comes back empty or shorter than
        // ROWS, and onRefresh turns it back on.
        listview = (XListView) view.findViewById(R.id.listview);
        listview.setPullLoadEnable(true);
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        listview.setXListViewListener(this);

        loadingv = (LoadingView) view.findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);

        lv_area_pro.setOnItemClickListener(this);
        lv_area_city.setOnItemClickListener(this);
        lv_area_zoo.setOnItemClickListener(this);
    }

    /**
     * The result arrives asynchronously in mGetConcreteTrafficListCallBackListener, which passes
     * it to MyHandler as MSG_GET_CONCRETE_TRAFFIC_LIST_OK or _FAIL.
     */
    private void getConcreteTrafficList(int page, int rows, int province_id, int city_id, int zoo_id, int lease) {
        trafficBll.getConcreteTrafficList(page, rows, province_id, city_id, zoo_id, lease, mGetConcreteTrafficListCallBackListener);
    }

    /**
     * Sends an order record for an entry; both callers pass order_type 1. The response goes to
     * mShipperOrderCallBackListener.
     */
    private void shipperOrder(String token, int order_type, int info_id, String user_id) {
        RqShipperOrderEntity params = new RqShipperOrderEntity(order_type, info_id, user_id);
        trafficBll.shipperOrder(token, params, mShipperOrderCallBackListener);
    }

    /**
     * The province list result goes through MSG_GET_PROVINCE_LIST_OK to setProvinceList, and then
     * a city list is asked for province_id.
     */
    private void getPrinceList() {
        buyCarBll.getProvinceList(mGetProvinceListCallBackListener);
    }

    private void getCityList(int province_id) {
    }

    private void getAreaList(int city_id) {
    }

    /**
     * The scroll state must be saved before the request, because fillYYPCListAdapter replaces the
     * adapter and restores this state when the page arrives. PAGE records the page in flight so
     * that a failure can step it back.
     */
    private void onRequestData(int page, int rows, int province_id, int city_id, int zoo_id, int lease) {
        state = listview.onSaveInstanceState();
        PAGE = page;
        getConcreteTrafficList(page, rows, province_id, city_id, zoo_id, lease);
    }

    /**
     * Ends both pull indicators, whichever started the request, and stamps the header with the
     * current time in the default locale's short date-time format.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    /**
     * Appends one fetched page to the accumulated entries and rebuilds the list. An empty or null
     * page only turns load-more off.
     */
    private void getDataByPageSizeAndIndex(List<ConcreteTrafficInfoEntity> in_list) {
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false);
        } else {
            this.onLoad();
            // A pending pull refresh clears the accumulated entries before appending, so page 1
            // replaces what was shown.
            if (this.isPullReflesh == true) {
                this.isPullReflesh = false;
                concrete_traffic_info_list_loaded.clear();
            }
            int isize = in_list.size();
            for (int i = 0; i < isize; i += 1) {
                concrete_traffic_info_list_loaded.add(in_list.get(i));
            }
            fillYYPCListAdapter(mAdapter, concrete_traffic_info_list_loaded);
            // Example with ROWS 20: a page of 7 entries turns load-more off. A page of exactly 20
            // leaves it on, and if the next page is empty MyHandler turns it off.
            if (in_list.size() < ROWS) {
                listview.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Rebuilds the list adapter over the whole accumulated list each time rather than adding rows
     * to the old one. The scroll state saved in onRequestData is reapplied so the view does not
     * jump to the top.
     */
    private void fillYYPCListAdapter(ConcreteTrafficListAdapter in_adapter, List<ConcreteTrafficInfoEntity> in_list) {
        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (in_list != null) {
            int count = in_list.size();
            // An empty list shows a toast and keeps the current adapter.
            if (count == 0) {
                Toast textToast = Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_LONG);
                textToast.show();
            } else {
                mAdapter = new ConcreteTrafficListAdapter(getActivity(), in_list, this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * 设置省份列表
     */
    private void setProvinceList(List<ProvinceinfoListEntity> in_list) {
        ProvinceInfo tmp;
        // The 全国 row has id 0. It is inserted at index 0 only when at least one province came
        // back.
        tmp = new ProvinceInfo(0, "全国", false);
        int count = in_list.size();
        for (int i = 0; i < count; i++) {
            int c_list = in_list.get(i).getProvinceInfoEntities().size();
            for (int j = 0; j < c_list; j++) {
                boolean sel = false;
                if (in_list.get(i).getProvinceInfoEntities().get(j).getProvinceName().equals(province_name)) {
                    sel = true;
                }
                start_province_list.add(new ProvinceInfo(in_list.get(i).getProvinceInfoEntities().get(j).getProvinceID(), in_list.get(i).getProvinceInfoEntities().get(j).getProvinceName(), sel));
            }
        }
        if (start_province_list.size() > 0) {
            start_province_list.add(0, tmp);
            // Searched after the 全国 insert, so pro_sel_index counts that row. If several names
            // match, the last match wins.
            for (int i = 0; i < start_province_list.size(); i++) {
                if (start_province_list.get(i).getProvinceName().equals(province_name)) {
                    pro_sel_index = i;
                    lv_area_pro.setSelection(pro_sel_index);
                }
            }
            mStartProListAdapter = new ProvinceListAdapter(getActivity(), start_province_list);
            lv_area_pro.setAdapter(mStartProListAdapter);
            lv_area_pro.setDividerHeight(0);
        }
    }

    /**
     * Opens the address picker dialog at the bottom of the screen and turns its callbacks into
     * filter changes.
     */
    private void showDialog(String provinceName, String cityName, String zooName) {
        final XsAddressDialog dialog = new XsAddressDialog(getActivity(), provinceName, cityName, zooName, R.style.mycustom_dialog, true, true);
        dialog.show();
        dialog.setCancelable(true);
        //设置位置在底部
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        // lp.height is in pixels, so the dialog is 500 px tall on every screen density, while its
        // width wraps its content.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = 500;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);

        dialog.setTextBackListener(new XsAddressDialog.TextBack() {
            @Override
            public void textback(String province, String city, String area) {
            }

            // Picking the province-level header clears all three ids, giving a nationwide filter.
            @Override
            public void onProHeadClick() {
                dialog.dismiss();
                province_id = 0;
                city_id = 0;
                zoo_id = 0;
                rbArea.setText("全国");
                applyAreaFilter();
                rbArea.setSelected(false);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }

            // Picking the city-level header keeps the province and clears city and zoo. The button
            // shows the province name.
            @Override
            public void onCityHeadClick() {
                dialog.dismiss();
                city_id = 0;
                zoo_id = 0;
                applyAreaFilter();
                rbArea.setText(province_name);
                rbArea.setSelected(false);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }

            // Picking the zoo-level header keeps province and city and clears only the zoo.
            @Override
            public void onZooHeadClick() {
                dialog.dismiss();
                zoo_id = 0;
                applyAreaFilter();
                rbArea.setText(city_name);
                rbArea.setSelected(false);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }

            // Province and city taps only record the choice. The list is refetched only when a zoo
            // row or a header is picked, which also dismisses the dialog.
            @Override
            public void onProvinceListItemClick(int provinceId, String provinceName, int cityId, String cityName) {
                province_id = provinceId;
                province_name = provinceName;
                city_id = cityId;
                city_name = cityName;
            }

            @Override
            public void onCityListItemClick(int cityId, String cityName) {
                city_id = cityId;
                city_name = cityName;
            }

            // The only item callback that applies the selection: it copies the ids through
            // applyAreaFilter and refreshes from page 1.
            @Override
            public void onZooListItemClick(int zooId, String zooName) {
                dialog.dismiss();
                zoo_id = zooId;
                area_name = zooName;
                applyAreaFilter();
                rbArea.setText(area_name);
                rbArea.setSelected(false);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }
        });
    }


    /**
     * Loads the cached province, city and area lists from preferences for the popup, creates the
     * Bll objects, restores the stored location, builds the lease grid and issues the first list
     * request.
     */
    private void getData() {
        //从SharedPreference中取出省城
        proList = MyPreference.getInstance(getActivity()).getProvince();
        cityList = MyPreference.getInstance(getActivity()).getCity();
        areaList = MyPreference.getInstance(getActivity()).getArea();
        ProvinceInfoEntity provinceInfoEntity = new ProvinceInfoEntity();
        provinceInfoEntity.setProvinceID(0);
        provinceInfoEntity.setProvinceName("不限");
        // The 不限 entry (id 0) goes at the end of proList, so it is the last cell of the province
        // grid. The popup detects it by name.
        proList.add(provinceInfoEntity);
        // The loading view stays shown until MyHandler gets the first list result.
        loadingv.show();
        app = (BrivelinApplication) getActivity().getApplication();
        trafficBll = new TrafficBll(app.requestQueue);
        buyCarBll = new BuyCarBll(app.requestQueue);
        // Stored values are read under the keys province_id, prince, city_id and city. A stored id
        // that is not a decimal integer makes Integer.valueOf throw NumberFormatException.
        String province_id_str = app.getStringValue("province_id");
        province_name = app.getStringValue("prince");
        String city_id_str = app.getStringValue("city_id");
        city_name = app.getStringValue("city");
        // With no stored city the label is left as it is, and a timer waits for the city to be
        // stored and then refreshes. A city stored on an earlier run gives the ids for the first
        // request and for the refresh, as the timers do.
        if (StringUtils.isNotEmpty(city_name)) {
            rbArea.setText(city_name);
            if (StringUtils.isNotEmpty(city_id_str) && StringUtils.isNotEmpty(province_id_str)) {
                province_id = Integer.valueOf(province_id_str);
                origin_province_id = province_id;
                city_id = Integer.valueOf(city_id_str);
                origin_city_id = city_id;
            }
        } else {
            // API 20 and below use MyCount4_4, built on MyCountDownTimer; newer versions use
            // MyCount, built on android.os.CountDownTimer. Either runs 60000 ms with 1000 ms
            // ticks, so the stored city is checked about once a second for up to a minute.
            if (Build.VERSION.SDK_INT <= 20) {
                if (myTimeCount4_4 == null) {
                    myTimeCount4_4 = new MyCount4_4(60000, 1000);
                }
                myTimeCount4_4.start();
            } else {
                if (myTimeCount == null) {
                    myTimeCount = new MyCount(60000, 1000);
                }
                myTimeCount.start();
            }
        }

        // Each lease item gets its array index, and type 3 popup clicks set lease to the cell
        // position in the same array, so both paths share one numbering.
        String[] leases = getResources().getStringArray(R.array.concrete_traffic_lease);
        for (int i = 0; i < leases.length; i++) {
            String s = leases[i];
            ConcreteTrafficLeaseItem concreteTrafficLeaseItem = new ConcreteTrafficLeaseItem(i, s);
            this.concreteTrafficLeaseItems.add(concreteTrafficLeaseItem);
        }
        mLeaseAdapter = new LeaseGridviewAdapter(getActivity(), concreteTrafficLeaseItems);
        gvLease.setAdapter(mLeaseAdapter);
        // The first request uses province_id, city_id and zoo_id, which are 0 at this point unless
        // a city was stored.
        onRequestData(PAGE, ROWS, province_id, city_id, zoo_id, lease);
    }


    /**
     * Cancels the polling timers, so their ticks cannot touch views or start requests after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myTimeCount4_4 != null) {
            myTimeCount4_4.cancel();
        }
        if (myTimeCount != null) {
            myTimeCount.cancel();
        }
    }

    /**
     * Publishes the working province, city and zoo ids as the ones onRefresh and onLoadMore send.
     * It must run after the working ids change and before onRefresh.
     */
    private void applyAreaFilter() {
        origin_province_id = province_id;
        origin_city_id = city_id;
        origin_zoo_id = zoo_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (bd != null) {
                        // Bundle.getInt returns 0 for a missing key, so an absent id means no
                        // limit at that level.
                        province_id = bd.getInt("province_id");
                        String province_name = bd.getString("province_name");
                        city_id = bd.getInt("city_id");
                        String city_name = bd.getString("city_name");
                        zoo_id = bd.getInt("area_id");
                        applyAreaFilter();
                        String area_name = bd.getString("area_name");
                        // The label shows the most specific non-empty name. For example, area ""
                        // and city "X" show "X".
                        if (!area_name.equals("")) {
                            rbArea.setText(area_name);
                        } else if (!city_name.equals("")) {
                            rbArea.setText(city_name);
                        } else {
                            rbArea.setText(province_name);
                        }
                        // Cleared before refresh, so a late append cannot mix entries from the old
                        // filter with the new page 1.
                        concrete_traffic_info_list_loaded.clear();
                        onRefresh();
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    if (bd != null) {
                        lease = bd.getInt("lease_id");
                        String lease_name = bd.getString("lease_name");
                        rbLease.setText(lease_name);
                        concrete_traffic_info_list_loaded.clear();
                        onRefresh();
                    }
                }
                break;
            // After login from a list tap, this opens the detail screen for the entry id stored
            // when the row was tapped.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), ConcreteGoodsDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("concrete_traffic_id", concrete_traffic_id);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
            // After login from a call, this reports the order and dials the stored number.
            // ACTION_DIAL only opens the dialer, so no CALL_PHONE check is made here.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String token = app.getStringValue("access_token");
                    String userID = app.getStringValue("user_id");
                    if (StringUtils.isNotEmpty(good_owner_mobile)) {
                        shipperOrder(token, 1, concrete_traffic_id, userID);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri uri_data = Uri.parse("tel:" + good_owner_mobile);
                        intent.setData(uri_data);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "抱歉，货主的号码我们正在完善", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // After login from an owner tap, this opens the owner screen for the id stored in
            // getGoodOwnerDetail.
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), GoodsOwnerInfoActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("good_owner_id", good_owner_id);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled because the previous filter may have exhausted it. Setting
        // isPullReflesh makes the arriving page replace the accumulated list.
        listview.setPullLoadEnable(true);
        this.isPullReflesh = true;
        PAGE = 1;
        // Refresh and load-more query with the origin_* ids set by the start-city popup, the area
        // dialog and panel (or the stored city the timers read) and the current lease. The
        // province_id, city_id and zoo_id fields are sent directly only by the first request in getData.
        onRequestData(PAGE, ROWS, origin_province_id, origin_city_id, origin_zoo_id, lease);
    }

    @Override
    public void onLoadMore() {
        // PAGE is advanced before the request. A failed load-more steps it back, so the next
        // attempt asks for the same page again.
        PAGE += 1;
        onRequestData(PAGE, ROWS, origin_province_id, origin_city_id, origin_zoo_id, lease);
    }

    @Override
    public void onReload() {

    }

    /**
     * Dispatches on which view was clicked: the traffic list, the lease grid or one of the three
     * area panels.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.equals(listview)) {
            // List position i maps to index i - 1 in the accumulated entries. The id is stored
            // before the login check, so result 2 can open it later.
            concrete_traffic_id = concrete_traffic_info_list_loaded.get(i - 1).getId();
            Bundle bd = new Bundle();
            //未登录时先跳转到登录页，登录成功后再进入详情页
            if (StringUtils.isNotEmpty(app.getStringValue("user_id"))) {
                Intent intent = new Intent(getActivity(), ConcreteGoodsDetailActivity.class);
                bd.putInt("concrete_traffic_id", concrete_traffic_id);
                intent.putExtras(bd);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 2);
            }
        } else if (adapterView.equals(gvLease)) {
            // The last lease cell is refused with a toast and leaves the lease filter unchanged.
            // The other cells apply, close the panel and refresh.
            if (i == concreteTrafficLeaseItems.size() - 1) {
                Toast.makeText(getActivity(), "请选择有效的租期", Toast.LENGTH_SHORT).show();
            } else {
                lease = concreteTrafficLeaseItems.get(i).getLease_id();
                String lease_name = concreteTrafficLeaseItems.get(i).getLease_name();
                rbLease.setText(lease_name);
                rbLease.setSelected(false);
                flFilter.setVisibility(View.GONE);
                inc_lease_view.setVisibility(View.GONE);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }
        } else if (adapterView.equals(lv_area_pro)) {
            // Clears the old city and province highlights before marking the new province, so at
            // most one province row stays selected.
            start_city_list.get(city_sel_index).setSel(false);
            start_province_list.get(pro_sel_index).setSel(false);
            start_province_list.get(i).setSel(true);
            pro_sel_index = i;
            mStartProListAdapter.notifyDataSetChanged();
            mCityListAdapter.notifyDataSetChanged();
            // Tells the next city list result to pick the first real city, at index 1 after the 全市
            // row.
            provinceChanged = true;
            province_id = start_province_list.get(i).getProvinceID();
            province_name = start_province_list.get(i).getProvinceName();
            // Id 0 is the 全国 row. It applies immediately, clearing city and zoo, closing the panel
            // and refreshing. Any other province asks for its cities and waits.
            if (province_id != 0) {
                getCityList(province_id);
            } else {
                rbArea.setSelected(false);
                inc_area_view.setVisibility(View.GONE);
                flFilter.setVisibility(View.GONE);
                city_id = 0;
                zoo_id = 0;
                applyAreaFilter();
                rbArea.setText(province_name);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }
        } else if (adapterView.equals(lv_area_city)) {
            start_city_list.get(city_sel_index).setSel(false);
            start_city_list.get(i).setSel(true);
            city_sel_index = i;
            mCityListAdapter.notifyDataSetChanged();
            city_id = start_city_list.get(i).getCityID();
            city_name = start_city_list.get(i).getCityName();
            // Id 0 is the 全市 row. It keeps the province, clears the zoo and labels the button with
            // the province name.
            if (city_id != 0) {
                getAreaList(city_id);
            } else {
                rbArea.setSelected(false);
                inc_area_view.setVisibility(View.GONE);
                flFilter.setVisibility(View.GONE);
                zoo_id = 0;
                applyAreaFilter();
                rbArea.setText(province_name);
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }
        } else if (adapterView.equals(lv_area_zoo)) {
            start_zoo_list.get(zoo_sel_index).setSel(false);
            start_zoo_list.get(i).setSel(true);
            zoo_sel_index = i;
            mZooAdapter.notifyDataSetChanged();
            zoo_id = start_zoo_list.get(i).getZooID();
            applyAreaFilter();
            area_name = start_zoo_list.get(i).getZooName();
            rbArea.setSelected(false);
            inc_area_view.setVisibility(View.GONE);
            flFilter.setVisibility(View.GONE);
            // Id 0 is the 全区 row, which labels the button with the city name. A real zoo shows its
            // name, falling back to city and then province when names are empty.
            if (zoo_id != 0) {
                if (!area_name.equals("")) {
                    rbArea.setText(area_name);
                } else if (!city_name.equals("")) {
                    rbArea.setText(city_name);
                } else {
                    rbArea.setText(province_name);
                }
            } else {
                rbArea.setText(city_name);
            }
            concrete_traffic_info_list_loaded.clear();
            onRefresh();
        }
    }

    @Override
    public void callGoodOwner(int info_id, String mobile) {
        // Records an analytics event for every call tap, before any login check.
        MobclickAgent.onEvent(getActivity(), "traffic_call");
        concrete_traffic_id = info_id;
        good_owner_mobile = mobile;
        String token = app.getStringValue("access_token");
        String userID = app.getStringValue("user_id");
        // Both a user id and a token are required. Without them, login starts with code 3 and the
        // dial finishes in onActivityResult.
        if (StringUtils.isNotEmpty(userID) && StringUtils.isNotEmpty(token)) {
            if (StringUtils.isNotEmpty(mobile)) {
                // The order is reported before the permission outcome is known, so it is sent even
                // if the dial later returns without calling.
                shipperOrder(token, 1, info_id, userID);
                // Runtime permissions apply from API 23 (M). Without CALL_PHONE the request is
                // made and dialing continues in onRequestPermissionsResult, using the number
                // stored in good_owner_mobile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionChecker.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},REQUEST_CODE );
                    } else {
                        callPhone(mobile);
                    }
                }else {
                    callPhone(mobile);
                }
            } else {
                Toast.makeText(getActivity(), "抱歉，货主的号码我们正在完善", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * This opens the owner's info screen when logged in, or starts login with request code 6.
     */
    @Override
    public void getGoodOwnerDetail(String user_id) {
        // Stored so that activity result 6 can open this owner after login.
        good_owner_id = user_id;
        String token = app.getStringValue("access_token");
        String userID = app.getStringValue("user_id");
        if (StringUtils.isNotEmpty(userID) && StringUtils.isNotEmpty(token)) {
            Intent intent = new Intent(getActivity(), GoodsOwnerInfoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("good_owner_id", user_id);
            intent.putExtras(bd);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current permission state is checked again rather than grantResults. A grant shows a
        // toast and dials the stored number.
        if (requestCode == REQUEST_CODE) {//我定义的code
            if (PermissionChecker.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "授权成功",Toast.LENGTH_SHORT).show();
                callPhone(good_owner_mobile);
            }
        }
    }

    /**
     * Opens the dialer with a tel: URI built from the given number. It returns without opening
     * anything while CALL_PHONE is not granted.
     */
    private void callPhone(String phoneNum){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The type passed to showPop comes from the bar tapped. Every bar drops the popup below
        // lyCarType.
        switch (v.getId()) {
            case R.id.ly_startcity:
                showPop(0, lyCarType, 0);
                break;
            case R.id.ly_endcity:
                showPop(1, lyCarType, 0);
                break;
            case R.id.ly_carlength:
                showPop(2, lyCarType, 0);
                break;
            case R.id.ly_cartype:
                showPop(3, lyCarType, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-screen popup grid for one header bar. Type 0 and 1 walk down province, city
     * and area levels using the cached lists; types 2 and 3 show a flat string array. Picking a
     * leaf or 不限 closes the popup and refreshes.
     */
    private void showPop(final int type, View view, int selection) {
        //显示pop的图片为上朝向
        if (type == 0) {
            ivStartCity.setImageResource(R.drawable.arrow_up_gray);
        } else if (type == 1) {
            ivEndCity.setImageResource(R.drawable.arrow_up_gray);
        } else if (type == 2) {
            ivCarLength.setImageResource(R.drawable.arrow_up_gray);
        } else if (type == 3) {
            ivCarType.setImageResource(R.drawable.arrow_up_gray);
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout is inflated on every call, so the widget fields always point at the popup
        // being shown.
        View window = mLayoutInflater.inflate(R.layout.carsource_selector_gird_simple, null, false);

        lyPopTop = (LinearLayout) window.findViewById(R.id.ly_top);
        gridView = (GridView) window.findViewById(R.id.gv);
        tvCurr = (TextView) window.findViewById(R.id.tv_curr);
        tvBack = (TextView) window.findViewById(R.id.tv_back);
        // For the start (0) and end (1) popups the back text steps up one level. At the top level
        // it resets that side to nationwide, closes the popup and refreshes.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    if (currPos == 0) {
                        tvStartCity.setText("全国");
                        origin_province_id = 0;
                        origin_city_id = 0;
                        origin_zoo_id = 0;
                        popWindow.dismiss();
                        onRefresh();
                    } else if (currPos == 1) {
                        currPos = 0;
                        data = new String[proList.size()];
                        for (int i = 0; i < proList.size(); i++) {
                            data[i] = proList.get(i).getProvinceName().toString();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                        gridView.setAdapter(adapterSelect);
                    } else if (currPos == 2) {
                        currPos = 1;
                        cityListCurr.clear();
                        for (CityInfoEntity cityInfoEntity : cityList) {
                            if (cityInfoEntity.getProvinceID() == origin_province_id) {
                                cityListCurr.add(cityInfoEntity);
                            }
                        }
                        CityInfoEntity cityInfoEntity = new CityInfoEntity();
                        cityInfoEntity.setCityID(0);
                        cityInfoEntity.setCityName("不限");
                        cityListCurr.add(cityInfoEntity);
                        data = new String[cityListCurr.size()];
                        for (int i = 0; i < cityListCurr.size(); i++) {
                            data[i] = cityListCurr.get(i).getCityName();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                        gridView.setAdapter(adapterSelect);
                    }
                } else if (type == 1) {
                    if (currPosDest == 0) {
                        tvEndCity.setText("全国");
                        dest_province_id = 0;
                        dest_city_id = 0;
                        dest_zoo_id = 0;
                        popWindow.dismiss();
                        onRefresh();
                    } else if (currPosDest == 1) {
                        currPosDest = 0;
                        data = new String[proList.size()];
                        for (int i = 0; i < proList.size(); i++) {
                            data[i] = proList.get(i).getProvinceName().toString();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                        gridView.setAdapter(adapterSelect);
                    } else if (currPosDest == 2) {
                        currPosDest = 1;
                        cityListCurr.clear();
                        for (CityInfoEntity cityInfoEntity : cityList) {
                            if (cityInfoEntity.getProvinceID() == dest_province_id) {
                                cityListCurr.add(cityInfoEntity);
                            }
                        }
                        CityInfoEntity cityInfoEntity = new CityInfoEntity();
                        cityInfoEntity.setCityID(0);
                        cityInfoEntity.setCityName("不限");
                        cityListCurr.add(cityInfoEntity);
                        data = new String[cityListCurr.size()];
                        for (int i = 0; i < cityListCurr.size(); i++) {
                            data[i] = cityListCurr.get(i).getCityName();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                        gridView.setAdapter(adapterSelect);
                    }
                }
            }
        });
        // Reopening picks the level from currPos. Level 2 shows areas of origin_city_id, and level
        // 1 shows cities only when 不限 was chosen there. Any other case resets to provinces; for
        // example, a popup dismissed while showing cities reopens at provinces.
        if (type == 0) {
            lyPopTop.setVisibility(View.VISIBLE);
            if (currPos == 2) {
                tvCurr.setText(currSelectCity);
                areaListCurr.clear();
                for (AreaInfoEntity areaInfoEntity : areaList) {
                    if (areaInfoEntity.getCityID() == origin_city_id) {
                        areaListCurr.add(areaInfoEntity);
                    }
                }
                // Each level's grid ends with a 不限 entry (id 0). Its label is what the item click
                // compares against.
                AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                areaInfoEntity.setAreaID(0);
                areaInfoEntity.setAreaName("不限");
                areaListCurr.add(areaInfoEntity);
                data = new String[areaListCurr.size()];
                for (int i = 0; i < areaListCurr.size(); i++) {
                    data[i] = areaListCurr.get(i).getAreaName();
                }
            } else {
                if (currPos == 1 && isSelectOriginCityNoLimit) {
                    tvCurr.setText(tvStartCity.getText().toString());
                    cityListCurr.clear();
                    for (CityInfoEntity cityInfoEntity : cityList) {
                        if (cityInfoEntity.getProvinceID() == origin_province_id) {
                            cityListCurr.add(cityInfoEntity);
                        }
                    }
                    CityInfoEntity cityInfoEntity = new CityInfoEntity();
                    cityInfoEntity.setCityID(0);
                    cityInfoEntity.setCityName("不限");
                    cityListCurr.add(cityInfoEntity);
                    data = new String[cityListCurr.size()];
                    for (int i = 0; i < cityListCurr.size(); i++) {
                        data[i] = cityListCurr.get(i).getCityName();
                    }
                    adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                    gridView.setAdapter(adapterSelect);
                } else {
                    currPos = 0;
                    tvCurr.setText(tvStartCity.getText().toString());
                    data = new String[proList.size()];
                    for (int i = 0; i < proList.size(); i++) {
                        data[i] = proList.get(i).getProvinceName().toString();
                    }
                }
            }
        } else if (type == 1) {
            lyPopTop.setVisibility(View.VISIBLE);
            if (currPosDest == 2) {
                tvCurr.setText(currSelectCityDest);
                areaListCurr.clear();
                for (AreaInfoEntity areaInfoEntity : areaList) {
                    if (areaInfoEntity.getCityID() == dest_city_id) {
                        areaListCurr.add(areaInfoEntity);
                    }
                }
                AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                areaInfoEntity.setAreaID(0);
                areaInfoEntity.setAreaName("不限");
                areaListCurr.add(areaInfoEntity);
                data = new String[areaListCurr.size()];
                for (int i = 0; i < areaListCurr.size(); i++) {
                    data[i] = areaListCurr.get(i).getAreaName();
                }
            } else {
                if (currPosDest == 1 && isSelectDestCityNoLimit) {
                    tvCurr.setText(tvEndCity.getText().toString());
                    cityListCurr.clear();
                    for (CityInfoEntity cityInfoEntity : cityList) {
                        if (cityInfoEntity.getProvinceID() == dest_province_id) {
                            cityListCurr.add(cityInfoEntity);
                        }
                    }
                    CityInfoEntity cityInfoEntity = new CityInfoEntity();
                    cityInfoEntity.setCityID(0);
                    cityInfoEntity.setCityName("不限");
                    cityListCurr.add(cityInfoEntity);
                    data = new String[cityListCurr.size()];
                    for (int i = 0; i < cityListCurr.size(); i++) {
                        data[i] = cityListCurr.get(i).getCityName();
                    }
                    adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                    gridView.setAdapter(adapterSelect);
                } else {
                    tvCurr.setText(tvEndCity.getText().toString());
                    data = new String[proList.size()];
                    for (int i = 0; i < proList.size(); i++) {
                        data[i] = proList.get(i).getProvinceName().toString();
                    }
                }
            }
        } else if (type == 2) {
            // Types 2 and 3 have no header row and show a flat string resource, car lengths or
            // lease names.
            lyPopTop.setVisibility(View.GONE);
            data = getResources().getStringArray(R.array.car_length);
        } else if (type == 3) {
            lyPopTop.setVisibility(View.GONE);
            data = getResources().getStringArray(R.array.concrete_traffic_lease);
        }
        // Whichever branch ran, data now holds the labels for the level shown. The grid adapter is
        // built from it, so grid positions line up with data and with the list the labels came
        // from.
        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
        gridView.setAdapter(adapterSelect);
        // Positions index proList, cityListCurr or areaListCurr, because data was built from the
        // matching list in the same order, with 不限 appended last.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (type == 0) {
                    if (currPos == 0) {
                        // Matched by name against the 不限 entry that getData appends to proList.
                        if ("不限".equals(proList.get(position).getProvinceName())) {
                            tvStartCity.setText("全国");
                            tvCurr.setText("全国");
                            origin_province_id = 0;
                            origin_city_id = 0;
                            origin_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        } else {
                            // Picking a province clears the lower ids, moves to city level and
                            // relabels the bar. No request is made until a city-level or
                            // area-level choice closes the popup.
                            origin_province_id = proList.get(position).getProvinceID();
                            origin_city_id = 0;
                            origin_zoo_id = 0;
                            currPos = 1;
                            currSelectProvince = proList.get(position).getProvinceName();
                            tvCurr.setText(currSelectProvince);
                            tvStartCity.setText(currSelectProvince);
                            cityListCurr.clear();
                            for (CityInfoEntity cityInfoEntity : cityList) {
                                if (cityInfoEntity.getProvinceID() == origin_province_id) {
                                    cityListCurr.add(cityInfoEntity);
                                }
                            }
                            CityInfoEntity cityInfoEntity = new CityInfoEntity();
                            cityInfoEntity.setCityID(0);
                            cityInfoEntity.setCityName("不限");
                            cityListCurr.add(cityInfoEntity);
                            data = new String[cityListCurr.size()];
                            for (int i = 0; i < cityListCurr.size(); i++) {
                                data[i] = cityListCurr.get(i).getCityName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                            gridView.setAdapter(adapterSelect);
                        }
                    } else if (currPos == 1) {
                        // City-level 不限 keeps the province, clears city and zoo, and sets the flag
                        // that makes a reopen show this province's cities.
                        if ("不限".equals(cityListCurr.get(position).getCityName())) {
                            tvStartCity.setText(currSelectProvince);
                            tvCurr.setText(currSelectProvince);
                            origin_city_id = 0;
                            origin_zoo_id = 0;
                            isSelectOriginCityNoLimit = true;
                            popWindow.dismiss();
                            onRefresh();
                        } else {
                            isSelectOriginCityNoLimit = false;
                            currSelectCity = cityListCurr.get(position).getCityName();
                            origin_city_id = cityListCurr.get(position).getCityID();
                            currPos = 2;
                            tvCurr.setText(currSelectCity);
                            tvStartCity.setText(currSelectCity);
                            areaListCurr.clear();
                            for (AreaInfoEntity areaInfoEntity : areaList) {
                                if (areaInfoEntity.getCityID() == origin_city_id) {
                                    areaListCurr.add(areaInfoEntity);
                                }
                            }
                            AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                            areaInfoEntity.setAreaID(0);
                            areaInfoEntity.setAreaName("不限");
                            areaListCurr.add(areaInfoEntity);
                            data = new String[areaListCurr.size()];
                            for (int i = 0; i < areaListCurr.size(); i++) {
                                data[i] = areaListCurr.get(i).getAreaName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                            gridView.setAdapter(adapterSelect);
                        }
                    } else if (currPos == 2) {
                        // Both area outcomes close and refresh. currPos stays 2, so reopening
                        // lists the same city's areas.
                        if ("不限".equals(areaListCurr.get(position).getAreaName())) {
                            tvStartCity.setText(currSelectCity);
                            origin_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        } else {
                            currSelectArea = areaListCurr.get(position).getAreaName();
                            tvStartCity.setText(currSelectArea);
                            origin_zoo_id = areaListCurr.get(position).getAreaID();
                            popWindow.dismiss();
                            onRefresh();
                        }
                    }
                } else if (type == 1) {
                    // The end popup sets dest_* ids. The end label changes only when a 不限 or area
                    // cell closes the popup.
                    if (currPosDest == 0) {
                        if ("不限".equals(proList.get(position).getProvinceName())) {
                            tvEndCity.setText("全国");
                            tvCurr.setText("全国");
                            dest_province_id = 0;
                            dest_city_id = 0;
                            dest_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        } else {
                            dest_province_id = proList.get(position).getProvinceID();
                            currPosDest = 1;
                            currSelectProvinceDest = proList.get(position).getProvinceName();
                            tvCurr.setText(currSelectProvinceDest);
                            cityListCurr.clear();
                            for (CityInfoEntity cityInfoEntity : cityList) {
                                if (cityInfoEntity.getProvinceID() == dest_province_id) {
                                    cityListCurr.add(cityInfoEntity);
                                }
                            }
                            CityInfoEntity cityInfoEntity = new CityInfoEntity();
                            cityInfoEntity.setCityID(0);
                            cityInfoEntity.setCityName("不限");
                            cityListCurr.add(cityInfoEntity);
                            data = new String[cityListCurr.size()];
                            for (int i = 0; i < cityListCurr.size(); i++) {
                                data[i] = cityListCurr.get(i).getCityName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                            gridView.setAdapter(adapterSelect);
                        }
                    } else if (currPosDest == 1) {
                        if ("不限".equals(cityListCurr.get(position).getCityName())) {
                            tvEndCity.setText(currSelectProvinceDest);
                            tvCurr.setText(currSelectProvinceDest);
                            dest_city_id = 0;
                            dest_zoo_id = 0;
                            isSelectDestCityNoLimit = true;
                            popWindow.dismiss();
                            onRefresh();
                        } else {
                            isSelectDestCityNoLimit = false;
                            currSelectCityDest = cityListCurr.get(position).getCityName();
                            dest_city_id = cityListCurr.get(position).getCityID();
                            currPosDest = 2;
                            tvCurr.setText(currSelectCityDest);
                            areaListCurr.clear();
                            for (AreaInfoEntity areaInfoEntity : areaList) {
                                if (areaInfoEntity.getCityID() == dest_city_id) {
                                    areaListCurr.add(areaInfoEntity);
                                }
                            }
                            AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                            areaInfoEntity.setAreaID(0);
                            areaInfoEntity.setAreaName("不限");
                            areaListCurr.add(areaInfoEntity);
                            data = new String[areaListCurr.size()];
                            for (int i = 0; i < areaListCurr.size(); i++) {
                                data[i] = areaListCurr.get(i).getAreaName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(), data);
                            gridView.setAdapter(adapterSelect);
                        }
                    } else if (currPosDest == 2) {
                        if ("不限".equals(areaListCurr.get(position).getAreaName())) {
                            tvEndCity.setText(currSelectCityDest);
                            dest_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        } else {
                            currSelectAreaDest = areaListCurr.get(position).getAreaName();
                            tvEndCity.setText(currSelectAreaDest);
                            dest_zoo_id = areaListCurr.get(position).getAreaID();
                            popWindow.dismiss();
                            onRefresh();
                        }
                    }

                } else if (type == 2) {
                    // Car length is taken as the cell text itself.
                    truck_length = data[position];
                    tvCarLength.setText(truck_length);
                    popWindow.dismiss();
                    onRefresh();
                } else if (type == 3) {
                    // The lease becomes the cell position in R.array.concrete_traffic_lease, the
                    // same numbering the lease grid items use.
                    lease = position;
                    tvCarType.setText(data[position]);
                    popWindow.dismiss();
                    onRefresh();
                }
            }
        });

        // Closes the popup without changing any filter. The dismiss listener still restores the
        // arrow.
        Button xiaoshi = (Button) window.findViewById(R.id.btn_dismiss);
        xiaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // The popup is sized to the full display in pixels, and the constructor's true makes it
        // focusable.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int W = mDisplayMetrics.widthPixels;
        int H = mDisplayMetrics.heightPixels;
        popWindow = new PopupWindow(window, W, H, true);
        /** * 必须有背景，不然点击空白处不能返回 */
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        /** * 获取焦点以后，就不能响应这个页面的其他的点击事件， *
         * 而且也不能返回，除非有背景，而点击背景又可以返回 */
        popWindow.setFocusable(true);
        /** * 设置点击其他地方之后消失 */
        popWindow.setOutsideTouchable(true);
        // Shown below the anchor with no offset.
        popWindow.showAsDropDown(view, 0, 0);
        // Runs on every dismissal, including outside touches and the dismiss button, so the
        // opening bar's arrow always returns to down.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (type == 0) {
                    ivStartCity.setImageResource(R.drawable.arrow_down_gray);
                } else if (type == 1) {
                    ivEndCity.setImageResource(R.drawable.arrow_down_gray);
                } else if (type == 2) {
                    ivCarLength.setImageResource(R.drawable.arrow_down_gray);
                } else if (type == 3) {
                    ivCarType.setImageResource(R.drawable.arrow_down_gray);
                }
            }
        });
    }

    /**
     * 消息处理类
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the fragment is detached are dropped, because the toasts and
            // adapters below need an Activity.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_GET_CONCRETE_TRAFFIC_LIST_OK:
                    loadingv.hide();
                    RpGetConcreteTrafficListEntitiy getConcreteTrafficListEntitiy = (RpGetConcreteTrafficListEntitiy) msg.obj;
                    List<ConcreteTrafficInfoEntity> concreteTrafficListItemEntities = getConcreteTrafficListEntitiy.getConcreteTrafficInfoEntities();
                    int count = concreteTrafficListItemEntities.size();
                    // An empty page stops both indicators and load-more. Only an empty first page
                    // shows the no-data state. For example, an empty page 3 keeps pages 1 and 2 on
                    // screen.
                    if (count == 0) {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        listview.setPullLoadEnable(false);
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        if (PAGE == 1) {
                            loadingv.showNoDataInfo();
                            loadingv.show();
                        }
                    } else {
                        isFirstLoad = false;
                        List<ConcreteTrafficInfoEntity> tmp_list = new ArrayList<ConcreteTrafficInfoEntity>();
                        tmp_list = concreteTrafficListItemEntities;
                        if (tmp_list.size() > 0) {
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    }
                    break;
                case MSG_GET_CONCRETE_TRAFFIC_LIST_FAIL:
                    // The page is stepped back so the next load-more asks for the failed page
                    // again. Page 1 stays 1.
                    if (PAGE > 1) {
                        PAGE -= 1;
                    }
                    loadingv.hide();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // The toast text is the error string carried by the FailedEntity.
                    Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_PROVINCE_LIST_OK:
                    RpGetProvinceListEntity provinceListEntity = (RpGetProvinceListEntity) msg.obj;
                    List<ProvinceinfoListEntity> provinceListItemPrefixInfoEntities = provinceListEntity.getProvinceinfoListEntities();
                    // The province panel is filled first, then cities are asked for the current
                    // province_id, so that the city rows can mark city_name.
                    setProvinceList(provinceListItemPrefixInfoEntities);
                    getCityList(province_id);
                    break;
                case MSG_GET_PROVINCE_LIST_FAIL:
                    FailedEntity failedEntity2 = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity2.getError(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_CITY_LIST_OK:
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
                    // An empty city response leaves the panel and city_id unchanged.
                    if (cityListEntity.getCityInfoEntities().size() > 0) {
                        start_city_list.clear();
                        for (int i = 0; i < cityListEntity.getCityInfoEntities().size(); i++) {
                            boolean sel = false;
                            if (cityListEntity.getCityInfoEntities().get(i).getCityName().equals(city_name)) {
                                sel = true;
                                // i + 1 because the 全市 row is inserted at index 0 after the loop,
                                // shifting every city down one place.
                                city_sel_index = i + 1;
                            }
                            start_city_list.add(new CityInfo(cityListEntity.getCityInfoEntities().get(i).getCityID(), cityListEntity.getCityInfoEntities().get(i).getCityName(), sel));
                        }
                        CityInfo tmp_city_info = new CityInfo(0, "全市", false);
                        start_city_list.add(0, tmp_city_info);
                        mCityListAdapter = new CityListAdapter(getActivity(), start_city_list);
                        lv_area_city.setAdapter(mCityListAdapter);
                        lv_area_city.setDividerHeight(0);
                        // After a province tap the first real city, at index 1, becomes city_id,
                        // and its areas are then asked for.
                        if (provinceChanged) {
                            city_id = start_city_list.get(1).getCityID();
                        }
                        getAreaList(city_id);
                    }
                    break;
                case MSG_GET_CITY_LIST_FAIL:
                    FailedEntity failedEntity_city = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity_city.getError(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_GET_AREA_LIST_OK:
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
                    if (areaListEntity.getAreaInfoEntities().size() > 0) {
                        start_zoo_list.clear();
                        for (int i = 0; i < areaListEntity.getAreaInfoEntities().size(); i++) {
                            boolean sel = false;
                            // Zoo rows are marked by id, not name, and the 全区 row (id 0) is never
                            // marked.
                            if (areaListEntity.getAreaInfoEntities().get(i).getAreaID() == zoo_id) {
                                sel = true;
                            }
                            start_zoo_list.add(new ZooInfo(areaListEntity.getAreaInfoEntities().get(i).getAreaID(), areaListEntity.getAreaInfoEntities().get(i).getAreaName(), sel));
                        }
                        ZooInfo tmp_zoo_info = new ZooInfo(0, "全区", false);
                        start_zoo_list.add(0, tmp_zoo_info);
                        mZooAdapter = new AreaListAdapter(getActivity(), start_zoo_list);
                        lv_area_zoo.setAdapter(mZooAdapter);
                        lv_area_zoo.setDividerHeight(0);
                        if (mZooAdapter != null) {
                            mZooAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MSG_GET_AREA_LIST_FAIL:
                    FailedEntity failedEntity_zoo = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity_zoo.getError(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each callback wraps its result in a Message and queues it on handler, so views are updated
     * only from MyHandler. The entity is cast to the type this request returns.
     */
    private CallBackListener mGetConcreteTrafficListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetConcreteTrafficListEntitiy getConcreteTrafficListEntitiy = (RpGetConcreteTrafficListEntitiy) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_TRAFFIC_LIST_OK;
            msg.obj = getConcreteTrafficListEntitiy;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_TRAFFIC_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Success carries no object; failure carries the FailedEntity.
     */
    private CallBackListener mShipperOrderCallBackListener = new CallBackListener() {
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

    private CallBackListener mGetProvinceListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetProvinceListEntity provinceListEntity = (RpGetProvinceListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_OK;
            msg.obj = provinceListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private CallBackListener mGetCityListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetCityListEntity cityListEntity = (RpGetCityListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CITY_LIST_OK;
            msg.obj = cityListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CITY_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private CallBackListener mGetAreaListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_AREA_LIST_OK;
            msg.obj = areaListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_AREA_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Set by a province panel tap and read by the next city list result to choose the first real
     * city.
     */
    private boolean provinceChanged = false;

    /**
     * Polls the stored city every tick. On the first non-empty city id it stops itself, sets the
     * label and the city ids and refreshes. Province ids keep their current values.
     */
    class MyCount4_4 extends MyCountDownTimer {

        public MyCount4_4(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String cityID = app.getStringValue("city_id");
            String cityName = app.getStringValue("city");
            if (StringUtils.isNotEmpty(cityID)) {
                // Cancelled first, so later ticks cannot refresh again.
                myTimeCount4_4.cancel();
                rbArea.setText(cityName);
                city_id = Integer.valueOf(cityID);
                origin_city_id = city_id;
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Same polling as MyCount4_4, built on android.os.CountDownTimer for API 21 and above.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String cityID = app.getStringValue("city_id");
            String cityName = app.getStringValue("city");
            if (StringUtils.isNotEmpty(cityID)) {
                myTimeCount.cancel();
                rbArea.setText(cityName);
                city_id = Integer.valueOf(cityID);
                origin_city_id = city_id;
                concrete_traffic_info_list_loaded.clear();
                onRefresh();
            }
        }
    }

    /**
     * proList, cityList and areaList hold the full cached lists from preferences. cityListCurr and
     * areaListCurr are rebuilt per popup level as one parent's children plus a trailing 不限 entry.
     */
    List<ProvinceInfoEntity> proList = new ArrayList<>();
    List<CityInfoEntity> cityList = new ArrayList<>();
    List<CityInfoEntity> cityListCurr = new ArrayList<>();
    List<AreaInfoEntity> areaList = new ArrayList<>();
    List<AreaInfoEntity> areaListCurr = new ArrayList<>();
    /**
     * Adapter of the popup grid, replaced whenever the grid's level or type changes.
     */
    CarSourceSelectorGridAdapter adapterSelect;
}
