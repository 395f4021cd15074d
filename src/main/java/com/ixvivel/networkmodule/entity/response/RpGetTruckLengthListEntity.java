/*
 * Wraps a response whose "message" array is bound into TruckLengthInfoEntitiy objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.TruckLengthInfoEntitiy;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetTruckLengthListEntity {

    /**
     * The getter and setter share this one list reference; nothing copies it on the way in or out.
     */
    @JsonProperty("message")
    private List<TruckLengthInfoEntitiy> truckLengthInfoEntitiys;

    public List<TruckLengthInfoEntitiy> getTruckLengthInfoEntitiys() {
        return truckLengthInfoEntitiys;
    }

    public void setTruckLengthInfoEntitiys(List<TruckLengthInfoEntitiy> truckLengthInfoEntitiys) {
        this.truckLengthInfoEntitiys = truckLengthInfoEntitiys;
    }
}
