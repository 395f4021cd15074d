/*
 * Lists the cities of one province, fetched by the province id passed in the launching intent, and
 * hands the user's choice back to the caller through setResult. Depending on the "show_area" flag,
 * a tapped city either finishes the screen at once or opens AreaListActivity, whose result is
 * merged with the stored city before finishing. The network callback posts the response to
 * MyHandler, which swaps in the new city list and its adapter on the main thread. onItemClick then
 * indexes that same list by row position.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.CityListOneAdapter;
import com.brivelin.xichangtruck.view.LoadingView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener,AdapterView.OnItemClickListener,LoadingView.LoadingViewListener {

    private NavigationTitleView navigation_title;
    private LoadingView loadingv;
    private ListView lvCity;
    private CityListOneAdapter adapter;
    private BrivelinApplication app=null;
    private IBuyCarBll buyCarBll;
    private int province_id;
    private String city_name;
    private int city_id;
    /**
     * Launch flags: selCity and requiredSel only decide whether the skip button is shown, while
     * showArea decides whether a tapped city leads on to an area list.
     */
    private boolean selCity = false;
    private boolean showArea = false;
    private boolean requiredSel = false;
    /**
     * Replaced by the response list in MyHandler; until then the list view has no adapter, so no
     * row can be tapped.
     */
    private List<CityInfoEntity> cityInfoEntities = new ArrayList<>();

    private final static int MSG_GET_CITY_LIST_OK=0;
    private final static int MSG_GET_CITY_LIST_FAIL=1;

    private void getCityList(int province_id) {
        // The service takes the province id as text, so the int is turned into a string by
        // concatenation, e.g. 13 becomes "13".
        buyCarBll.getCityListByProid(""+province_id,mGetCityListCallBackListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "城市列表页面" ); //统计页面
        MobclickAgent.onResume(this);  //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "城市列表页面" ); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private void initView(){
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null,R.drawable.main_navigation_back_n,45);
        navigation_title.setRightButtonParams("不限城市",0,45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        lvCity = (ListView) findViewById(R.id.lvCity);
        lvCity.setOnItemClickListener(this);
        loadingv = (LoadingView) findViewById(R.id.main_loading_status);
        loadingv.registerReloadListener(this);
    }

    private void initData(){
        app= (BrivelinApplication) this.getApplication();
        buyCarBll = new BuyCarBll(app.requestQueue);
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            loadingv.show();
            province_id = bd.getInt("province_id");
            selCity = bd.getBoolean("sel_city");
            showArea = bd.getBoolean("show_area");
            requiredSel = bd.getBoolean("required_sel");
            navigation_title.setTitle(bd.getString("province_name"));
            // The button to skip choosing a city appears only when the caller neither requires a
            // selection nor asked for a city pick.
            if(!requiredSel && !selCity){
                navigation_title.showRightButton(true);
            }
            getCityList(province_id);
        }
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {
        // Finishes with RESULT_OK but no extras, so the caller gets none of the city or area keys.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // City id and name are kept in fields because onActivityResult needs them after the area
        // screen returns.
        city_id = cityInfoEntities.get(position).getCityID();
        city_name = cityInfoEntities.get(position).getCityName();
        if(showArea){
            Intent intent=new Intent(this, AreaListActivity.class);
            Bundle bd = new Bundle();
            bd.putInt("province_id",province_id);
            bd.putInt("city_id",city_id);
            bd.putString("city_name",city_name);
            bd.putBoolean("show_area",showArea);
            bd.putBoolean("required_sel",requiredSel);
            intent.putExtras(bd);
            // Request code 0 is the only one onActivityResult handles.
            startActivityForResult(intent, 0);
        }else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("city_name",city_name);
            bundle.putInt("city_id",city_id);
            // Without an area step the area keys are still filled, with 0 and an empty name, so
            // the caller receives the same four keys on both paths.
            bundle.putInt("area_id",0);
            bundle.putString("area_name","");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A cancelled area screen, or a result without extras, leaves this list open so
                // another city can be picked.
                if (resultCode == RESULT_OK) {
                    Bundle bundle=data.getExtras();
                    if(bundle!=null){
                        int area_id=bundle.getInt("area_id");
                        String area_name=bundle.getString("area_name");
                        Intent intent=new Intent();
                        Bundle bd = new Bundle();
                        // Merges the city picked earlier with the area just returned, e.g. city 5
                        // plus area 12 gives one result carrying both ids and names.
                        bd.putInt("city_id",city_id);
                        bd.putString("city_name",city_name);
                        bd.putInt("area_id",area_id);
                        bd.putString("area_name",area_name);
                        intent.putExtras(bd);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    class MyHandler extends Handler {
        @Override
        // 子类必须重写此方法,接受数据
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_GET_CITY_LIST_OK:
                    loadingv.hide();
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;
                    // The adapter is built from the same list that onItemClick indexes by
                    // position.
                    cityInfoEntities = cityListEntity.getCityInfoEntities();
                    adapter = new CityListOneAdapter(CityListActivity.this,cityInfoEntities);
                    lvCity.setAdapter(adapter);
                    lvCity.setDividerHeight(0);
                    break;
                case MSG_GET_CITY_LIST_FAIL:
                    loadingv.hide();
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // Only the error text is shown; onReload is empty, so the list stays blank
                    // with no retry.
                    Toast.makeText(CityListActivity.this,failedEntity.getError(),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    private MyHandler handler = new MyHandler();

    private CallBackListener mGetCityListCallBackListener=new CallBackListener() {
        @Override
        public  <T> void requestSuccess(T entity) {
            // Posts to handler instead of touching views, so the list is updated on the thread the
            // handler was created on.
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
}
