/*
 * Wraps the list found under the "risksInfoEntity" key and binds each element as an
 * RpGetRisksListItemEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetRisksListEntity {
    /**
     * Stays null if the key is absent; the getter returns this same list, not a copy.
     */
    @JsonProperty("risksInfoEntity")
    private List<RpGetRisksListItemEntity> risksInfoEntity;

    public List<RpGetRisksListItemEntity> getRisksInfoEntity() {
        return risksInfoEntity;
    }

    public void setRisksInfoEntity(List<RpGetRisksListItemEntity> risksInfoEntity) {
        this.risksInfoEntity = risksInfoEntity;
    }
}
