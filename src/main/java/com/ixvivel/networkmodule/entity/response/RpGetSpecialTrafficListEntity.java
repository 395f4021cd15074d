/*
 * Binds the "message" array of a response into a list of SpecialTrafficListItemEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.SpecialTrafficListItemEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetSpecialTrafficListEntity {

    /**
     * Null if "message" is missing, while an empty array gives an empty list, so check for both
     * before reading elements.
     */
    @JsonProperty("message")
    private List<SpecialTrafficListItemEntity> specialTrafficListItemEntityList;

    public List<SpecialTrafficListItemEntity> getSpecialTrafficListItemEntityList() {
        return specialTrafficListItemEntityList;
    }

    public void setSpecialTrafficListItemEntityList(List<SpecialTrafficListItemEntity> specialTrafficListItemEntityList) {
        this.specialTrafficListItemEntityList = specialTrafficListItemEntityList;
    }
}
