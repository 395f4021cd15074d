/*
 * Wraps a JSON response whose "message" object is decoded into one FindBindTruckByNumEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.FindBindTruckByNumEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetFindBindTruckByNumEntity {
    /**
     * Holds a single object, not a list as in RpGetBindTruckListEntity, and is null when absent.
     */
    @JsonProperty("message")
    private FindBindTruckByNumEntity findBindTruckByNumEntity;

    public FindBindTruckByNumEntity getFindBindTruckByNumEntity() {
        return findBindTruckByNumEntity;
    }

    public void setFindBindTruckByNumEntity(FindBindTruckByNumEntity findBindTruckByNumEntity) {
        this.findBindTruckByNumEntity = findBindTruckByNumEntity;
    }
}
