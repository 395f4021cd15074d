/*
 * Wraps a JSON response whose "message" array is decoded into a list of AreaInfoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.AreaInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetAreaListEntity {
    /**
     * An empty JSON array gives an empty list and a missing key leaves null, so callers need to
     * handle both.
     */
    @JsonProperty("message")
    private List<AreaInfoEntity> areaInfoEntities;

    public List<AreaInfoEntity> getAreaInfoEntities() {
        return areaInfoEntities;
    }

    public void setAreaInfoEntities(List<AreaInfoEntity> areaInfoEntities) {
        this.areaInfoEntities = areaInfoEntities;
    }
}
