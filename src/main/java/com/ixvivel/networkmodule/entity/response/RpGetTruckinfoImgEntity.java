/*
 * Wraps a response whose "message" object is bound as one TruckinfoImgEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.TruckinfoImgEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetTruckinfoImgEntity {

    /**
     * Stays null if the key is missing or null in the JSON.
     */
    @JsonProperty("message")
    private TruckinfoImgEntity truckinfoImgEntity;

    public TruckinfoImgEntity getTruckinfoImgEntity() {
        return truckinfoImgEntity;
    }

    public void setTruckinfoImgEntity(TruckinfoImgEntity truckinfoImgEntity) {
        this.truckinfoImgEntity = truckinfoImgEntity;
    }


}
