/*
 * Binds the "message" array into a list of VioIndexByCarnumEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioIndexByCarnumEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioIndexListByCarnumEntity {

    /**
     * Stays null when "message" is missing; the getter returns this list itself rather than a
     * copy.
     */
    @JsonProperty("message")
    private List<VioIndexByCarnumEntity> provinceinfoListEntities;

    public List<VioIndexByCarnumEntity> getProvinceinfoListEntities() {
        return provinceinfoListEntities;
    }

    public void setProvinceinfoListEntities(List<VioIndexByCarnumEntity> provinceinfoListEntities) {
        this.provinceinfoListEntities = provinceinfoListEntities;
    }
}
