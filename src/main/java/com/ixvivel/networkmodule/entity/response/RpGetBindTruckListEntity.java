/*
 * Wraps a JSON response whose "message" array becomes a list of BindTruckInfoEntity, with one item
 * per array element in array order.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.BindTruckInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetBindTruckListEntity {
    /**
     * Null, not empty, when "message" is missing. The setter stores the given list reference
     * without copying it.
     */
    @JsonProperty("message")
    private List<BindTruckInfoEntity> bindTruckInfoEntities;

    public List<BindTruckInfoEntity> getBindTruckInfoEntities() {
        return bindTruckInfoEntities;
    }

    public void setBindTruckInfoEntities(List<BindTruckInfoEntity> bindTruckInfoEntities) {
        this.bindTruckInfoEntities = bindTruckInfoEntities;
    }
}
