/*
 * Shows a truck's photos in three grids (appearance, cab, chassis) and opens a full photo activity
 * when a thumbnail is tapped. The first onCreateView inflates the layout, wires the grids and
 * requests the photos for the "truck_info_id" in the host activity's intent extras. The network
 * callback posts the response or failure to MyHandler. On success the handler stores the truck
 * name and passes the photo groups to setGridViewAdapter, which pads or trims each group to six
 * URLs. onItemClick later reads those same URL lists and the truck name to build the extras for
 * TruckinfoPhotosActivity.
 */
package com.brivelin.xichangtruck.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.TruckinfoImgPhotos;
import com.ixvivel.networkmodule.entity.response.RpGetTruckinfoImgEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.TruckinfoPhotosAdapter;
import com.brivelin.xichangtruck.view.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Cached across onCreateView calls, so the layout is inflated and the photo request sent only
     * the first time the fragment builds its view.
     */
    private View rootView;

    private MyGridview gvAppearancePhotos,gvCabPhotos,gvChasssisPhotos;
    private TruckinfoPhotosAdapter apperanceAdapter,cabAdapter,chassisAdapter;
    /**
     * Filled by setGridViewAdapter and used both as adapter data and as the list handed on in
     * onItemClick; each matching group adds six entries, with "" marking an empty slot.
     */
    private List<String> apperanceImgUrls = new ArrayList<>();
    private List<String> cabImgUrls = new ArrayList<>();
    private List<String> chassisImgUrls = new ArrayList<>();
    /**
     * Brand name from the last successful response; it stays null until then and is passed as
     * "truck_name" when a thumbnail is tapped.
     */
    private String mTruckName;
    private String mPositionName;
    /**
     * Pixel width of the default display, given to every photo adapter.
     */
    private int mScreenWidth;

    private BrivelinApplication app;
    private IBuyCarBll buyCarBll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialisation runs only on the first view creation; later calls reuse the grids and
        // their adapters as they are.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_truck_detail_photo,null);
            initView(rootView);
            initData();
        }
        // A cached view can still be attached to the container from an earlier creation. Detaching
        // it first avoids the framework's "child already has a parent" error when the view is
        // returned and added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车辆详情图片页面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车辆详情图片页面");
    }

    private void initView(View view) {
        gvAppearancePhotos = (MyGridview) view.findViewById(R.id.gvAppearancePhotos);
        gvCabPhotos = (MyGridview) view.findViewById(R.id.gvCabPhotos);
        gvChasssisPhotos = (MyGridview) view.findViewById(R.id.gvChasssisPhotos);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        mScreenWidth = display.getWidth();
        // All three grids share this fragment as listener, and onItemClick tells them apart by
        // comparing the AdapterView.
        gvAppearancePhotos.setOnItemClickListener(this);
        gvCabPhotos.setOnItemClickListener(this);
        gvChasssisPhotos.setOnItemClickListener(this);

    }

    /**
     * Without intent extras no request is sent and the grids stay empty; a missing "truck_info_id"
     * key makes getInt return 0.
     */
    private void initData(){
        app = (BrivelinApplication) getActivity().getApplication();
        buyCarBll  = new BuyCarBll(BrivelinApplication.requestQueue);
        Bundle bd = getActivity().getIntent().getExtras();
        if(bd != null){
            int truck_info_id = bd.getInt("truck_info_id");
            getTruckinfoPhotos(truck_info_id);
        }
    }

    /**
     * Codes carried in Message.what from the callback to MyHandler.
     */
    private static final int MSG_GET_TRUCKINFO_PHOTOS_OK = 0;
    private static final int MSG_GET_TRUCKINFO_PHOTOS_FAIL = 1;
    /**
     * Created with no explicit Looper, so the handler posts to the thread that constructs the
     * fragment, and the grids are touched there.
     */
    private MyHandler handler = new MyHandler();
    class  MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the fragment has left its activity; the message is then
            // dropped, because the Toast and the adapters both need a context.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what){
                case MSG_GET_TRUCKINFO_PHOTOS_OK:
                    RpGetTruckinfoImgEntity truckinfoImgEntity = (RpGetTruckinfoImgEntity)msg.obj;
                    truckinfoImgEntity.getTruckinfoImgEntity().getTruckinfoImgPhotoses();
                    // Kept for onItemClick, which forwards it to the photo activity.
                    mTruckName = truckinfoImgEntity.getTruckinfoImgEntity().getBrandCarListInfo().getName();
                    setGridViewAdapter(truckinfoImgEntity.getTruckinfoImgEntity().getTruckinfoImgPhotoses());
                    break;
                case MSG_GET_TRUCKINFO_PHOTOS_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Forwards each outcome as a Message, so all view updates run in MyHandler.handleMessage
     * rather than inside the network callback.
     */
    private CallBackListener mGetTruckinfoPhotosCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetTruckinfoImgEntity truckinfoImgEntity = (RpGetTruckinfoImgEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCKINFO_PHOTOS_OK;
            msg.obj = truckinfoImgEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCKINFO_PHOTOS_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private void getTruckinfoPhotos(int truck_info_id){
        buyCarBll.getTruckinfoPhotos(truck_info_id,mGetTruckinfoPhotosCallBackListener);
    }

    /**
     * Walks every photo group, and any group whose name matches one of the three grids fills that
     * grid's list and installs a new adapter; other names are ignored and an empty list changes
     * nothing. Each matching group becomes six entries: 0 images gives six "", 2 images gives the
     * 2 URLs then 4 "", and 8 images keeps only the first six.
     */
    private void setGridViewAdapter(List<TruckinfoImgPhotos> entity){
        int count = entity.size();
        if(count >0){
            for(int i = 0;i<count;i++){
                if(entity.get(i).getGroup_name().equals("外观")){
                    String[] tmp = entity.get(i).getGroup_values();
                    if(tmp.length == 0){//无图片 添加6个空的图片字符
                        for(int j = 0;j<6;j++){
                            apperanceImgUrls.add("");
                        }
                    }else if(tmp.length >0 && tmp.length<6){//补空的图片字符
                        // Number of blank slots needed to reach six, e.g. 4 images gives diff = 2.
                        int diff = 6-tmp.length;
                        for(int j = 0;j< tmp.length;j++){
                            apperanceImgUrls.add(tmp[j]);
                        }
                        for(int j = 0;j<diff;j++){
                            apperanceImgUrls.add("");
                        }

                    }else{
                        for(int j = 0;j<6;j++){
                            apperanceImgUrls.add(tmp[j]);
                        }
                    }
                    // The adapter is rebuilt on every match and wraps the accumulated list.
                    apperanceAdapter = new TruckinfoPhotosAdapter(getContext(),apperanceImgUrls,mScreenWidth);
                    gvAppearancePhotos.setAdapter(apperanceAdapter);
                }
                if(entity.get(i).getGroup_name().equals("驾驶室")){
                    String[] tmp = entity.get(i).getGroup_values();
                    if(tmp.length == 0){//无图片 添加6个空的图片字符
                        for(int j = 0;j<6;j++){
                            cabImgUrls.add("");
                        }
                    }else if(tmp.length >0 && tmp.length<6){//补空的图片字符
                        int diff = 6-tmp.length;
                        for(int j = 0;j< tmp.length;j++){
                            cabImgUrls.add(tmp[j]);
                        }
                        for(int j = 0;j<diff;j++){
                            cabImgUrls.add("");
                        }

                    }else{
                        for(int j = 0;j<6;j++){
                            cabImgUrls.add(tmp[j]);
                        }
                    }
                    // Same six-slot rule as the appearance grid, applied to the cab list.
                    cabAdapter = new TruckinfoPhotosAdapter(getContext(),cabImgUrls,mScreenWidth);
                    gvCabPhotos.setAdapter(cabAdapter);
                }
                if(entity.get(i).getGroup_name().equals("底盘")){
                    String[] tmp = entity.get(i).getGroup_values();
                    if(tmp.length == 0){//无图片 添加6个空的图片字符
                        for(int j = 0;j<6;j++){
                            chassisImgUrls.add("");
                        }
                    }else if(tmp.length >0 && tmp.length<6){//补空的图片字符
                        int diff = 6-tmp.length;
                        for(int j = 0;j< tmp.length;j++){
                            chassisImgUrls.add(tmp[j]);
                        }
                        for(int j = 0;j<diff;j++){
                            chassisImgUrls.add("");
                        }

                    }else{
                        for(int j = 0;j<6;j++){
                            chassisImgUrls.add(tmp[j]);
                        }
                    }
                    // Same six-slot rule, applied to the chassis list.
                    chassisAdapter = new TruckinfoPhotosAdapter(getContext(),chassisImgUrls,mScreenWidth);
                    gvChasssisPhotos.setAdapter(chassisAdapter);
                }
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), TruckinfoPhotosActivity.class);
        Bundle bd = new Bundle();
        bd.putString("truck_name",mTruckName);
        if(adapterView.equals(gvAppearancePhotos)){
            // The cast holds because each URL list field is created as an ArrayList.
            bd.putStringArrayList("img_urls", (ArrayList<String>) apperanceImgUrls);
            bd.putString("position_name", "外观");
        }else if(adapterView.equals(gvCabPhotos)){
            bd.putStringArrayList("img_urls", (ArrayList<String>) cabImgUrls);
            bd.putString("position_name", "驾驶室");
        }else if(adapterView.equals(gvChasssisPhotos)){
            bd.putStringArrayList("img_urls", (ArrayList<String>) chassisImgUrls);
            bd.putString("position_name", "底盘");
        }
        bd.putInt("position",i+1);//位置从1开始
        intent.putExtras(bd);
        startActivity(intent);
    }
}
