/*
 * Carries one district of a location list; Jackson maps the zone_id and zone_name keys onto the
 * area fields, and cityID links it back to its city.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 区县信息
 */
public class AreaInfoEntity {

    /**
     * 区县ID
     */
    @JsonProperty("zone_id")
    private int areaID;

    /**
     * 区县名称
     */
    @JsonProperty("zone_name")
    private String areaName;

    /**
     * 所属城市ID
     */
    @JsonProperty("city_id")
    private int cityID;

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Read from the city_id key, the same key CityInfoEntity uses for its own ID.
     */
    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }
}
