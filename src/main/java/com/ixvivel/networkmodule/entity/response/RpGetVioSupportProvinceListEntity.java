/*
 * Binds the "message" array of a response into a list of VioSupportProvinceinfoEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioSupportProvinceListEntity {

    /**
     * Null when "message" is absent and empty for an empty array; the getter returns this same
     * list, not a copy.
     */
    @JsonProperty("message")
    private List<VioSupportProvinceinfoEntity> provinceinfoListEntities;

    public List<VioSupportProvinceinfoEntity> getProvinceinfoListEntities() {
        return provinceinfoListEntities;
    }

    public void setProvinceinfoListEntities(List<VioSupportProvinceinfoEntity> provinceinfoListEntities) {
        this.provinceinfoListEntities = provinceinfoListEntities;
    }

}
