/*
 * Shows the areas of one city, named by the caller's extras, and hands the chosen one back as an
 * activity result. onCreate builds the views first and then reads the extras, since initData uses
 * the title bar and loading view. initData starts one area request through IBuyCarBll, whose
 * callback posts a Message to MyHandler, which keeps only the areas of city_id and fills the list.
 * Tapping a row, or the right title button, sets RESULT_OK with area_id and area_name and
 * finishes.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.AreaListAdapter;
import com.brivelin.xichangtruck.bean.ZooInfo;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, AdapterView.OnItemClickListener, LoadingView.LoadingViewListener
{
    // Message what
    private static final int MSG_GET_AREA_LIST_OK = 0;
    private static final int MSG_GET_AREA_LIST_FAIL = 1;

    private NavigationTitleView navigation_title;
    private ListView lvArea;
    private AreaListAdapter adapter;
    private LoadingView loadingv;

    private BrivelinApplication app;
    private IBuyCarBll buyCarBll;
    
    private int province_id;
    private int city_id;
    private boolean showArea = false;
    private boolean requiredSel = false;
    /**
     * Areas of city_id in row order, read by onItemClick; it is replaced wholesale on each
     * successful answer, so entries from an earlier answer never linger.
     */
    private List<AreaInfoEntity> areaInfoEntities = new ArrayList<AreaInfoEntity>();

    /**
     * Created with the activity on the main thread, so its messages, and the view changes in
     * handleMessage, run on that thread whatever thread the callback used.
     */
    private MyHandler handler = new MyHandler();
    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_GET_AREA_LIST_OK:
                {
                    loadingv.hide();
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity)msg.obj;
                    // The answer holds every city's areas: keep this city's, in the list that
                    // onItemClick reads positions from and in the same order as the rows.
                    areaInfoEntities = new ArrayList<AreaInfoEntity>();
                    List<ZooInfo> zooInfos = new ArrayList<ZooInfo>();
                    for (AreaInfoEntity areaInfoEntity : areaListEntity.getAreaInfoEntities())
                    {
                        // Example: with city_id 12 and areas of cities 12, 12 and 30 returned, two
                        // rows are shown, and positions 0 and 1 map to the first two entities.
                        if (areaInfoEntity.getCityID() == city_id)
                        {
                            areaInfoEntities.add(areaInfoEntity);
                            zooInfos.add(new ZooInfo(areaInfoEntity.getAreaID(), areaInfoEntity.getAreaName(), false));
                        }
                    }
                    adapter = new AreaListAdapter(AreaListActivity.this, zooInfos);
                    lvArea.setAdapter(adapter);
                    lvArea.setDividerHeight(0);
                    break;
                }
                case MSG_GET_AREA_LIST_FAIL:
                {
                    // Hides the loading view on failure too, then shows the error text from
                    // FailedEntity; the list keeps whatever it held before.
                    loadingv.hide();
                    FailedEntity failedEntity = (FailedEntity)msg.obj;
                    Toast.makeText(AreaListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }   
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_area_list);
        initView();
        initData();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // onPageEnd in onPause uses the same page name, so the analytics page timing pairs up.
        MobclickAgent.onPageStart("区域列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("区域列表页面");
        MobclickAgent.onPause(this);
    }
    
    /**
     * init view
     */
    private void initView()
    {
        navigation_title = (NavigationTitleView)findViewById(R.id.navigator_tv);
        // The back button shows only an icon, no text; tapping it calls onTitleLeftButtonClick.
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        // The right button is set up here but stays hidden until initData shows it for optional
        // choices.
        navigation_title.setRightButtonParams("不限区域", 0, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        
        lvArea = (ListView)findViewById(R.id.lvArea);
        lvArea.setOnItemClickListener(this);
        
        loadingv = (LoadingView)findViewById(R.id.main_loading_status); 
        loadingv.registerReloadListener(this);
    }

    /**
     * init data
     */
    private void initData()
    {
        app = (BrivelinApplication)getApplication();
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested, so the list stays empty and the loading view is not
        // shown.
        if(bundle != null)
        {
            // Shown before the request and hidden again in both MyHandler branches.
            loadingv.show();
            province_id = bundle.getInt("province_id");
            city_id = bundle.getInt("city_id");
            showArea = bundle.getBoolean("show_area");
            requiredSel = bundle.getBoolean("required_sel");
            navigation_title.setTitle(bundle.getString("city_name"));
            // When a choice is required, the right button stays hidden so the user must pick a
            // real area.
            if(!requiredSel)
            {
                navigation_title.showRightButton(true);
            }
            getAreaList(city_id);   //获取区域列表
        }
    }
    
    /**
     * 获取区域列表
     * 
     * @param cityId
     */
    private void getAreaList(int cityId)
    {
        // The request carries no city id; the answer covers all areas, and MyHandler filters them
        // by city_id.
        buyCarBll.getAreaList(mGetAreaListCallBackListener);
    }

    private CallBackListener mGetAreaListCallBackListener = new CallBackListener()
    {
        @Override
        public <T> void requestSuccess(T entity)
        {
            RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity)entity;
            // The callback only wraps the result in a Message; all view work is left to MyHandler.
            Message msg = new Message();
            msg.what = MSG_GET_AREA_LIST_OK;
            msg.obj = areaListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity)
        {
            FailedEntity failedEntity = (FailedEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_AREA_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }

    };

    /*=========================================================*/
    /*                  NavigationTitleViewListener            */
    /*=========================================================*/
    
    @Override
    public void onTitleLeftButtonClick()
    {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick()
    {
        // Returns area_id 0 with an empty name instead of a chosen area; the caller reads the same
        // two keys as for a row pick.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("area_id", 0);
        bundle.putString("area_name", "");
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    
     /*=========================================================*/
     /*                  OnItemClickListener                    */
     /*=========================================================*/
 
     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id)
     {
         // position indexes areaInfoEntities directly, which holds because the rows were built
         // from it in the same loop.
         int area_id = areaInfoEntities.get(position).getAreaID();
         String area_name = areaInfoEntities.get(position).getAreaName();
         Intent intent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putInt("area_id", area_id);
         bundle.putString("area_name", area_name);
         intent.putExtras(bundle);
         // RESULT_OK plus the extras goes back to the starting activity; finish then closes this
         // screen.
         setResult(RESULT_OK, intent);
         finish();
     }

     /*=========================================================*/
     /*                  LoadingViewListener                    */
     /*=========================================================*/

    @Override
    public void onReload()
    {
    }

}
