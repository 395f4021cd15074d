/*
 * Wraps a JSON response whose "message" array is decoded into a list of DealerInfoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.DealerInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetDealerListEntity {
    /**
     * Null when "message" is absent, and callers get the stored list itself rather than a copy.
     */
    @JsonProperty("message")
    private List<DealerInfoEntity> dealerInfoEntities;

    public List<DealerInfoEntity> getDealerInfoEntities() {
        return dealerInfoEntities;
    }

    public void setDealerInfoEntities(List<DealerInfoEntity> dealerInfoEntities) {
        this.dealerInfoEntities = dealerInfoEntities;
    }
}
