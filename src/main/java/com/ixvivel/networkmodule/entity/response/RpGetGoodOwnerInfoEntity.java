/*
 * Wraps a JSON response whose "message" object is decoded into one GoodOwnerInfoEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.GoodOwnerInfoEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetGoodOwnerInfoEntity {
    /**
     * Null until set, or when the response has no "message".
     */
    @JsonProperty("message")
    private GoodOwnerInfoEntity goodOwnerInfoEntity;

    public GoodOwnerInfoEntity getGoodOwnerInfoEntity() {
        return goodOwnerInfoEntity;
    }

    public void setGoodOwnerInfoEntity(GoodOwnerInfoEntity goodOwnerInfoEntity) {
        this.goodOwnerInfoEntity = goodOwnerInfoEntity;
    }
}
