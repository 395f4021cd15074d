/*
 * Wraps a response whose "message" key holds one object, bound as a ViolationRecordEntity rather
 * than a list.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ViolationRecordEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetViolationRecordList {

    /**
     * Stays null when "message" is missing or null in the JSON.
     */
    @JsonProperty("message")
    private ViolationRecordEntity violationRecordEntity;

    public ViolationRecordEntity getViolationRecordEntity() {
        return violationRecordEntity;
    }

    public void setViolationRecordEntity(ViolationRecordEntity violationRecordEntity) {
        this.violationRecordEntity = violationRecordEntity;
    }

}
