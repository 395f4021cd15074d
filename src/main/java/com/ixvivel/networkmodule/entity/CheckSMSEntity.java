/*
 * Wraps the server's reply to an SMS code check, whose single result key Jackson copies into a
 * string.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 验证码校验结果
 */
public class CheckSMSEntity {

    /**
     * 校验结果说明
     */
    @JsonProperty("result")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
