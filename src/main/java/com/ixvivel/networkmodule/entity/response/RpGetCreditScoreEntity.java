/*
 * Wraps a JSON response whose "message" object is decoded into a single CreditScoreEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CreditScoreEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetCreditScoreEntity {

    /**
     * Null until Jackson or the setter assigns it.
     */
    @JsonProperty("message")
    private CreditScoreEntity creditScoreEntity;

    public CreditScoreEntity getCreditScoreEntity() {
        return creditScoreEntity;
    }

    public void setCreditScoreEntity(CreditScoreEntity creditScoreEntity) {
        this.creditScoreEntity = creditScoreEntity;
    }
}
