/*
 * Wraps a response whose "message" array is bound, element by element, into
 * SpecialTrafficHistoryListInfoEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.SpecialTrafficHistoryListInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetSpecialHisListEntity {

    /**
     * Stays null when "message" is missing and becomes an empty list when it is an empty array, so
     * callers must handle both cases.
     */
    @JsonProperty("message")
    private List<SpecialTrafficHistoryListInfoEntity> specialTrafficHistoryListInfoEntityList;

    public List<SpecialTrafficHistoryListInfoEntity> getSpecialTrafficHistoryListInfoEntityList() {
        return specialTrafficHistoryListInfoEntityList;
    }

    public void setSpecialTrafficHistoryListInfoEntityList(List<SpecialTrafficHistoryListInfoEntity> specialTrafficHistoryListInfoEntityList) {
        this.specialTrafficHistoryListInfoEntityList = specialTrafficHistoryListInfoEntityList;
    }
}
