/*
 * Wraps a JSON response whose "message" array is decoded into a list of ProvinceinfoListEntity
 * items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetProvinceListEntity {
    /**
     * An empty array gives an empty list and a missing key leaves null. The getter returns the
     * stored list itself.
     */
    @JsonProperty("message")
    private List<ProvinceinfoListEntity> provinceinfoListEntities;

    public List<ProvinceinfoListEntity> getProvinceinfoListEntities() {
        return provinceinfoListEntities;
    }

    public void setProvinceinfoListEntities(List<ProvinceinfoListEntity> provinceinfoListEntities) {
        this.provinceinfoListEntities = provinceinfoListEntities;
    }
}
