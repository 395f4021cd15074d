/*
 * Shows truck brands for a buy-car screen: a grid of recommended brands and a letter-grouped brand
 * list, both loaded through IBuyCarBll when the view is first built. Network replies come in
 * through three CallBackListener fields, which only post a Message to MyHandler, so all view
 * updates run in handleMessage. Loading is chained: the brand list is requested only after the
 * recommended brands arrive. Tapping a brand opens a right-side PopupWindow (showPop) that rebinds
 * eListViewChild and lyNodata to the popup's views, then fetches that brand's series and fills
 * them in setTruckList. Series taps and the adapter's price callback each start a new activity.
 */
package com.brivelin.xichangtruck.buycar;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.BrandCarListInfo;
import com.ixvivel.networkmodule.entity.BrandListItemInfoEntity;
import com.ixvivel.networkmodule.entity.BrandListItemPrefixInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.RecommandBrandInfo;
import com.ixvivel.networkmodule.entity.RltBrandCarInfo;
import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetBrandListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetBrandcarListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRecommandBrandList;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.BrandEChildListViewAdapter;
import com.brivelin.xichangtruck.adapter.BrandRecommendDrawerListAdapter;
import com.brivelin.xichangtruck.adapter.MyExpandableListViewAdapter;
import com.brivelin.xichangtruck.adapter.SelectCarLengthGvAdapter;
import com.brivelin.xichangtruck.bean.DrawerTextItem;
import com.brivelin.xichangtruck.util.ListviewUtility;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends Fragment implements AdapterView.OnItemClickListener
        ,BrandEChildListViewAdapter.BrandEListViewAdapterListener{

    /**
     * Message codes sent to handler, one OK/FAIL pair per request; each value is distinct so
     * handleMessage's switch can tell the six replies apart.
     */
    private static final int MSG_GET_RECOMMAND_BRANDS_OK = 0;
    private static final int MSG_GET_RECOMMAND_BRANDS_FAIL = 1;
    private static final int MSG_GET_BRAND_LIST_OK = 2;
    private static final int MSG_GET_BRAND_LIST_FAIL = 3;
    private static final int MSG_GET_BRAND_TRUCK_LIST_OK = 10;
    private static final int MSG_GET_BRAND_TRUCK_LIST_FAIL = 11;
    private String[] mBrandRecommendTitles;
    private TypedArray mBrandRecommendIconsTypeArray;
    private List<DrawerTextItem> mBrandDrawerItems;
    private BrandRecommendDrawerListAdapter mAdapter;
    private MyGridview gvRecommend;
    private IBuyCarBll buyCarBll;
    /**
     * Replaced with the server list in handleMessage; onItemClick indexes it by grid position, so
     * it must be the same list given to the grid adapter.
     */
    private List<RecommandBrandInfo> recommandBrandInfos = new ArrayList<>();
    private View rootView;
    private BrivelinApplication app;
    private ExpandableListView eListView;
    private ExpandableListView eListViewChild;
    private LoadingView loadingv;
    private ListviewUtility utility = new ListviewUtility();
    /**
     * Backs the letter-grouped brand list; eListView's child click indexes it by group and child
     * position.
     */
    private List<BrandListItemPrefixInfoEntity> brandListItemPrefixInfoEntities = new ArrayList<>();
    private List<BrandListItemPrefixInfoEntity> brandListItemPrefixInfoEntitiesSlid = new ArrayList<>();
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment and runs handleMessage there.
     */
    private MyHandler handler = new MyHandler();
    /**
     * The brand popup currently shown, if any; showPop replaces it and onPause dismisses it.
     */
    private PopupWindow pop;
    private View photoView;
    private PopupWindow popupWindow;

    LinearLayout lyNodata;
    SelectCarLengthGvAdapter scgvAdapter;

    /**
     * Casts the reply and posts it to handler; a reply of another type would throw
     * ClassCastException here, before any message is sent.
     */
    private CallBackListener mGetRecommandBrandsCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetRecommandBrandList recommandBrandListEntity = (RpGetRecommandBrandList)entity;
            Message msg = new Message();
            msg.what = MSG_GET_RECOMMAND_BRANDS_OK;
            msg.obj = recommandBrandListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_RECOMMAND_BRANDS_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Same pattern as above for the full brand list; its success message triggers setBrandList.
     */
    private CallBackListener mGetBrandListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetBrandListEntity brandListEntity = (RpGetBrandListEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_LIST_OK;
            msg.obj = brandListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Same pattern for one brand's series list, requested by getData from showPop.
     */
    private CallBackListener mGetBrandTruckListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetBrandcarListEntity getBrandcarListEntity = (RpGetBrandcarListEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_TRUCK_LIST_OK;
            msg.obj = getBrandcarListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_BRAND_TRUCK_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and initialised only once per fragment instance; later calls reuse
        // rootView, so initData (and its network request) does not repeat.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_brand, null);

            initView(rootView);
            initData();
        }

        // A reused rootView may still be attached to the previous container; detaching it first
        // avoids the "child already has a parent" error when the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void getRecommandBrands() {
        buyCarBll.getRecommandBrands(mGetRecommandBrandsCallBackListener);
    }

    private void getBrandsList(){
        buyCarBll.getBrandsList(mGetBrandListCallBackListener);
    }

    private void initView(View rootView){
        gvRecommend = (MyGridview)rootView.findViewById(R.id.gvRecommend);
        eListView = (ExpandableListView)rootView.findViewById(R.id.truck_brand_list);

        eListView.setDivider(null);
        eListView.setGroupIndicator(null);

        // Returning true consumes group clicks, so the letter groups, all expanded in
        // setBrandList, cannot be collapsed.
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        ivHover = (ImageView) rootView.findViewById(R.id.iv_hover);
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions map straight into brandListItemPrefixInfoEntities
                // because setBrandList built the adapter from that same list in the same order.
                int b_id = brandListItemPrefixInfoEntities.get(groupPosition).getBrandListItemInfoEntities().get(childPosition).getId();
                    showPop(b_id);
                return false;
            }
        });
        gvRecommend.setOnItemClickListener(this);
    }

    private void initData(){
        // Needs getActivity(), so this must run while attached; onCreateView satisfies that.
        app = (BrivelinApplication)getActivity().getApplication();
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        // Starts the load chain: recommended brands first, then the brand list from the success
        // branch in handleMessage.
        getRecommandBrands();
    }

    /**
     * 车型列表
     *
     * @param elistview
     * @param in_list
     */
    private void setTruckList(ExpandableListView elistview, List<RltBrandCarInfo> in_list){
        // Rebuilt below in the adapter's group order, so the child click listener can index it by
        // adapter positions; clearing first drops the previous brand's series.
        brandCarInfoArrayList.clear();
        // Expects eListViewChild and lyNodata to be set by showPop beforehand. Any exception is
        // only printed, and the click listener is still attached afterwards.
        try{
            int count = in_list.size();

            List<String> groups = new ArrayList<>();

            // Only series groups with at least one truck become groups; e.g. input groups sized 2,
            // 0, 4 give groups [first, third] and childs [2 items, 4 items].
            for(int i=0;i<count;i++){
                if (in_list.get(i).getBrandCarInfos().size() > 0){
                    groups.add(in_list.get(i).getName());
                }

            }
            List<List<BrandCarListInfo>> childs = new ArrayList<>();
            List<BrandCarListInfo> child ;
            // Uses the same size check as the loop above, so childs.get(i) always belongs to
            // groups.get(i).
            for(int i=0;i<count;i++){
                child = new ArrayList<>();
                if (in_list.get(i).getBrandCarInfos().size() > 0){
                    child = in_list.get(i).getBrandCarInfos();
                    childs.add(child);
                }

            }
            // With no non-empty groups the visibility of both views is left unchanged, so the
            // no-data view keeps whatever state the popup layout gives it.
            if (groups.size() > 0) {
                lyNodata.setVisibility(View.GONE);
                eListViewChild.setVisibility(View.VISIBLE);
            }
            BrandEChildListViewAdapter viewAdapter = new BrandEChildListViewAdapter(getActivity(),groups,childs,this);
            elistview.setAdapter(viewAdapter);
            elistview.setDividerHeight(0);
            // 只展开有车型的分组
            for(int i =0;i<groups.size();i++){
                elistview.expandGroup(i);
            }
            for(int i = 0; i<groups.size(); i++) {
                RltBrandCarInfo info = new RltBrandCarInfo();
                info.setName(groups.get(i));
                info.setBrandCarInfos(childs.get(i));
                brandCarInfoArrayList.add(info);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        eListViewChild.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up brand id, series id and name from brandCarInfoArrayList, whose order
                // matches the adapter built above.
                int b_id = brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getBrand_id();

                int s_id = brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getId();

                String title =brandCarInfoArrayList.get(groupPosition).getBrandCarInfos().get(childPosition).getName();

                // Opens the truck list for the chosen series; compare is always false from this
                // screen.
                Intent intent = new Intent(getActivity(),BrandTruckListActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("bid",b_id);
                bd.putInt("sid",s_id);
                bd.putString("title",title);
                bd.putBoolean("compare",false);
                intent.putExtras(bd);
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * 品牌列表（按首字母分组）
     */
    private void setBrandList(ExpandableListView elistview, List<BrandListItemPrefixInfoEntity> in_list){
        // Unlike setTruckList, every prefix becomes a group, empty ones included, so adapter
        // positions match in_list indexes one to one.
        int count = in_list.size();
        List<String> groups = new ArrayList<String>();
        for(int i=0;i<count;i++){
            groups.add(in_list.get(i).getPrefix());
        }

        List<List<BrandListItemInfoEntity>> childs = new ArrayList<>();
        List<BrandListItemInfoEntity> child ;
        for(int i=0;i<count;i++){
            child = new ArrayList<>();
            child = in_list.get(i).getBrandListItemInfoEntities();
            childs.add(child);
        }
        MyExpandableListViewAdapter viewAdapter = new MyExpandableListViewAdapter(getActivity(),groups,childs);
        elistview.setAdapter(viewAdapter);
        elistview.setDividerHeight(0);
        // Expands every group; together with the consuming group click listener they stay open.
        for(int i =0;i<count;i++){
            elistview.expandGroup(i);
        }
    }

    /**
     * The reply arrives through mGetBrandTruckListCallBackListener and ends in setTruckList on
     * eListViewChild.
     */
    private void getData(int bid){
        buyCarBll.getBrandseriesList(bid,mGetBrandTruckListCallBackListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Grid position i indexes recommandBrandInfos, the same list given to the grid adapter
            // in handleMessage.
            int bid = recommandBrandInfos.get(i).getId();
            showPop(bid);

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached have no activity to show them in.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_GET_RECOMMAND_BRANDS_OK:
                    RpGetRecommandBrandList getRecommandBrandList = (RpGetRecommandBrandList) msg.obj;
                    // The grid adapter is replaced together with the list so onItemClick positions
                    // stay in step with the data.
                    recommandBrandInfos = getRecommandBrandList.getRecommandBrandInfoList();
                    mAdapter = new BrandRecommendDrawerListAdapter(getActivity(), recommandBrandInfos);
                    gvRecommend.setAdapter(mAdapter);
                    // The brand list is requested only here, so a failed recommendation request
                    // leaves the brand list empty.
                    getBrandsList();
                    break;
                case MSG_GET_RECOMMAND_BRANDS_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_GET_BRAND_LIST_OK:
                    RpGetBrandListEntity brandListEntity = (RpGetBrandListEntity) msg.obj;
                    // Keeps the list for the child click listener in initView as well as passing
                    // it to the adapter.
                    brandListItemPrefixInfoEntities = brandListEntity.getBrandListItemPrefixInfoEntities();
                    setBrandList(eListView, brandListItemPrefixInfoEntities);
                    break;
                case MSG_GET_BRAND_LIST_FAIL:
                    FailedEntity failedEntity2 = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity2.getError(), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_GET_BRAND_TRUCK_LIST_OK:
                    RpGetBrandcarListEntity brandcarListEntity = (RpGetBrandcarListEntity)msg.obj;
                    // A null reply is ignored, leaving the popup as it was.
                    if(brandcarListEntity != null) {
                        brandCarInfos = brandcarListEntity.getRltBrandCarInfos();
                        setTruckList(eListViewChild, brandCarInfos);
                    }

                    break;

                case MSG_GET_BRAND_TRUCK_LIST_FAIL:
                    // loadingv is checked for null before hiding it.
                    if (loadingv != null) {
                        loadingv.hide();
                    }

                    FailedEntity failedEntity3 = (FailedEntity)msg.obj;
                    Toast.makeText(getActivity(), failedEntity3.getError(), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    private void showPop(int bid){
        // Only one brand popup exists at a time; the old one is dismissed first, which also runs
        // its dismiss listener.
        if (pop != null){
            pop.dismiss();
            pop =null;
        }
        photoView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop, null);
        // These fields now point into the new popup's view, which setTruckList and the no-data
        // click rely on.
        eListViewChild = (ExpandableListView)  photoView.findViewById(R.id.truck_brand_list);
        lyNodata = (LinearLayout) photoView.findViewById(R.id.ly_nodata);
        lyNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data area closes the popup.
                pop.dismiss();
            }
        });
        WindowManager manger = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        // Popup takes three quarters of the screen width; on a 1080 px wide display, 1080 * 3 / 4
        // = 810 px.
        int width = (manger.getDefaultDisplay().getWidth()) * 3 / 4;
        // The final true makes the popup focusable, so it receives touches and key events before
        // the activity.
        pop = new PopupWindow(photoView, width,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画

        pop.setAnimationStyle(R.style.AnimationRightFade);
        // A background drawable is set so touches outside and the back key can dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Anchored at the right edge of the activity's R.id.content view, 500 px down from the
        // centred position.
        pop.showAtLocation((View) getActivity().findViewById(R.id.content), Gravity.RIGHT, 0, 500);
        //设置屏幕透明度
        backgroundAlpha(0.5f);
        //关闭时恢复屏幕透明度
        pop.setOnDismissListener(new popupDismissListener());
        // The series request starts only after the popup is showing; its reply fills
        // eListViewChild.
        getData(bid);
    }
    /**
     * Builds a popup from the same layout, positioned by from compared against Location ordinals;
     * from starts at 1, which is RIGHT's ordinal.
     */
    protected void initPopupWindow() {
        View popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.pop, null);

        // BOTTOM gets a full-width, wrap-height window; every other value gets a wrap-width,
        // full-height side panel.
        if (Location.BOTTOM.ordinal() == from) {
            popupWindow = new PopupWindow(popupWindowView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow = new PopupWindow(popupWindowView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        if (Location.LEFT.ordinal() == from) {
            popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        } else if (Location.RIGHT.ordinal() == from) {
            popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        } else if (Location.BOTTOM.ordinal() == from) {
            popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        }
        // Opaque white background, which also lets outside touches and back dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);

        if (Location.LEFT.ordinal() == from) {
            popupWindow.showAtLocation(getActivity().getLayoutInflater()
                            .inflate(R.layout.activity_main, null),
                    Gravity.LEFT, 0, 500);
        } else if (Location.RIGHT.ordinal() == from) {
            popupWindow.showAtLocation((View) getActivity().findViewById(R.id.content),
                    Gravity.RIGHT, 0, 1000);
        } else if (Location.BOTTOM.ordinal() == from) {
            popupWindow.showAtLocation(
                    getActivity().getLayoutInflater().inflate(
                            R.layout.activity_main, null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        //设置屏幕透明度
        backgroundAlpha(0.5f);
        //关闭时恢复屏幕透明度
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches on the popup view unhandled here, so normal
                // dispatch continues.
                return false;
            }
        });
    }



    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window by changing its alpha; showPop and
        // initPopupWindow pass 0.5 and the dismiss listener passes 1.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }



    /**
     * Restores full window alpha whenever a popup closes, whether by outside touch, back key,
     * onPause or showPop replacing it.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }


    /**
     * Only the ordinals are used, compared with from: LEFT 0, RIGHT 1, TOP 2, BOTTOM 3.
     */
    public enum Location {
        LEFT, RIGHT, TOP, BOTTOM;
    }

    @Override
    public void doAskMinPrice(int truck_info_id, String logo ,String truck_name,String price) {
            Intent intent = new Intent(getActivity(), AskMinPriceActivity.class);
            Bundle bd = new Bundle();
            bd.putInt("truck_info_id",truck_info_id);
            bd.putString("logo",logo);
            bd.putString("name",truck_name);
            bd.putString("price",price);
            intent.putExtras(bd);
            startActivity(intent);
    }
    ImageView ivHover;
    @Override
    public void onPause() {
        // Dismissing here also restores the window alpha via popupDismissListener, so the activity
        // is not left dimmed when the fragment pauses.
        if (pop != null){
            pop.dismiss();
        }
        super.onPause();
    }

    private Context context = null;
    /**
     * Selects initPopupWindow's placement; see the Location ordinals.
     */
    private int from = 1;
    List<VioSupportProvinceinfoEntity> list= new ArrayList<>();
    /**
     * Mirrors the series popup's adapter groups so child clicks can be mapped back to series data.
     */
    private List<RltBrandCarInfo> brandCarInfoArrayList = new ArrayList<>();
    /**
     * Raw series reply kept from the last MSG_GET_BRAND_TRUCK_LIST_OK, empty groups included.
     */
    List<RltBrandCarInfo> brandCarInfos = new ArrayList<>();

}
