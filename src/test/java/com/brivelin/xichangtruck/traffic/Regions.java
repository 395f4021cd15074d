package com.brivelin.xichangtruck.traffic;

import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.util.MyPreference;
import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAreaListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCityListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills MyPreference's province, city and area lists from the backend with the BuyCarBll calls
 * SplashActivity makes, and stores them as it does.
 */
final class Regions {

    private Regions() {
    }

    static void load() {
        final MyPreference preference = MyPreference.getInstance(RuntimeEnvironment.getApplication());
        final int[] done = new int[1];
        BuyCarBll bll = new BuyCarBll(BrivelinApplication.requestQueue);
        bll.getProvinceList(new Stored() {
            @Override
            public <T> void requestSuccess(T entity) {
                List<ProvinceInfoEntity> provinces = new ArrayList<ProvinceInfoEntity>();
                for (ProvinceinfoListEntity group : ((RpGetProvinceListEntity) entity).getProvinceinfoListEntities()) {
                    provinces.addAll(group.getProvinceInfoEntities());
                }
                preference.setProvince(provinces);
                done[0]++;
            }
        });
        bll = new BuyCarBll(BrivelinApplication.requestQueue);
        bll.getCityListAll(new Stored() {
            @Override
            public <T> void requestSuccess(T entity) {
                preference.setCity(((RpGetCityListEntity) entity).getCityInfoEntities());
                done[0]++;
            }
        });
        bll = new BuyCarBll(BrivelinApplication.requestQueue);
        bll.getAreaListAll(new Stored() {
            @Override
            public <T> void requestSuccess(T entity) {
                preference.setArea(((RpGetAreaListEntity) entity).getAreaInfoEntities());
                done[0]++;
            }
        });
        Waits.until(() -> done[0] == 3);
    }

    private abstract static class Stored implements CallBackListener {
        @Override
        public <T> void requestFailed(T entity) {
            throw new AssertionError("region list not loaded");
        }
    }
}
