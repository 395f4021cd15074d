/*
 * Reads the login response: a numeric status, a message object mapped to RltLoginInfoEntity, and a
 * code string.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.RltLoginInfoEntity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录应答：status 10000 时 "message" 为令牌，否则 "code" 为失败说明。
 */
public class RpLoginEntity {

    @JsonProperty("status")
    private int status;

    @JsonProperty("message")
    private RltLoginInfoEntity rltLoginInfoEntity;

    @JsonProperty("code")
    private String code;

    /**
     * Defaults to 0 when status is missing, which differs from the success value 10000.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Check the status before using this; it is null whenever the response carries no message.
     */
    public RltLoginInfoEntity getRltLoginInfoEntity() {
        return rltLoginInfoEntity;
    }

    public void setRltLoginInfoEntity(RltLoginInfoEntity rltLoginInfoEntity) {
        this.rltLoginInfoEntity = rltLoginInfoEntity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
