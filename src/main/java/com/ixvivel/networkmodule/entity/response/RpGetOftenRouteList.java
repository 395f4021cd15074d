/*
 * Wraps a JSON response whose "message" array is decoded into a list of OftenRouteEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.OftenRouteEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetOftenRouteList {
    /**
     * Null, not empty, when the key is absent, so check before iterating.
     */
    @JsonProperty("message")
    private List<OftenRouteEntity> oftenRouteEntities;

    public List<OftenRouteEntity> getOftenRouteEntities() {
        return oftenRouteEntities;
    }

    public void setOftenRouteEntities(List<OftenRouteEntity> oftenRouteEntities) {
        this.oftenRouteEntities = oftenRouteEntities;
    }
}
