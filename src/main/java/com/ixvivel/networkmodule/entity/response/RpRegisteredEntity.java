/*
 * Reads the registration response as a numeric status, 0 if absent, and a message string.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 注册应答
 */
public class RpRegisteredEntity {

    @JsonProperty("status")
    private int status;

    @JsonProperty("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null when the response has no message.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
