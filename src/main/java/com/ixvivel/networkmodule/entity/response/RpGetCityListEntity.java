/*
 * Reads the city list response, whose message array becomes a list of CityInfoEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CityInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetCityListEntity {

    /**
     * Each "message" array item maps to a CityInfoEntity.
     */
    @JsonProperty("message")
    private List<CityInfoEntity> cityInfoEntities;

    /**
     * Null when the response has no message key; an empty array gives an empty list.
     */
    public List<CityInfoEntity> getCityInfoEntities() {
        return cityInfoEntities;
    }

    public void setCityInfoEntities(List<CityInfoEntity> cityInfoEntities) {
        this.cityInfoEntities = cityInfoEntities;
    }
}
