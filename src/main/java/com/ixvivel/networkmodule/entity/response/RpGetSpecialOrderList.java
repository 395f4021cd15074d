/*
 * Binds the "message" array into a list of SpecialOrderEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.SpecialOrderEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetSpecialOrderList {

    @JsonProperty("message")
    private List<SpecialOrderEntity> specialOrderEntities;

    /**
     * Returns the stored list itself, or null when the response had no "message" key.
     */
    public List<SpecialOrderEntity> getSpecialOrderEntities() {
        return specialOrderEntities;
    }

    public void setSpecialOrderEntities(List<SpecialOrderEntity> specialOrderEntities) {
        this.specialOrderEntities = specialOrderEntities;
    }
}
