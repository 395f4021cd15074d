package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 请求失败时服务器返回的内容
 * A refused request answers {"error": "..."}, e.g. "invalid_token" when the token has expired.
 */
public class FailedEntity {

    /**
     * 错误信息
     */
    @JsonProperty("error")
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
