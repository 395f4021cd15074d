/*
 * Shows a splash image for one second and then opens MainActivity, while fetching region reference
 * data and caching it through MyPreference. onCreate starts four requests on the shared Volley
 * queue: provinces, vio-support provinces for car type 02, all cities and all areas. Each
 * CallBackListener wraps its result in a Message with its own what code and sends it to MyHandler,
 * which unpacks the response on the main thread and stores the list. Failure codes are sent as
 * well, but no case handles them. After the first vio-support success, the carType and isInit
 * fields chain a second request for car type 01.
 */
package com.brivelin.xichangtruck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;
import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioSupportProvinceListEntity;
import com.brivelin.xichangtruck.util.ImageUtil;
import com.brivelin.xichangtruck.util.MyPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放页SplashActivity
 *
 */
public class SplashActivity extends Activity {

    /**
     * Main-thread Handler used only for the delayed navigation, so removeCallbacks in onDestroy
     * affects nothing but that runnable.
     */
    private Handler mHandler = new Handler();

    private BrivelinApplication app;
    // 控件
    private ImageView imgSplash;
    private IBuyCarBll buyCarBll;

    /**
     * Latest lists from the province and vio-support responses; each response replaces its list
     * rather than appending to it, and the third field holds the car type 01 result.
     */
    private List<ProvinceinfoListEntity> provinceListItemPrefixInfoEntities = new ArrayList<ProvinceinfoListEntity>();
    private List<VioSupportProvinceinfoEntity> vioprovinceListItemPrefixInfoEntities = new ArrayList<VioSupportProvinceinfoEntity>();
    private List<VioSupportProvinceinfoEntity> vioprovinceListItemPrefixInfoEntities1 = new ArrayList<VioSupportProvinceinfoEntity>();

    /**
     * Starts MainActivity and finishes the splash so Back does not return to it; mHandler runs it
     * once after the delay.
     */
    Runnable intent = new Runnable() {
        @SuppressWarnings("rawtypes")
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_splash);

        imgSplash = (ImageView) findViewById(R.id.imgSplash);
        // Any exception while loading the splash bitmap is printed and the screen carries on
        // without the image.
        try {
            Bitmap bm = ImageUtil.readBitMap(this, R.drawable.main_splash);
            imgSplash.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        app = (BrivelinApplication) getApplication();

        // Uses the shared queue built in BrivelinApplication.onCreate, which runs before any
        // activity, so it is already set here.
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);

        // The requests are fired without waiting, so their responses can arrive after navigation,
        // and handleMessage still runs and writes to MyPreference then.
        getPrinceList();

