/*
 * Binds the "message" array into a list of VioCarEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioCarEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioCarListEntity {

    /**
     * Holds VioCarEntity elements under this field name; the annotation alone links it to
     * "message", and it stays null when that key is absent.
     */
    @JsonProperty("message")
    private List<VioCarEntity> provinceinfoListEntities;

    public List<VioCarEntity> getProvinceinfoListEntities() {
        return provinceinfoListEntities;
    }

    public void setProvinceinfoListEntities(List<VioCarEntity> provinceinfoListEntities) {
        this.provinceinfoListEntities = provinceinfoListEntities;
    }

}
