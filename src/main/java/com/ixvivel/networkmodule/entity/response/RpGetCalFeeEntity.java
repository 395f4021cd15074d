/*
 * Wraps a JSON response whose "message" object is decoded into a CalFeeEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CalFeeEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetCalFeeEntity {
    /**
     * Null until set, or when the response carries no "message".
     */
    @JsonProperty("message")
    private CalFeeEntity calFeeEntity;

    public CalFeeEntity getCalFeeEntity() {
        return calFeeEntity;
    }

    public void setCalFeeEntity(CalFeeEntity calFeeEntity) {
        this.calFeeEntity = calFeeEntity;
    }
}