        // Navigation is fixed at 1000 ms and does not depend on whether the requests have
        // finished.
        mHandler.postDelayed(intent, 1000);

    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops a splash that was destroyed early, for example by
        // Back within the first second, from starting MainActivity.
        mHandler.removeCallbacks(intent);
        super.onDestroy();
    }

    private void getPrinceList() {
        // The four requests run concurrently, so responses may come back in any order; each one is
        // saved to its own MyPreference setter.
        buyCarBll.getProvinceList(mGetProvinceListCallBackListener);
        // carType is still 02 here, so the first vio-support success is routed to setVioProvince.
        buyCarBll.getVioSupportProvinceList(carType, mGetVioProvinceListCallBackListener);
        buyCarBll.getCityListAll(mGetCityListCallBackListener);
        buyCarBll.getAreaListAll(mGetAreaListCallBackListener);
    }

    /**
     * Message codes: province 0/1, city 10/11, area 20/21, vio-support 30/31.
     */
    private static final int MSG_GET_PROVINCE_LIST_OK = 0;
    private static final int MSG_GET_PROVINCE_LIST_FAIL = 1;
    private static final int MSG_GET_VIOPROVINCE_LIST_OK = 30;
    private static final int MSG_GET_VIOPROVINCE_LIST_FAIL = 31;

    private static final int MSG_GET_VIOPROVINCE_LIST_OK1 = 40;
    private static final int MSG_GET_VIOPROVINCE_LIST_FAIL1 = 41;

    private static final int MSG_GET_CITY_LIST_OK = 10;
    @SuppressWarnings("unused")
    private static final int MSG_GET_CITY_LIST_FAIL = 11;

    private static final int MSG_GET_AREA_LIST_OK = 20;
    @SuppressWarnings("unused")
    private static final int MSG_GET_AREA_LIST_FAIL = 21;
    @SuppressWarnings("unused")
    private MyHandler handler = new MyHandler();
    /**
     * Car type for the next vio-support request; it starts as 02 and MyHandler switches it to 01
     * after the first vio-support success.
     */
    @SuppressWarnings("unused")
    String carType = "02";
    /**
     * Set to true when the car type 01 request is sent, so that request goes out at most once.
     */
    boolean isInit;

    /**
     * Only casts and forwards the response, leaving unpacking and storage to MyHandler on the main
     * thread.
     */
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
            // The message carries a FailedEntity, but MyHandler has no case for code 1, so nothing
            // is stored.
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_PROVINCE_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Shared by both vio-support requests; which preference receives the result is decided later
     * by carType, not by this listener.
     */
    private CallBackListener mGetVioProvinceListCallBackListener = new CallBackListener() {

        @Override
        public <T> void requestSuccess(T entity) {
            RpGetVioSupportProvinceListEntity provinceListEntity = (RpGetVioSupportProvinceListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIOPROVINCE_LIST_OK;
            msg.obj = provinceListEntity;

            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIOPROVINCE_LIST_FAIL;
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
     * Constructed in a field initializer, so it is bound to the looper of the thread that creates
     * the activity, the main thread, and handleMessage runs there.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Flattens the grouped response into one list in group order: groups holding 3 and
                // 4 provinces give a 7-entry list, which setProvince saves.
                case MSG_GET_PROVINCE_LIST_OK: {
                    RpGetProvinceListEntity provinceListEntity = (RpGetProvinceListEntity) msg.obj;
                    provinceListItemPrefixInfoEntities = provinceListEntity.getProvinceinfoListEntities();

                    List<ProvinceInfoEntity> listPro = new ArrayList<ProvinceInfoEntity>();
                    for (ProvinceinfoListEntity entity : provinceListItemPrefixInfoEntities) {
                        for (ProvinceInfoEntity entity1 : entity.getProvinceInfoEntities()) {
                            listPro.add(entity1);
                        }
                    }

                    MyPreference.getInstance(getApplication()).setProvince(listPro);
                }
                break;
                case MSG_GET_VIOPROVINCE_LIST_OK: {
                    // The branch follows the current carType, not which request answered. The
                    // first success while carType is 02 goes to setVioProvince; carType then
                    // becomes 01, and every later success goes to setVioProvinceBig.
                    if (carType.equals("02")) {
                        RpGetVioSupportProvinceListEntity vioprovinceListEntity = (RpGetVioSupportProvinceListEntity) msg.obj;
                        vioprovinceListItemPrefixInfoEntities = vioprovinceListEntity.getProvinceinfoListEntities();

                        MyPreference.getInstance(getApplication()).setVioProvince(vioprovinceListItemPrefixInfoEntities);

                        carType = "01";
                        // Sends the car type 01 request with the same listener, so its answer
                        // arrives as another code 30 message and takes the else branch.
                        if (!isInit) {
                            isInit = true;
                            buyCarBll.getVioSupportProvinceList(carType, mGetVioProvinceListCallBackListener);
                        }
                    } else {
                        RpGetVioSupportProvinceListEntity vioprovinceListEntity = (RpGetVioSupportProvinceListEntity) msg.obj;
                        vioprovinceListItemPrefixInfoEntities1 = vioprovinceListEntity.getProvinceinfoListEntities();
                        MyPreference.getInstance(getApplication()).setVioProvinceBig(vioprovinceListItemPrefixInfoEntities1);
                    }

                }
                break;


                // Saves the city list as returned, without flattening.
                case MSG_GET_CITY_LIST_OK: {
                    RpGetCityListEntity cityListEntity = (RpGetCityListEntity) msg.obj;

                    List<CityInfoEntity> cityInfoEntities = cityListEntity.getCityInfoEntities();

                    MyPreference.getInstance(getApplication()).setCity(cityInfoEntities);
                }
                break;

                // Saves the area list as returned, without flattening.
                case MSG_GET_AREA_LIST_OK: {
                    RpGetAreaListEntity areaListEntity = (RpGetAreaListEntity) msg.obj;

                    List<AreaInfoEntity> areaInfoEntities = areaListEntity.getAreaInfoEntities();
                    MyPreference.getInstance(getApplication()).setArea(areaInfoEntities);
                }
                break;
                // Failure codes 1, 11, 21 and 31 end up here and are ignored.
                default:
                    break;
            }
        }
    }

}
