/*
 * Binds a JSON response whose "risksInfoBasicEntity" array, not "message", is decoded into a list
 * of RpGetRisksInfoBasicEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetRisksInfoListEntity {

    /**
     * Here the JSON key matches the field name. The field is null when the key is missing.
     */
    @JsonProperty("risksInfoBasicEntity")
    private List<RpGetRisksInfoBasicEntity> risksInfoBasicEntity;

    public List<RpGetRisksInfoBasicEntity> getRisksInfoBasicEntity() {
        return risksInfoBasicEntity;
    }

    public void setRisksInfoBasicEntity(List<RpGetRisksInfoBasicEntity> risksInfoBasicEntity) {
        this.risksInfoBasicEntity = risksInfoBasicEntity;
    }
}
