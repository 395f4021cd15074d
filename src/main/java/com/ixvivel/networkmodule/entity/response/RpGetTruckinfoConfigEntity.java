/*
 * Binds the single "message" object of a response into a TruckConfigEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.TruckConfigEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetTruckinfoConfigEntity {

    /**
     * Null when "message" is absent; the accessor names come from the field name, not the key.
     */
    @JsonProperty("message")
    private TruckConfigEntity truckConfigEntity;

    public TruckConfigEntity getTruckConfigEntity() {
        return truckConfigEntity;
    }

    public void setTruckConfigEntity(TruckConfigEntity truckConfigEntity) {
        this.truckConfigEntity = truckConfigEntity;
    }
}
