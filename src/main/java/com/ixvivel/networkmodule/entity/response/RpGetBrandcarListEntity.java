/*
 * Wraps a JSON response whose "message" array is decoded into a list of RltBrandCarInfo entries.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.RltBrandCarInfo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetBrandcarListEntity {

    /**
     * The annotation, not the field name, decides which JSON key binds here.
     */
    @JsonProperty("message")
    private List<RltBrandCarInfo> rltBrandCarInfos;

    public List<RltBrandCarInfo> getRltBrandCarInfos() {
        return rltBrandCarInfos;
    }

    public void setRltBrandCarInfos(List<RltBrandCarInfo> rltBrandCarInfos) {
        this.rltBrandCarInfos = rltBrandCarInfos;
    }
}
