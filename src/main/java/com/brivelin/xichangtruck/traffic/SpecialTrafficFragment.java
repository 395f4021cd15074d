/*
 * Shows a paged, pull-to-refresh list of route listings fetched through trafficBll, filtered by
 * origin and destination province, city and district ids, a truck-length label and a truck-type
 * index, and lets a logged-in user open a listing, view its owner or dial the owner. Every filter
 * change writes the filter fields and calls onRefresh, which goes through onRequestData to the
 * network call; each response comes back through a CallBackListener as a Message to MyHandler,
 * which appends the page to special_traffic_info_list_loaded and rebuilds the list adapter.
 * Filters are picked in a full-screen popup grid that walks province, city and district levels
 * over region lists read in getData, or in an inline grid and an address dialog. At start the
 * stored city name is turned into ids before the first query, and a countdown timer polls for a
 * city when none is stored yet. initView must run before getData, since getData uses its views and
 * creates the Bll objects that every request relies on.
 */
package com.brivelin.xichangtruck.traffic;

import android.Manifest;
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
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;
import com.ixvivel.networkmodule.entity.SpecialTrafficListItemEntity;
import com.ixvivel.networkmodule.entity.TruckLengthInfoEntitiy;
import com.ixvivel.networkmodule.entity.request.RqGetSpecialTrafficListEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityinfoByCitynameEntity;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialTrafficListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetTruckLengthListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.AreaListAdapter;
import com.brivelin.xichangtruck.adapter.CarSourceSelectorGridAdapter;
import com.brivelin.xichangtruck.adapter.CityListAdapter;
import com.brivelin.xichangtruck.adapter.ProvinceListAdapter;
import com.brivelin.xichangtruck.adapter.SpecialTrafficListAdapter;
import com.brivelin.xichangtruck.adapter.TruckLengthGridviewAdapter;
import com.brivelin.xichangtruck.adapter.TrucksTypeGridviewAdapter;
import com.brivelin.xichangtruck.bean.CityInfo;
import com.brivelin.xichangtruck.bean.ProvinceInfo;
import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.util.MyCountDownTimer;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.XsAddressDialog;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static android.app.Activity.RESULT_OK;

/**
 * Acts as its own listener for the pull list, for item clicks on both the pull list and the inline
 * grid, for the adapter's call and owner actions, for the loading view's reload and for the four
 * top filter bars, so all of those callbacks land on methods of this fragment.
 */
