/*
 * Binds the "message" array into a list of VioOrderEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioOrderEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioOrderListEntity {

    /**
     * Holds VioOrderEntity elements under this field name; null when "message" is absent and empty
     * when it is an empty array.
     */
    @JsonProperty("message")
    private List<VioOrderEntity> creditScoreEntity;

    public List<VioOrderEntity> getCreditScoreEntity() {
        return creditScoreEntity;
    }

    public void setCreditScoreEntity(List<VioOrderEntity> creditScoreEntity) {
        this.creditScoreEntity = creditScoreEntity;
    }
}
