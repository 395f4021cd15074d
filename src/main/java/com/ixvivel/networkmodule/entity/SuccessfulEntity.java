package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 请求成功时服务器返回的内容
 * status 10000 means the operation succeeded; otherwise message says why not.
 */
public class SuccessfulEntity {

    /**
     * 状态码
     */
    @JsonProperty("status")
    private int status;

    /**
     * 说明
     */
    @JsonProperty("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
