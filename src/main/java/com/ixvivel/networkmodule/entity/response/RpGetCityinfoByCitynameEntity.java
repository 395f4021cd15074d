/*
 * Wraps a JSON response whose "message" object is decoded into a single CityInfoEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CityInfoEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetCityinfoByCitynameEntity {
    /**
     * Holds one object, not a list, and is null if "message" is absent.
     */
    @JsonProperty("message")
    private CityInfoEntity cityInfoEntity;

    public CityInfoEntity getCityInfoEntity() {
        return cityInfoEntity;
    }

    public void setCityInfoEntity(CityInfoEntity cityInfoEntity) {
        this.cityInfoEntity = cityInfoEntity;
    }
}
