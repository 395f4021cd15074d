/*
 * Wraps a response whose "message" key holds a single object, bound as a TruckinfoOverviewEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.TruckinfoOverviewEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetTruckOverviewEntity {

    /**
     * Left null when the response has no "message" key.
     */
    @JsonProperty("message")
    private TruckinfoOverviewEntity truckinfoOverviewEntity;

    public TruckinfoOverviewEntity getTruckinfoOverviewEntity() {
        return truckinfoOverviewEntity;
    }

    public void setTruckinfoOverviewEntity(TruckinfoOverviewEntity truckinfoOverviewEntity) {
        this.truckinfoOverviewEntity = truckinfoOverviewEntity;
    }


}
