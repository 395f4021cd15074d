/*
 * Holds one city from a location list, with provinceID pointing to its province; it sits between
 * ProvinceInfoEntity and AreaInfoEntity, which share the province_id and city_id keys.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 城市信息
 */
public class CityInfoEntity {

    /**
     * 城市ID
     */
    @JsonProperty("city_id")
    private int cityID;

    /**
     * 城市名称
     */
    @JsonProperty("city_name")
    private String cityName;

    /**
     * 所属省份ID
     */
    @JsonProperty("province_id")
    private int provinceID;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Stays 0 when province_id is missing, because Jackson leaves the int at its default.
     */
    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }
}
