/*
 * Maps a JSON response with "status", "message" and "code" keys. "message" is decoded into an
 * RltCurLoginUserInfoEntity, "status" becomes an int and "code" stays as text.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.RltCurLoginUserInfoEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpCurLoginUserInfoEntitiy {

    /**
     * Primitive int, so an absent "status" reads as 0.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("message")
    private RltCurLoginUserInfoEntity curLoginUserInfoEntity;
    /**
     * Kept as a String, so the value is not parsed here; an absent key gives null.
     */
    @JsonProperty("code")
    private String code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public RltCurLoginUserInfoEntity getCurLoginUserInfoEntity() {
        return curLoginUserInfoEntity;
    }

    public void setCurLoginUserInfoEntity(RltCurLoginUserInfoEntity curLoginUserInfoEntity) {
        this.curLoginUserInfoEntity = curLoginUserInfoEntity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
