/*
 * Holds a decoded JSON response. Jackson turns its "message" object into a CheckSMSEntity and its
 * "status" number into an int, reading each key by its annotation.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CheckSMSEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpCheckSMSEntity {
    @JsonProperty("message")
    private CheckSMSEntity checkSMSEntity;
    /**
     * Primitive int, so a response without "status" leaves it at 0 rather than null.
     */
    @JsonProperty("status")
    private int status;

    public CheckSMSEntity getCheckSMSEntity() {
        return checkSMSEntity;
    }

    public void setCheckSMSEntity(CheckSMSEntity checkSMSEntity) {
        this.checkSMSEntity = checkSMSEntity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
