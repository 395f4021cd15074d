package com.brivelin.xichangtruck.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的地区列表和未登录时查违章的车牌。
 * SplashActivity stores the province, city, area and violation-province lists it downloads; the
 * screens and XsAddressDialog read them back. Lists are kept as JSON in the "region_infos" file.
 */
public class MyPreference {

    private static final String PREFERENCE_NAME = "region_infos";

    private static final String KEY_PROVINCE = "province_list";
    private static final String KEY_CITY = "city_list";
    private static final String KEY_AREA = "area_list";
    private static final String KEY_VIO_PROVINCE = "vio_province_list";
    private static final String KEY_VIO_PROVINCE_BIG = "vio_province_big_list";
    private static final String KEY_CARNUM = "carnum";

    private static MyPreference mInstance;

    private final Context mContext;
    private final ObjectMapper mMapper = new ObjectMapper();

    private MyPreference(Context context) {
        mContext = context;
        // 字段多出时不报错，读回的列表照样可用
        mMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * The instance follows the application context, so a new Application gets a fresh one.
     */
    public static synchronized MyPreference getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new MyPreference(appContext);
        }
        return mInstance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null list is stored as an empty one.
     */
    private void putList(String key, List<?> list) {
        String json = "[]";
        if (list != null) {
            try {
                json = mMapper.writeValueAsString(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getPreferences().edit().putString(key, json).commit();
    }

    /**
     * Always returns a new modifiable list; empty when nothing was stored or it cannot be read.
     */
    private <T> List<T> getList(String key, Class<T> clazz) {
        List<T> list = null;
        String json = getPreferences().getString(key, "");
        if (json.length() > 0) {
            try {
                list = mMapper.readValue(json,
                        mMapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;
    }

    // 省份
    public void setProvince(List<ProvinceInfoEntity> list) {
        putList(KEY_PROVINCE, list);
    }

    public List<ProvinceInfoEntity> getProvince() {
        return getList(KEY_PROVINCE, ProvinceInfoEntity.class);
    }

    // 城市
    public void setCity(List<CityInfoEntity> list) {
        putList(KEY_CITY, list);
    }

    public List<CityInfoEntity> getCity() {
        return getList(KEY_CITY, CityInfoEntity.class);
    }

    // 区县
    public void setArea(List<AreaInfoEntity> list) {
        putList(KEY_AREA, list);
    }

    public List<AreaInfoEntity> getArea() {
        return getList(KEY_AREA, AreaInfoEntity.class);
    }

    // 查违章支持的省份（小型车，车牌类型02）
    public void setVioProvince(List<VioSupportProvinceinfoEntity> list) {
        putList(KEY_VIO_PROVINCE, list);
    }

    public List<VioSupportProvinceinfoEntity> getVioProvince() {
        return getList(KEY_VIO_PROVINCE, VioSupportProvinceinfoEntity.class);
    }

    // 查违章支持的省份（大型车，车牌类型01）
    public void setVioProvinceBig(List<VioSupportProvinceinfoEntity> list) {
        putList(KEY_VIO_PROVINCE_BIG, list);
    }

    public List<VioSupportProvinceinfoEntity> getVioProvinceBig() {
        return getList(KEY_VIO_PROVINCE_BIG, VioSupportProvinceinfoEntity.class);
    }

    /**
     * 未登录时本地保存的车牌："车牌,车牌类型,车架号,发动机号" entries separated by ";".
     * Reads as an empty string when nothing was saved.
     */
    public String getCarnum() {
        return getPreferences().getString(KEY_CARNUM, "");
    }

    public void setCarnum(String carnum) {
        getPreferences().edit().putString(KEY_CARNUM, carnum).commit();
    }
}