public class SpecialTrafficFragment extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener,
        SpecialTrafficListAdapter.SpecialTrafficListAdapterListener, LoadingView.LoadingViewListener,View.OnClickListener{
    /**
     * Message codes posted by the CallBackListener fields at the end of the class; every request
     * has an OK and a FAIL code, and MyHandler switches on them on the handler's thread. The
     * values only need to be distinct from one another.
     */
    private static final int MSG_GET_SPECIAL_TRAFFIC_LIST_OK = 0;
    private static final int MSG_GET_SPECIAL_TRAFFIC_LIST_FAIL = 1;
    private static final int MSG_SHIPPER_ORDER_OK = 2;
    private static final int MSG_SHIPPER_ORDER_FAIL = 3;
    private static final int MSG_GET_CITYINFO_BY_NAME_OK = 4;
    private static final int MSG_GET_CITYINFO_BY_NAME_FAIL = 5;
    private static final int MSG_GET_PROVINCE_LIST_OK = 6;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 7;
    private static final int MSG_GET_CITY_LIST_OK = 8;
    private static final int MSG_GET_CITY_LIST_FAIL = 9;
    private static final int MSG_GET_AREA_LIST_OK = 10;
    private static final int MSG_GET_AREA_LIST_FAIL = 11;
    private static final int MSG_GET_TRUCK_LENGTH_LIST_OK = 12;
    private static final int MSG_GET_TRUCK_LENGTH_LIST_FAIL = 13;
    /**
     * Created in getData with the application's shared request queue; they are null until then, so
     * no request method may run before getData.
     */
    private ITrafficBll trafficBll;
    private IBuyCarBll buyCarBll;
    private View rootView;
    private BrivelinApplication app;
    private XListView listview;
    private ListView lv_area_pro;
    private ListView lv_area_city;
    private ListView lv_area_zoo;
    private LoadingView loadingv;
    private GridView gridView;
    private View inc_area_view;
    private View inc_grid_view;
    private FrameLayout flFilter;
    private RadioGroup rgFilterKey;
    private RadioButton rbAddrStart;
    private RadioButton rbAddrDest;
    private RadioButton rbTruckLength;
    private RadioButton rbTruckType;

    /**
     * Backing lists and adapters for the province, city and district list views inside
     * inc_area_view; pro_sel_index and city_sel_index hold the position of the entry matching the
     * current origin, the city one counting the "全市" row put at the top.
     */
    private ProvinceListAdapter mStartProListAdapter;
    private List<ProvinceInfo> start_province_list = new ArrayList<>();
    private int pro_sel_index;
    private CityListAdapter mCityListAdapter;
    private List<CityInfo> start_city_list = new ArrayList<>();
    private int city_sel_index;
    private AreaListAdapter mZooAdapter;
    private List<AreaInfoEntity> start_zoo_list = new ArrayList<>();
    private boolean provinceChanged = false;
    /**
     * Inline grid data: truck lengths come from the server with a "不限" entry put first, truck
     * types come from a string array with ids equal to their array index.
     */
    private List<TruckLengthInfoEntitiy> truckLengthInfoEntitiys = new ArrayList<>();
    private TruckLengthGridviewAdapter mLengthAdapter;
    private List<TruckTypeItem> truckTypeItems = new ArrayList<>();
    private TrucksTypeGridviewAdapter mTypeAdapter;

    private SpecialTrafficListAdapter mAdapter;

    /**
     * Tells the next non-empty page to replace the loaded list instead of extending it; onRefresh
     * sets it and getDataByPageSizeAndIndex clears it once it has cleared the list.
     */
    private boolean isPullReflesh = false;
    private boolean isFirstLoad = true;
    /**
     * PAGE is the 1-based page last requested; ROWS is the page size, and a page returning fewer
     * than ROWS items ends pull-up paging.
     */
    private int PAGE = 1;
    private int ROWS = 20;
    /**
     * Filter state sent with every list request. An id of 0 means no restriction at that level,
     * which is what every "全国", "不限" and head-click choice writes; the name fields are labels only
     * and are never part of the request entity.
     */
    private int origin_province_id = 0;
    private int origin_city_id = 0;
    private int origin_zoo_id = 0;
    private String origin_pro_name = "";
    private String origin_city_name = "";
    private String origin_zoo_name = "";
    private int dest_province_id = 0;
    private int dest_city_id = 0;
    private int dest_zoo_id = 0;
    private String dest_pro_name = "全国";
    private String dest_city_name = "全市";
    private String dest_zoo_name = "全区";
    /**
     * Truck length travels as its display label, so the default "不限" is sent as text; truck_type
     * is an index into the special_traffic_trucktype array, 0 by default.
     */
    private String truck_length = "不限";
    private int truck_type = 0;

    /**
     * Listing id kept across the login round trips for request codes 4 and 5, so the detail page
     * or the call can resume once login returns.
     */
    private int special_traffic_id;
    /**
     * Scroll state of the pull list captured before each request and reapplied after the adapter
     * is replaced, so a new page does not throw the list back to the top.
     */
    private Parcelable state;
    /**
     * Level the popup grid shows for origin and destination: 0 provinces, 1 cities of the chosen
     * province, 2 districts of the chosen city. They outlive the popup, so reopening it can resume
     * at the level left.
     */
    private int currPos = 0;
    private int currPosDest = 0;
    /**
     * Names picked at each popup level; they become the bar label and header text when a lower
     * level is answered with "不限" or when the popup reopens at that level.
     */
    private String currSelectArea = "";
    private String currSelectCity = "";
    private String currSelectProvince = "";
    private String currSelectAreaDest = "";
    private String currSelectCityDest = "";
    private String currSelectProvinceDest = "";
    /**
     * Current popup; replaced on every showPop call and dismissed from its grid, back and close
     * handlers.
     */
    private PopupWindow popWindow;
    /**
     * Labels shown by the popup grid. For address levels it is filled entry by entry from proList,
     * cityListCurr or areaListCurr, so a grid position is also an index into that list, which the
     * item-click handler depends on.
     */
    String[] data = null;
    /**
     * Set when "不限" was picked at the city level; showPop then reopens on the city list of the
     * chosen province instead of falling back to provinces.
     */
    boolean isSelectOriginProvinceNoLimit;
    boolean isSelectOriginCityNoLimit;
    boolean isSelectOriginAreaNoLimit;
    boolean isSelectDestCityNoLimit;

    /**
     * Owner phone and id kept for the login results with codes 5 and 6; the phone is also what the
     * permission callback dials once CALL_PHONE is granted.
     */
    private String good_owner_mobile = "";
private String good_owner_id = "";
    /**
     * Every listing loaded since the last refresh, in page order; the list adapter is built over
     * this list and list click positions index into it.
     */
    List<SpecialTrafficListItemEntity> special_traffic_info_list_loaded = new ArrayList<>();
    /**
     * Constructed with the fragment, so it is tied to the looper of the thread that creates the
     * fragment; the network callbacks post to it so that handleMessage, which touches views, runs
     * there.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Full region lists read from MyPreference; proList gets a "不限" province with id 0 appended in
     * getData. The *Curr lists hold the subset for the chosen parent, each ending in a "不限" entry,
     * and are rebuilt on every level change.
     */
    List<ProvinceInfoEntity> proList = new ArrayList<>();
    List<CityInfoEntity> cityList = new ArrayList<>();
    List<CityInfoEntity> cityListCurr = new ArrayList<>();
    List<AreaInfoEntity> areaList = new ArrayList<>();
    List<AreaInfoEntity> areaListCurr = new ArrayList<>();
    /**
     * Adapter and header text of the popup grid currently shown; both are replaced by each showPop
     * call.
     */
    CarSourceSelectorGridAdapter adapterSelect;
    TextView tvCurr;

    LinearLayout lyStartCity;
    LinearLayout lyEndCity;
    LinearLayout lyCarLength;
    LinearLayout lyCarType;
    ImageView ivStartCity;
    ImageView ivEndCity;
    ImageView ivCarLength;
    ImageView ivCarType;

    TextView tvStartCity;
    TextView tvEndCity;
    TextView tvCarLength;
    TextView tvCarType;
    TextView tvBack;
    LinearLayout lyPopTop;
    /**
     * Polling timers started from getData: MyCount4_4 up to API 20, MyCount above it; both are
     * cancelled in onDestroy.
     */
    private MyCount4_4 myTimeCount4_4;
    private MyCount myTimeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime, so initView and getData run once;
        // later onCreateView calls reuse the view together with its loaded data and filter state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_traffic_special, null);
            initView(rootView);
            getData();
        }

        // A reused view may still be attached to the container from an earlier onCreateView; it
        // has to be detached, because adding a view that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        rgFilterKey = view.findViewById(R.id.rgFilterKey);
        rbAddrStart = view.findViewById(R.id.rbAddrStart);
        rbAddrDest = view.findViewById(R.id.rbAddrDest);
        rbTruckLength = view.findViewById(R.id.rbTruckLength);
        rbTruckType = view.findViewById(R.id.rbTruckType);

        lyStartCity = view.findViewById(R.id.ly_startcity);
        lyEndCity = view.findViewById(R.id.ly_endcity);
        lyCarLength = view.findViewById(R.id.ly_carlength);
        lyCarType = view.findViewById(R.id.ly_cartype);
        ivStartCity = view.findViewById(R.id.iv_startcity);
        ivEndCity = view.findViewById(R.id.iv_endcity);
        ivCarLength = view.findViewById(R.id.iv_carlength);
        ivCarType = view.findViewById(R.id.iv_cartype);
        tvStartCity = view.findViewById(R.id.tv_top_start);
        tvEndCity = view.findViewById(R.id.tv_top_end);
        tvCarLength = view.findViewById(R.id.tv_top_carlength);
        tvCarType = view.findViewById(R.id.tv_top_cartype);
        // The application object supplies stored string values such as city, user_id and
        // access_token that the rest of the fragment reads; an empty stored city leaves the
        // layout's own start label.
        app = (BrivelinApplication) getActivity().getApplication();
        //填充顶部搜索框
        if(!app.getStringValue("city").isEmpty()){
            tvStartCity.setText(app.getStringValue("city"));
        }
        // The four top bars all route through onClick to showPop with a popup type.
        lyStartCity.setOnClickListener(this);
        lyEndCity.setOnClickListener(this);
        lyCarLength.setOnClickListener(this);
        lyCarType.setOnClickListener(this);

        // These listeners reach flFilter and inc_grid_view, which are looked up further down; that
        // works only because the handlers run on a click, after initView has finished.
        rbAddrStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting rbAddrStart is what makes the dialog callbacks in showDialog write
                // origin fields; each callback that commits a choice deselects it again.
                rbAddrStart.setSelected(true);
                showDialog(origin_pro_name, origin_city_name, origin_zoo_name);
                flFilter.setVisibility(View.GONE);
                inc_grid_view.setVisibility(View.GONE);
                rbTruckLength.setSelected(false);
                rbTruckType.setSelected(false);
            }
        });

        // Leaves rbAddrStart as it is, so when it is unselected the dialog callbacks fall into
        // their destination branches.
        rbAddrDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbAddrDest.setSelected(true);
                showDialog(dest_pro_name, dest_city_name, dest_zoo_name);
                flFilter.setVisibility(View.GONE);
                inc_grid_view.setVisibility(View.GONE);
                rbTruckLength.setSelected(false);
                rbTruckType.setSelected(false);
            }
        });

        rbTruckLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state works as an open/closed toggle: a second tap hides the inline
                // grid, a first tap fills it with truck lengths and shows it. Clearing rbTruckType
                // keeps at most one of the two marked, which onItemClick relies on to know which
                // list was tapped.
                if (rbTruckLength.isSelected()) {
                    flFilter.setVisibility(View.GONE);
                    inc_grid_view.setVisibility(View.GONE);
                } else {
                    mLengthAdapter = new TruckLengthGridviewAdapter(getActivity(), truckLengthInfoEntitiys);
                    gridView.setAdapter(mLengthAdapter);
                    mLengthAdapter.notifyDataSetChanged();
                    flFilter.setVisibility(View.VISIBLE);
                    inc_grid_view.setVisibility(View.VISIBLE);
                }
                rbTruckLength.setSelected(!rbTruckLength.isSelected());
                rbTruckType.setSelected(false);
            }
        });

        // Same toggle for truck types; the adapter is rebuilt each time so the shared inline grid
        // switches its content.
        rbTruckType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbTruckType.isSelected()) {
                    flFilter.setVisibility(View.GONE);
                    inc_grid_view.setVisibility(View.GONE);
                } else {
                    mTypeAdapter = new TrucksTypeGridviewAdapter(getActivity(), truckTypeItems);
                    gridView.setAdapter(mTypeAdapter);
                    mTypeAdapter.notifyDataSetChanged();
                    flFilter.setVisibility(View.VISIBLE);
                    inc_grid_view.setVisibility(View.VISIBLE);
                }
                rbTruckType.setSelected(!rbTruckType.isSelected());
                rbTruckLength.setSelected(false);
            }
        });

        flFilter = view.findViewById(R.id.flFilter);
        inc_area_view = view.findViewById(R.id.inc_area_view);
        inc_grid_view = view.findViewById(R.id.inc_grid_view);

        lv_area_pro = inc_area_view.findViewById(R.id.lvProvince);
        lv_area_city = inc_area_view.findViewById(R.id.lvCity);
        lv_area_zoo = inc_area_view.findViewById(R.id.lvArea);
        gridView = inc_grid_view.findViewById(R.id.gridview);
        // Both the inline grid and the pull list report to this fragment's onItemClick, which
        // tells them apart by the AdapterView it receives.
        gridView.setOnItemClickListener(this);
        listview = (XListView) view.findViewById(R.id.listview);
        listview.setPullLoadEnable(true);//启用上拉加载
        listview.setOnItemClickListener(this);
        listview.setScrollbarFadingEnabled(true);
        listview.setCacheColorHint(0);
        // Pull-down calls onRefresh and pull-up calls onLoadMore through this listener.
        listview.setXListViewListener(this);
        loadingv = (LoadingView) view.findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    /**
     * The answer arrives as MSG_GET_PROVINCE_LIST_OK, whose handler fills the province list view
     * through setProvinceList.
     */
    private void getPrinceList() {
        buyCarBll.getProvinceList(mGetProvinceListCallBackListener);
    }

    /**
     * Packs the filter values into a request entity; the answer arrives asynchronously through
     * mGetSpecialTrafficListCallBackListener and then MyHandler.
     */
    private void getSpecialTrafficList(int page, int rows, int origin_province_id, int origin_city_id, int origin_zoo_id,
                                       int dest_province_id, int dest_city_id, int dest_zoo_id, String truck_length, int truck_type) {
        RqGetSpecialTrafficListEntity params = new RqGetSpecialTrafficListEntity(page, rows, origin_province_id, origin_city_id, origin_zoo_id,
                dest_province_id, dest_city_id, dest_zoo_id, truck_length, truck_type);
        trafficBll.getSpecialTrafficList(params, mGetSpecialTrafficListCallBackListener);
    }

    /**
     * Records the call action for a listing before dialing; both callers pass order_type 0, and
     * MyHandler takes no action on either result message.
     */
    private void shipperOrder(String token, int order_type, int info_id, String user_id) {
        RqShipperOrderEntity params = new RqShipperOrderEntity(order_type, info_id, user_id);
        trafficBll.shipperOrder(token, params, mShipperOrderCallBackListener);
    }

    /**
     * Resolves a city name to its city and province ids; both the OK and the FAIL handler go on to
     * call onRefresh, so the first list load waits for this answer.
     */
    private void getCityinfoByName(String city_name) {
        trafficBll.getCityinfoByCityname(city_name, mGetCityinfoByNameCallBackListener);
    }

    /**
     * Requested after every non-empty list page; the OK handler rebuilds the inline truck-length
     * grid.
     */
    private void getTruckLength() {
        trafficBll.getTruckLengthList(mGetTruckLengthListCallBackListener);
    }

    /**
     * 网络请求
     */
    private void onRequestData(int page, int rows, int origin_province_id, int origin_city_id, int origin_zoo_id,
                               int dest_province_id, int dest_city_id, int dest_zoo_id, String truck_length, int truck_type) {
        // Saving the scroll state here, before the request, lets fillYYPCListAdapter restore it
        // once the new adapter is set; PAGE is assigned so the FAIL handler can step it back.
        state = listview.onSaveInstanceState();
        PAGE = page;
        getSpecialTrafficList(page, rows, origin_province_id, origin_city_id, origin_zoo_id,
                dest_province_id, dest_city_id, dest_zoo_id, truck_length, truck_type);
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Ends both the pull-down and pull-up indicators and stamps the header with the current
        // time in the default locale's short date-time format.
        listview.stopRefresh();
        listview.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String strTime = df.format(now);
        listview.setRefreshTime(strTime);
    }

    /**
     * 把一页数据追加到已加载的列表中
     */
    private void getDataByPageSizeAndIndex(List<SpecialTrafficListItemEntity> in_list) {

        // An empty or null page only disables pull-up loading: nothing is cleared or appended, the
        // indicators are left to MyHandler, and isPullReflesh keeps its value.
        if (in_list == null || in_list.size() == 0) {
            listview.setPullLoadEnable(false);
            return;
        }


        onLoad();
        //如果是下拉刷新就清空原先数据
        if (isPullReflesh) {
            // A refresh replaces the list: the old items are dropped just before page 1 is
            // appended.
            isPullReflesh = false;
            special_traffic_info_list_loaded.clear();

        }
        for (int i = 0, isize = in_list.size(); i < isize; i++) {
            special_traffic_info_list_loaded.add(in_list.get(i));
        }


        fillYYPCListAdapter(mAdapter, special_traffic_info_list_loaded);

        // A short page means there are no more pages. Example: with ROWS 20, a page of 13 items
        // disables pull-up; a full page of 20 keeps it on, and if the next page is empty the
        // empty-page branch of MyHandler disables it.
        if (in_list.size() < ROWS) {
            listview.setPullLoadEnable(false);
        }

    }

    /**
     * 用已加载的数据设置列表适配器
     */
    private void fillYYPCListAdapter(SpecialTrafficListAdapter in_adapter, List<SpecialTrafficListItemEntity> in_list) {
        // The previous adapter, if any, is notified first; then, for a non-empty list, a new
        // adapter is built over the same list object and the scroll state saved in onRequestData
        // is reapplied so the viewport stays put. A null list does nothing beyond the notify.
        if (in_adapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (in_list != null) {
            int count = in_list.size();

            if (count == 0) {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_LONG).show();
            } else {
                mAdapter = new SpecialTrafficListAdapter(getActivity(), in_list, this);
                listview.setAdapter(mAdapter);
                listview.setDividerHeight(0);
                listview.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * 设置所有省份
     */
    private void setProvinceList(List<ProvinceinfoListEntity> in_list) {
        // Flattens the grouped province response into start_province_list, marking the province
        // whose id equals origin_province_id as selected; entries are appended to whatever the
        // list already holds.
        int count = in_list.size();
        for (int i = 0; i < count; i++) {
            int c_list = in_list.get(i).getProvinceInfoEntities().size();
            for (int j = 0; j < c_list; j++) {
                boolean sel = false;
                if (in_list.get(i).getProvinceInfoEntities().get(j).getProvinceID() == origin_province_id) {
                    sel = true;
                }
                start_province_list.add(new ProvinceInfo(in_list.get(i).getProvinceInfoEntities().get(j).getProvinceID(),
                        in_list.get(i).getProvinceInfoEntities().get(j).getProvinceName(), sel));
            }
        }


        // pro_sel_index ends at the last entry matching origin_province_id, and the list scrolls
        // there; with no match it keeps its previous value and no selection is made.
        if (start_province_list.size() > 0) {
            ProvinceInfo tmp_zh = new ProvinceInfo(0, "全国", false);

            for (int i = 0; i < start_province_list.size(); i++) {
                if (start_province_list.get(i).getProvinceID() == origin_province_id) {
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
     * Opens the address dialog for the origin or the destination. Which one gets written is
     * decided by rbAddrStart.isSelected() inside each callback; the name arguments are only handed
     * to the dialog's constructor.
     */
    private void showDialog(String province_name, String city_name, String zoo_name) {
        final XsAddressDialog dialog = new XsAddressDialog(getActivity(), province_name, city_name, zoo_name, R.style.mycustom_dialog, true, true);
        dialog.show();
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window sits at the bottom of the screen, content width and 500 pixels high, with the
        // decor padding removed so it reaches the edges.
        lp.height = 500;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);

        dialog.setTextBackListener(new XsAddressDialog.TextBack() {
            @Override
            public void textback(String province, String city, String area) {

            }

            // Head clicks choose the whole of a level: the province head clears all three ids, the
            // city head keeps the province and clears city and district, the district head clears
            // only the district. Each then empties the loaded list and reloads from page 1.
            @Override
            public void onProHeadClick() {
                dialog.dismiss();
                if (rbAddrStart.isSelected()){
                    origin_province_id = 0;
                    origin_city_id = 0;
                    origin_zoo_id = 0;
                    rbAddrStart.setText("全国");
                    rbAddrStart.setSelected(false);
                }else{
                    dest_province_id = 0;
                    dest_city_id = 0;
                    dest_zoo_id = 0;
                    rbAddrDest.setText("全国");
                    rbAddrDest.setSelected(false);
                }
                special_traffic_info_list_loaded.clear();
                onRefresh();
            }

            @Override
            public void onCityHeadClick() {
                dialog.dismiss();
                if (rbAddrStart.isSelected()){
                    origin_city_id =0;
                    origin_zoo_id = 0;
                    // The label falls back to the province name stored by the last province pick.
                    rbAddrStart.setText(origin_pro_name);
                    rbAddrStart.setSelected(false);
                }else{
                    dest_city_id = 0;
                    dest_zoo_id = 0;
                    rbAddrDest.setText(dest_pro_name);
                    rbAddrDest.setSelected(false);
                }
                special_traffic_info_list_loaded.clear();
                onRefresh();
            }

            @Override
            public void onZooHeadClick() {
                dialog.dismiss();
                if (rbAddrStart.isSelected()){
                    origin_zoo_id = 0;
                    rbAddrStart.setText(origin_city_name);
                    rbAddrStart.setSelected(false);
                }else{
                    dest_zoo_id = 0;
                    rbAddrDest.setText(dest_city_name);
                    rbAddrDest.setSelected(false);
                }
                special_traffic_info_list_loaded.clear();
                onRefresh();
            }

            // Province and city picks only store the choice without closing the dialog; nothing is
            // queried until a district or a head is clicked, which dismisses it and refreshes.
            @Override
            public void onProvinceListItemClick(int province_id, String province_name, int city_id, String city_name) {
                if (rbAddrStart.isSelected()){
                    origin_province_id = province_id;
                    origin_pro_name = province_name;
                    origin_city_id = city_id;
                    origin_city_name = city_name;
                }else{
                    dest_province_id = province_id;
                    dest_pro_name = province_name;
                    dest_city_id = city_id;
                    dest_city_name = city_name;
                }
            }

            @Override
            public void onCityListItemClick(int city_id, String city_name) {
                if (rbAddrStart.isSelected()){
                    origin_city_id = city_id;
                    origin_city_name = city_name;
                }else{
                    dest_city_id = city_id;
                    dest_city_name = city_name;
                }
            }

            // A district pick is the last level: it commits the id, shows the district name on the
            // bar, deselects the bar and reloads from page 1.
            @Override
            public void onZooListItemClick(int zoo_id, String zoo_name) {
                dialog.dismiss();
                if (rbAddrStart.isSelected()){
                    origin_zoo_id = zoo_id;
                    origin_zoo_name = zoo_name;
                    rbAddrStart.setText(origin_zoo_name);
                    rbAddrStart.setSelected(false);
                }else{
                    dest_zoo_id = zoo_id;
                    dest_zoo_name = zoo_name;
                    rbAddrDest.setText(dest_zoo_name);
                    rbAddrDest.setSelected(false);
                }
                special_traffic_info_list_loaded.clear();
                onRefresh();
            }
        });
    }

    /**
     * 获取省，市，区数据
     */
    private void getData() {
        // Region lists come from local storage, not the network. The "不限" province is appended
        // last, so it shows as the final cell of the province grid.
        proList = MyPreference.getInstance(getActivity()).getProvince();
        cityList = MyPreference.getInstance(getActivity()).getCity();
        areaList = MyPreference.getInstance(getActivity()).getArea();
        ProvinceInfoEntity provinceInfoEntity = new ProvinceInfoEntity();
        provinceInfoEntity.setProvinceID(0);
        provinceInfoEntity.setProvinceName("不限");
        proList.add(provinceInfoEntity);
        // The loading view stays up until a list or truck-length response hides it.
        loadingv.show();
        // Both Bll objects must exist before getCityinfoByName or onRefresh further down can send
        // anything.
        trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        // Stored location names; the province is read under the key "prince".
        origin_pro_name = app.getStringValue("prince");
        origin_city_name = app.getStringValue("city");
        // With a known city the first query waits for its ids, because the city-info handlers call
        // onRefresh; without one, the list loads nationwide with all ids 0 and a timer checks once
        // a second, for up to 60 seconds, whether a city has been stored since.
        if (StringUtils.isNotEmpty(origin_city_name)) {
            rbAddrStart.setText(origin_city_name);
            getCityinfoByName(origin_city_name);
        } else {
            onRefresh();
            //定时检查，等定位得到城市后再按城市查询
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                // An existing timer is reused rather than replaced; a tick that finds a city
                // cancels its timer and takes the same path as a known city.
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
        // Truck-type items get ids equal to their array position, matching the index that the
        // popup's type grid writes into truck_type.
        String[] truck_type = getResources().getStringArray(R.array.special_traffic_trucktype);
        int i = 0;
        for (String s : truck_type) {
            TruckTypeItem truckTypeItem = new TruckTypeItem(i, s);
            truckTypeItems.add(truckTypeItem);
            i++;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timers stops onTick from touching views and sending lookups after the
        // fragment is destroyed.
        if (myTimeCount4_4 != null) {
            myTimeCount4_4.cancel();
        }
        if (myTimeCount != null) {
            myTimeCount.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bd;
        // Codes 0 to 3 carry a filter choice in the result extras; codes 4, 5 and 6 resume an
        // action once LoginActivity, started by this fragment with those codes, returns RESULT_OK.
        switch (requestCode) {
            case 0:
                String province_name;
                String city_name;
                String area_name;
                if (resultCode == RESULT_OK) {
                    bd = data.getExtras();
                    if (bd != null) {
                        origin_province_id = bd.getInt("province_id");
                        province_name = bd.getString("province_name");
                        origin_city_id = bd.getInt("city_id");
                        city_name = bd.getString("city_name");
                        origin_zoo_id = bd.getInt("area_id");
                        area_name = bd.getString("area_name");
                        // The bar label uses the most specific non-empty name: district first,
                        // then city, then province. Example: an empty area name, city name X and
                        // province name Y show X.
                        if (!area_name.equals("")) {
                            rbAddrStart.setText(area_name);
                        } else {
                            if (!city_name.equals("")) {
                                rbAddrStart.setText(city_name);
                            } else {
                                rbAddrStart.setText(province_name);
                            }
                        }

                        special_traffic_info_list_loaded.clear();
                        onRefresh();
                    }
                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {
                    bd = data.getExtras();
                    if (bd != null) {
                        dest_province_id = bd.getInt("province_id");
                        province_name = bd.getString("province_name");
                        dest_city_id = bd.getInt("city_id");
                        city_name = bd.getString("city_name");
                        dest_zoo_id = bd.getInt("area_id");
                        area_name = bd.getString("area_name");
                        if (!area_name.equals("")) {
                            rbAddrDest.setText(area_name);
                        } else {
                            if (!city_name.equals("")) {
                                rbAddrDest.setText(city_name);
                            } else {
                                rbAddrDest.setText(province_name);
                            }
                        }

                        special_traffic_info_list_loaded.clear();
                        onRefresh();
                    }
                }
                break;

            // Truck length arrives as its display name and is sent as text; truck type, in the
            // next case, arrives as an id with a separate label.
            case 2:
                if (resultCode == RESULT_OK) {
                    bd = data.getExtras();
                    if (bd != null) {
                        truck_length = bd.getString("truck_length_name");
                        rbTruckLength.setText(truck_length);
                        special_traffic_info_list_loaded.clear();
                        onRefresh();
                    }
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    bd = data.getExtras();
                    if (bd != null) {
                        truck_type = bd.getInt("truck_type_id");
                        String truck_type_name = bd.getString("truck_type_name");
                        rbTruckType.setText(truck_type_name);
                        special_traffic_info_list_loaded.clear();
                        onRefresh();
                    }
                }
                break;

            // Login succeeded: open the listing chosen before login, whose id was kept in
            // special_traffic_id.
            case 4:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(getActivity(), SpecialGoodsDetailActivity.class);
                    bd = new Bundle();
                    bd.putInt("special_traffic_id", special_traffic_id);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;

            // Login succeeded: record the call and open the dialer for the owner number kept by
            // callGoodOwner; an empty number shows a notice instead.
            case 5:
                if (resultCode == RESULT_OK) {
                    String token = app.getStringValue("access_token");
                    String userID = app.getStringValue("user_id");
                    if(StringUtils.isNotEmpty(good_owner_mobile)){
                        shipperOrder(token,0,special_traffic_id,userID);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri uri_data = Uri.parse("tel:" + good_owner_mobile);
                        intent.setData(uri_data);
                        startActivity(intent);
                    }else {
                        Toast.makeText(getActivity(), "抱歉，货主的号码我们正在完善", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Login succeeded: open the owner profile for the id kept by getGoodOwnerDetail.
            case 6:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(getActivity(), GoodsOwnerInfoActivity.class);
                    bd = new Bundle();
                    bd.putString("good_owner_id", good_owner_id);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
        }
    }


    /***********************************************************************
     * 回调
     ************************************************************************/

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Re-enables pull-up, which an earlier short or empty page may have turned off, and
        // restarts from page 1 with whatever the filter fields currently hold.
        listview.setPullLoadEnable(true);
        isPullReflesh = true;
        PAGE = 1;
        onRequestData(PAGE, ROWS, origin_province_id, origin_city_id, origin_zoo_id,
                dest_province_id, dest_city_id, dest_zoo_id, truck_length, truck_type);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // PAGE is advanced before the request; if the request fails, the FAIL handler steps it
        // back so the same page is asked for again on the next pull-up.
        PAGE++;
        onRequestData(PAGE, ROWS, origin_province_id, origin_city_id, origin_zoo_id,
                dest_province_id, dest_city_id, dest_zoo_id, truck_length, truck_type);
    }

    @Override
    public void onReload() {

    }

    /**
     * 点击专线item
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions are offset by one: position 1 reads item 0 of the loaded list. Without a
        // stored user_id the login screen opens with code 4, and onActivityResult opens the detail
        // afterwards.
        if (adapterView.equals(listview)) {
            special_traffic_id = special_traffic_info_list_loaded.get(i - 1).getId();
            Intent intent;
            Bundle bd = new Bundle();
            if (StringUtils.isNotEmpty(app.getStringValue("user_id"))) {
                intent = new Intent(getActivity(), SpecialGoodsDetailActivity.class);
                bd.putInt("special_traffic_id", special_traffic_id);
                intent.putExtras(bd);
                startActivity(intent);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 4);
            }
        }else if(adapterView.equals(gridView)){
            // The inline grid holds lengths when rbTruckLength is selected and types otherwise;
            // the pick writes the matching filter, hides the grid and reloads from page 1.
            if (rbTruckLength.isSelected()){
                truck_length = truckLengthInfoEntitiys.get(i).getName();
                rbTruckLength.setText(truck_length);
                rbTruckLength.setSelected(false);
            }else {
                truck_type = truckTypeItems.get(i).getType_id();
                String truck_type_name = truckTypeItems.get(i).getType_name();
                rbTruckType.setText(truck_type_name);
                rbTruckType.setSelected(false);
            }
            flFilter.setVisibility(View.GONE);
            inc_grid_view.setVisibility(View.GONE);
            special_traffic_info_list_loaded.clear();
            onRefresh();
        }
    }


    @Override
    public void callGoodOwner(int info_id, String mobile) {
        // Records an analytics event for the call action before any login or number checks.
        MobclickAgent.onEvent(getActivity(), "traffic_call");

        Intent intent;
        // Kept in fields because the login result and the permission callback continue the call
        // later, outside this method.
        special_traffic_id = info_id;
        good_owner_mobile = mobile;
        String token = app.getStringValue("access_token");
        String userID = app.getStringValue("user_id");
        // Needs both a user id and a token; otherwise login opens with code 5, which resumes the
        // call. The order is recorded before dialing or asking for permission.
        if(StringUtils.isNotEmpty(userID)&&StringUtils.isNotEmpty(token)){
            if(StringUtils.isNotEmpty(mobile)){
                shipperOrder(token, 0, info_id, userID);
                // From API 23 on CALL_PHONE is a runtime permission: when it is missing it is
                // requested here and onRequestPermissionsResult dials; below 23 it is granted at
                // install time.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                    } else {
                        callPhone(mobile);
                    }
                } else {
                    callPhone(mobile);
                }
            }else {
                Toast.makeText(getActivity(), "抱歉，货主的号码我们正在完善", Toast.LENGTH_SHORT).show();
            }
        }else{
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 5);
        }

    }

    /**
     * 点击头像进入个人详情页
     * @param user_id
     */
    @Override
    public void getGoodOwnerDetail(String user_id) {
        // Without both a user id and a token the login screen opens with code 6, and the profile
        // opens afterwards from good_owner_id.
        Intent intent;
        good_owner_id = user_id;
        String token = app.getStringValue("access_token");
        String userID = app.getStringValue("user_id");
        if(StringUtils.isNotEmpty(userID)&&StringUtils.isNotEmpty(token)){
            intent = new Intent(getActivity(), GoodsOwnerInfoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("good_owner_id", user_id);
            intent.putExtras(bd);
            startActivity(intent);
        }else{
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 6);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the permission itself instead of reading grantResults, then dials
        // good_owner_mobile as saved by callGoodOwner.
        if (requestCode == REQUEST_CODE) {
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "授权成功", Toast.LENGTH_SHORT).show();
                //call phone
                callPhone(good_owner_mobile);
            }
        }
    }

    /**
     * Builds an ACTION_DIAL intent and starts it only while CALL_PHONE is granted; otherwise it
     * returns without any notice.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * 对消息的处理
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached there is no activity for toasts or adapters, so late
            // responses are dropped.
            if (getActivity() == null) {
                return;
            }
            FailedEntity fe;
            switch (msg.what) {
                case MSG_GET_SPECIAL_TRAFFIC_LIST_OK:
                    loadingv.hide();
                    RpGetSpecialTrafficListEntity getSpecialTrafficListEntity = (RpGetSpecialTrafficListEntity) msg.obj;
                    List<SpecialTrafficListItemEntity> specialTrafficListItemEntities = getSpecialTrafficListEntity.getSpecialTrafficListItemEntityList();
                    // An empty page stops paging and both indicators; only on page 1 does the
                    // loading view switch to its no-data state, so running off the end of a list
                    // keeps the items already shown.
                    int count = specialTrafficListItemEntities.size();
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
                        // Non-empty pages go through getDataByPageSizeAndIndex, and each of them
                        // also triggers a fresh truck-length request.
                        isFirstLoad = false;
                        List<SpecialTrafficListItemEntity> tmp_list = new ArrayList<>();
                        tmp_list = specialTrafficListItemEntities;
                        if (tmp_list.size() > 0) {
                            getDataByPageSizeAndIndex(tmp_list);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                        getTruckLength();
                    }
                    break;

                case MSG_GET_SPECIAL_TRAFFIC_LIST_FAIL:
                    // Undoes the increment from onLoadMore. Example: page 3 fails, PAGE returns to
                    // 2 and the next pull-up requests 3 again; a failed page 1 leaves PAGE at 1.
                    if (PAGE > 1) PAGE--;
                    loadingv.hide();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    fe = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;

                case MSG_SHIPPER_ORDER_OK:
                    break;

                case MSG_SHIPPER_ORDER_FAIL:
                    break;

                // Stores the resolved ids as the origin filter and in the app values, then loads
                // the list with them; a null entity loads it with the previous ids.
                case MSG_GET_CITYINFO_BY_NAME_OK:
                    RpGetCityinfoByCitynameEntity entity = (RpGetCityinfoByCitynameEntity) msg.obj;
                    if (entity != null) {
                        CityInfoEntity cityInfoEntity = entity.getCityInfoEntity();
                        origin_city_id = cityInfoEntity.getCityID();
                        origin_province_id = cityInfoEntity.getProvinceID();
                        app.setStringValue("city_id", String.valueOf(origin_city_id));
                        app.setStringValue("province_id", String.valueOf(origin_province_id));
                    }

                    onRefresh();
                    break;

                // A failed lookup still loads the list, with whatever origin ids are set, which
                // are 0 at start.
                case MSG_GET_CITYINFO_BY_NAME_FAIL:
                    fe = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), fe.getError(), Toast.LENGTH_SHORT).show();
                    onRefresh();
                    break;

                case MSG_GET_PROVINCE_LIST_OK:
                    RpGetProvinceListEntity provinceListEntity = (RpGetProvinceListEntity) msg.obj;
                    List<ProvinceinfoListEntity> provinceListItemPrefixInfoEntities = provinceListEntity.getProvinceinfoListEntities();
                    setProvinceList(provinceListItemPrefixInfoEntities);

                    break;

                case MSG_GET_PROVINCE_LIST_FAIL:
                    fe = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), fe.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_GET_CITY_LIST_OK:
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;

                    if (cityListEntity.getCityInfoEntities().size() > 0) {
                        boolean sel;
                        // The list is rebuilt from scratch; city_sel_index is i + 1 because a "全市"
                        // entry with id 0 is inserted at position 0 afterwards. Example: a match
                        // at i = 2 ends up at index 3.
                        start_city_list.clear();
                        for (int i = 0; i < cityListEntity.getCityInfoEntities().size(); i++) {
                            sel = false;
                            if (cityListEntity.getCityInfoEntities().get(i).getCityID() == origin_city_id) {
                                sel = true;
                                city_sel_index = i + 1;
                            }

                            start_city_list.add(new CityInfo(cityListEntity.getCityInfoEntities().get(i).getCityID(), cityListEntity.getCityInfoEntities().get(i).getCityName(), sel));
                        }


                        CityInfo tmp_city_info = new CityInfo(0, "全市", false);
                        start_city_list.add(0, tmp_city_info);
                        mCityListAdapter = new CityListAdapter(getActivity(), start_city_list);
                        lv_area_city.setAdapter(mCityListAdapter);
                        lv_area_city.setDividerHeight(0);

                        if (provinceChanged) {
                        }
                    }

                    break;

                case MSG_GET_CITY_LIST_FAIL:
                    FailedEntity failedEntity_city = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity_city.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_GET_AREA_LIST_OK:
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;
                    // Replaces the district list reference with the response's own list.
                    start_zoo_list = areaListEntity.getAreaInfoEntities();
                    lv_area_zoo.setDividerHeight(0);
                    break;

                case MSG_GET_AREA_LIST_FAIL:
                    FailedEntity failedEntity_zoo = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity_zoo.getError(), Toast.LENGTH_SHORT).show();
                    break;

                // The "不限" entry carries only a name, so picking it sends "不限" as truck_length.
                // The inline grid is switched to this length adapter.
                case MSG_GET_TRUCK_LENGTH_LIST_OK:
                    loadingv.hide();
                    RpGetTruckLengthListEntity truckLengthListEntity = (RpGetTruckLengthListEntity) msg.obj;
                    truckLengthInfoEntitiys = truckLengthListEntity.getTruckLengthInfoEntitiys();
                    TruckLengthInfoEntitiy tmp = new TruckLengthInfoEntitiy();
                    tmp.setName("不限");
                    truckLengthInfoEntitiys.add(0, tmp);
                    mLengthAdapter = new TruckLengthGridviewAdapter(getActivity(), truckLengthInfoEntitiys);
                    gridView.setAdapter(mLengthAdapter);
                    break;

                case MSG_GET_TRUCK_LENGTH_LIST_FAIL:
                    loadingv.hide();
                    FailedEntity failedEntity3 = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity3.getError(), Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * Request code for the CALL_PHONE permission request, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE = 0x1001;
    /**
     * Each listener below wraps its code, and the result when there is one, in a Message and posts
     * it to handler, so the handling in MyHandler runs on the handler's thread rather than on the
     * caller's.
     */
    private CallBackListener mGetSpecialTrafficListCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            RpGetSpecialTrafficListEntity getSpecialTrafficListEntity = (RpGetSpecialTrafficListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_SPECIAL_TRAFFIC_LIST_OK;
            msg.obj = getSpecialTrafficListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_SPECIAL_TRAFFIC_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Success carries no payload; MyHandler takes no action on either result.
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

    private CallBackListener mGetCityinfoByNameCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {

            RpGetCityinfoByCitynameEntity cityinfoByCitynameEntity = (RpGetCityinfoByCitynameEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CITYINFO_BY_NAME_OK;
            msg.obj = cityinfoByCitynameEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CITYINFO_BY_NAME_FAIL;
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

    private CallBackListener mGetTruckLengthListCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {

            RpGetTruckLengthListEntity truckLengthListEntity = (RpGetTruckLengthListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_LENGTH_LIST_OK;
            msg.obj = truckLengthListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_LENGTH_LIST_FAIL;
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
     * Countdown used up to API 20; onTick polls the stored city once a second. onFinish does
     * nothing, so after 60 seconds without a city the nationwide list stays as loaded.
     */
    class MyCount4_4 extends MyCountDownTimer {
        public MyCount4_4(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String city_name = app.getStringValue("city");
            if (StringUtils.isNotEmpty(city_name)) {
                // Cancelling first keeps later ticks from issuing the same lookup again.
                myTimeCount4_4.cancel();
                rbAddrStart.setText(city_name);
                getCityinfoByName(city_name);
            }
        }
    }

    /**
     * Same polling as MyCount4_4, built on the platform CountDownTimer, used above API 20.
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
            String city_name = app.getStringValue("city");
            if (StringUtils.isNotEmpty(city_name)) {
                myTimeCount.cancel();
                rbAddrStart.setText(city_name);
                getCityinfoByName(city_name);
            }
        }
    }

    /**
     * 顶部筛选项点击，弹出对应的选择窗口
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Maps each top bar to a popup type: 0 origin, 1 destination, 2 truck length, 3 truck
        // type. Every popup is anchored below lyCarType.
        switch (v.getId()){
            case R.id.ly_carlength:
                showPop(2, lyCarType, 0);
                break;
            case R.id.ly_cartype:
                showPop(3, lyCarType,0);
                break;
            case R.id.ly_endcity:
                showPop(1, lyCarType,0);
                break;
            case R.id.ly_startcity:
                showPop(0, lyCarType,0);
                break;
        }
    }

    /**
     * 显示/隐藏popupwindow
     * @param v
     * @param type
     */
    private void showPop(final int type, View v, int selection) {
        // The arrow of the opened bar turns up; the dismiss listener at the end turns it back
        // down.
        if (type == 0)ivStartCity.setImageResource(R.drawable.arrow_up_gray);
        else if (type == 1)ivEndCity.setImageResource(R.drawable.arrow_up_gray);
        else if (type == 2)ivCarLength.setImageResource(R.drawable.arrow_up_gray);
        else if (type == 3)ivCarType.setImageResource(R.drawable.arrow_up_gray);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View window = inflater.inflate(R.layout.carsource_selector_gird_simple, null, false);
        // The header holding the current-selection text and the back button is shown only for the
        // two address popups.
        lyPopTop = window.findViewById(R.id.ly_top);
        // From here on gridView is a local that points at this popup's grid, not at the one
        // inside inc_grid_view, so the inline grid keeps its own adapters and clicks.
        final GridView gridView = window.findViewById(R.id.gv);
        tvCurr = window.findViewById(R.id.tv_curr);
        tvBack = window.findViewById(R.id.tv_back);
        // Back goes one level up. At the province level it means nationwide: ids are cleared, the
        // popup closes and the list reloads. From cities it returns to provinces; from districts
        // it rebuilds the city list of the current province, ending in "不限".
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0){
                    if (currPos == 0) {
                        tvStartCity.setText("全国");
                        origin_province_id = 0;
                        origin_city_id = 0;
                        origin_zoo_id = 0;
                        popWindow.dismiss();
                        onRefresh();
                    }else if (currPos == 1) {
                        currPos = 0;
                        data = new String[proList.size()];
                        for (int i = 0;i<proList.size();i++){
                            data[i] = proList.get(i).getProvinceName().toString();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                        gridView.setAdapter(adapterSelect);
                    }else if (currPos == 2) {
                        currPos = 1;
                        cityListCurr.clear();
                        for (CityInfoEntity cityInfoEntity:cityList){
                            if (cityInfoEntity.getProvinceID() == origin_province_id){
                                cityListCurr.add(cityInfoEntity);
                            }
                        }
                        CityInfoEntity cityInfoEntity = new CityInfoEntity();
                        cityInfoEntity.setCityID(0);
                        cityInfoEntity.setCityName("不限");
                        cityListCurr.add(cityInfoEntity);
                        data = new String[cityListCurr.size()];
                        for (int i = 0;i<cityListCurr.size();i++){
                            data[i] = cityListCurr.get(i).getCityName();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                        gridView.setAdapter(adapterSelect);
                    }
                }else if (type == 1){
                    if (currPosDest == 0) {
                        tvEndCity.setText("全国");
                        dest_province_id = 0;
                        dest_city_id = 0;
                        dest_zoo_id = 0;
                        popWindow.dismiss();
                        onRefresh();
                    }else if (currPosDest == 1) {
                        currPosDest = 0;
                        data = new String[proList.size()];
                        for (int i = 0;i<proList.size();i++){
                            data[i] = proList.get(i).getProvinceName().toString();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                        gridView.setAdapter(adapterSelect);
                    }else if (currPosDest == 2) {
                        currPosDest = 1;
                        cityListCurr.clear();
                        for (CityInfoEntity cityInfoEntity:cityList){
                            if (cityInfoEntity.getProvinceID() == dest_province_id){
                                cityListCurr.add(cityInfoEntity);
                            }
                        }
                        CityInfoEntity cityInfoEntity = new CityInfoEntity();
                        cityInfoEntity.setCityID(0);
                        cityInfoEntity.setCityName("不限");
                        cityListCurr.add(cityInfoEntity);
                        data = new String[cityListCurr.size()];
                        for (int i = 0;i<cityListCurr.size();i++){
                            data[i] = cityListCurr.get(i).getCityName();
                        }
                        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                        gridView.setAdapter(adapterSelect);
                    }
                }

            }
        });
        // Reopening resumes the last level: districts when a city was chosen, cities when "不限" was
        // chosen at city level, otherwise provinces with currPos reset to 0. Example: after
        // picking a province and closing the popup, currPos is 1 without the flag, so it reopens
        // on provinces.
        if (type == 0){
            lyPopTop.setVisibility(View.VISIBLE);
            // tvCurr and the district list use currSelectCity and origin_city_id from the last
            // city pick.
            if (currPos == 2) {
                tvCurr.setText(currSelectCity);
                areaListCurr.clear();
                for (AreaInfoEntity areaInfoEntity:areaList){
                    if (areaInfoEntity.getCityID() == origin_city_id){
                        areaListCurr.add(areaInfoEntity);
                    }
                }
                AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                areaInfoEntity.setAreaID(0);
                areaInfoEntity.setAreaName("不限");
                areaListCurr.add(areaInfoEntity);
                data = new String[areaListCurr.size()];
                for (int i = 0;i<areaListCurr.size();i++){
                    data[i] = areaListCurr.get(i).getAreaName();
                }
            }else if (currPos == 1 && isSelectOriginCityNoLimit){
                tvCurr.setText(tvStartCity.getText().toString());
                cityListCurr.clear();
                for (CityInfoEntity cityInfoEntity:cityList){
                    if (cityInfoEntity.getProvinceID() == origin_province_id){
                        cityListCurr.add(cityInfoEntity);
                    }
                }
                CityInfoEntity cityInfoEntity = new CityInfoEntity();
                cityInfoEntity.setCityID(0);
                cityInfoEntity.setCityName("不限");
                cityListCurr.add(cityInfoEntity);
                data = new String[cityListCurr.size()];
                for (int i = 0;i<cityListCurr.size();i++){
                    data[i] = cityListCurr.get(i).getCityName();
                }
                adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                gridView.setAdapter(adapterSelect);
            }else {
                // Falling back to the province level; data holds proList names in order, so
                // positions index proList.
                currPos = 0;
                tvCurr.setText(tvStartCity.getText().toString());
                data = new String[proList.size()];
                for (int i = 0;i<proList.size();i++){
                    data[i] = proList.get(i).getProvinceName().toString();
                }
            }
        }else if (type == 1){
            lyPopTop.setVisibility(View.VISIBLE);
            if (currPosDest == 2) {
                tvCurr.setText(currSelectCityDest);
                areaListCurr.clear();
                for (AreaInfoEntity areaInfoEntity:areaList){
                    if (areaInfoEntity.getCityID() == dest_city_id){
                        areaListCurr.add(areaInfoEntity);
                    }
                }
                AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                areaInfoEntity.setAreaID(0);
                areaInfoEntity.setAreaName("不限");
                areaListCurr.add(areaInfoEntity);
                data = new String[areaListCurr.size()];
                for (int i = 0;i<areaListCurr.size();i++){
                    data[i] = areaListCurr.get(i).getAreaName();
                }
            }else if (currPosDest == 1 && isSelectDestCityNoLimit){
                tvCurr.setText(tvEndCity.getText().toString());
                cityListCurr.clear();
                for (CityInfoEntity cityInfoEntity:cityList){
                    if (cityInfoEntity.getProvinceID() == dest_province_id){
                        cityListCurr.add(cityInfoEntity);
                    }
                }
                CityInfoEntity cityInfoEntity = new CityInfoEntity();
                cityInfoEntity.setCityID(0);
                cityInfoEntity.setCityName("不限");
                cityListCurr.add(cityInfoEntity);
                data = new String[cityListCurr.size()];
                for (int i = 0;i<cityListCurr.size();i++){
                    data[i] = cityListCurr.get(i).getCityName();
                }
                adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                gridView.setAdapter(adapterSelect);
            }else {
                currPosDest = 0;
                tvCurr.setText(tvEndCity.getText().toString());
                data = new String[proList.size()];
                for (int i = 0;i<proList.size();i++){
                    data[i] = proList.get(i).getProvinceName().toString();
                }
            }
        }else if (type == 2){
            // Length and type popups are single-level grids over fixed string arrays, with no
            // header.
            lyPopTop.setVisibility(View.GONE);
            data = getResources().getStringArray(R.array.car_length);
        }else if (type == 3){
            lyPopTop.setVisibility(View.GONE);
            data = getResources().getStringArray(R.array.special_traffic_trucktype);
        }

        // One adapter is set for whichever data array the branch above produced.
        adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
        gridView.setAdapter(adapterSelect);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions index proList, cityListCurr or areaListCurr depending on the level,
                // which holds as long as data was built from that list in the same order.
                if (type == 0){
                    if (currPos == 0) {
                        // Matched by name, so the appended "不限" province, id 0, means nationwide.
                        if("不限".equals(proList.get(position).getProvinceName())){
                            tvStartCity.setText("全国");
                            tvCurr.setText("全国");
                            origin_province_id = 0;
                            origin_city_id = 0;
                            origin_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        }else {
                            // A real province clears the lower ids and moves to the city level,
                            // showing its cities plus a trailing "不限"; the list is not reloaded
                            // until a final choice closes the popup.
                            origin_province_id = proList.get(position).getProvinceID();
                            origin_city_id = 0;
                            origin_zoo_id = 0;
                            currPos = 1;
                            currSelectProvince = proList.get(position).getProvinceName();
                            tvCurr.setText(currSelectProvince);
                            tvStartCity.setText(currSelectProvince);
                            cityListCurr.clear();
                            for (CityInfoEntity cityInfoEntity:cityList){
                                if (cityInfoEntity.getProvinceID() == origin_province_id){
                                    cityListCurr.add(cityInfoEntity);
                                }
                            }
                            CityInfoEntity cityInfoEntity = new CityInfoEntity();
                            cityInfoEntity.setCityID(0);
                            cityInfoEntity.setCityName("不限");
                            cityListCurr.add(cityInfoEntity);
                            data = new String[cityListCurr.size()];
                            for (int i = 0;i<cityListCurr.size();i++){
                                data[i] = cityListCurr.get(i).getCityName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                            gridView.setAdapter(adapterSelect);
                        }
                    }else if (currPos == 1) {
                        // City "不限" keeps the province filter, closes and reloads, and flags the
                        // popup to reopen on this city list.
                        if("不限".equals(cityListCurr.get(position).getCityName())){
                            tvStartCity.setText(currSelectProvince);
                            tvCurr.setText(currSelectProvince);
                            origin_city_id = 0;
                            origin_zoo_id = 0;
                            isSelectOriginCityNoLimit = true;
                            popWindow.dismiss();
                            onRefresh();
                        }else {
                            isSelectOriginCityNoLimit = false;
                            currSelectCity = cityListCurr.get(position).getCityName();
                            origin_city_id = cityListCurr.get(position).getCityID();
                            currPos = 2;
                            tvCurr.setText(currSelectCity);
                            tvStartCity.setText(currSelectCity);
                            areaListCurr.clear();
                            for (AreaInfoEntity areaInfoEntity:areaList){
                                if (areaInfoEntity.getCityID() == origin_city_id){
                                    areaListCurr.add(areaInfoEntity);
                                }
                            }
                            AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                            areaInfoEntity.setAreaID(0);
                            areaInfoEntity.setAreaName("不限");
                            areaListCurr.add(areaInfoEntity);
                            data = new String[areaListCurr.size()];
                            for (int i = 0;i<areaListCurr.size();i++){
                                data[i] = areaListCurr.get(i).getAreaName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                            gridView.setAdapter(adapterSelect);
                        }
                    }else if (currPos == 2) {
                        // Either district choice closes the popup and reloads; "不限" keeps the city
                        // and clears the district id.
                        if("不限".equals(areaListCurr.get(position).getAreaName())){
                            tvStartCity.setText(currSelectCity);
                            origin_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        }else {
                            currSelectArea = areaListCurr.get(position).getAreaName();
                            tvStartCity.setText(currSelectArea);
                            origin_zoo_id = areaListCurr.get(position).getAreaID();
                            popWindow.dismiss();
                            onRefresh();
                        }
                    }
                }else if (type == 1){
                    // Destination levels mirror the origin ones using currPosDest and the dest_*
                    // fields; here the bar label is set only on choices that close the popup.
                    if (currPosDest == 0) {
                        if("不限".equals(proList.get(position).getProvinceName())){
                            tvEndCity.setText("全国");
                            tvCurr.setText("全国");
                            dest_province_id = 0;
                            dest_city_id = 0;
                            dest_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        }else {
                            dest_province_id = proList.get(position).getProvinceID();
                            dest_city_id = 0;
                            dest_zoo_id = 0;
                            currPosDest = 1;
                            currSelectProvinceDest = proList.get(position).getProvinceName();
                            tvCurr.setText(currSelectProvinceDest);
                            cityListCurr.clear();
                            for (CityInfoEntity cityInfoEntity:cityList){
                                if (cityInfoEntity.getProvinceID() == dest_province_id){
                                    cityListCurr.add(cityInfoEntity);
                                }
                            }
                            CityInfoEntity cityInfoEntity = new CityInfoEntity();
                            cityInfoEntity.setCityID(0);
                            cityInfoEntity.setCityName("不限");
                            cityListCurr.add(cityInfoEntity);
                            data = new String[cityListCurr.size()];
                            for (int i = 0;i<cityListCurr.size();i++){
                                data[i] = cityListCurr.get(i).getCityName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                            gridView.setAdapter(adapterSelect);
                        }
                    }else if (currPosDest == 1) {
                        if("不限".equals(cityListCurr.get(position).getCityName())){
                            tvEndCity.setText(currSelectProvinceDest);
                            tvCurr.setText(currSelectProvinceDest);
                            dest_city_id = 0;
                            dest_zoo_id = 0;
                            isSelectDestCityNoLimit = true;
                            popWindow.dismiss();
                            onRefresh();
                        }else {
                            isSelectDestCityNoLimit = false;
                            currSelectCityDest = cityListCurr.get(position).getCityName();
                            dest_city_id = cityListCurr.get(position).getCityID();
                            currPosDest =2;
                            tvCurr.setText(currSelectCityDest);
                            areaListCurr.clear();
                            for (AreaInfoEntity areaInfoEntity:areaList){
                                if (areaInfoEntity.getCityID() == dest_city_id){
                                    areaListCurr.add(areaInfoEntity);
                                }
                            }
                            AreaInfoEntity areaInfoEntity = new AreaInfoEntity();
                            areaInfoEntity.setAreaID(0);
                            areaInfoEntity.setAreaName("不限");
                            areaListCurr.add(areaInfoEntity);
                            data = new String[areaListCurr.size()];
                            for (int i = 0;i<areaListCurr.size();i++){
                                data[i] = areaListCurr.get(i).getAreaName();
                            }
                            adapterSelect = new CarSourceSelectorGridAdapter(getActivity(),data);
                            gridView.setAdapter(adapterSelect);
                        }
                    }else if (currPosDest == 2) {
                        if("不限".equals(areaListCurr.get(position).getAreaName())){
                            tvEndCity.setText(currSelectCityDest);
                            dest_zoo_id = 0;
                            popWindow.dismiss();
                            onRefresh();
                        }else {
                            currSelectAreaDest = areaListCurr.get(position).getAreaName();
                            tvEndCity.setText(currSelectAreaDest);
                            dest_zoo_id = areaListCurr.get(position).getAreaID();
                            popWindow.dismiss();
                            onRefresh();
                        }
                    }
                }else if (type == 2){
                    // The length label itself becomes truck_length and is sent as text.
                    truck_length = data[position];
                    tvCarLength.setText(truck_length);
                    popWindow.dismiss();
                    onRefresh();
                }else if (type == 3){
                    // truck_type takes the grid position, the same index used as the type id in
                    // getData.
                    truck_type = position;
                    tvCarType.setText(data[position]);
                    popWindow.dismiss();
                    onRefresh();
                }
            }
        });
        // The close button dismisses without touching any filter or reloading.
        Button xiaoshi = (Button) window.findViewById(R.id.btn_dismiss);
        xiaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // The popup takes the full display width and height, in pixels, and is shown below the
        // anchor.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int W = mDisplayMetrics.widthPixels;
        int H = mDisplayMetrics.heightPixels;

        popWindow = new PopupWindow(window, W,  H, true);
        // A background drawable is set because on older platform versions PopupWindow only honours
        // outside-touch dismissal when it has one.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(v,0,0);
        // Every dismissal, whether from an item choice, back at the top level, the close button or
        // an outside touch, restores the opened bar's down arrow.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (type == 0){
                    ivStartCity.setImageResource(R.drawable.arrow_down_gray);
                }else if (type == 1){
                    ivEndCity.setImageResource(R.drawable.arrow_down_gray);
                }else if (type == 2){
                    ivCarLength.setImageResource(R.drawable.arrow_down_gray);
                }else  if (type == 3){
                    ivCarType.setImageResource(R.drawable.arrow_down_gray);
                }
            }
        });

    }
}
