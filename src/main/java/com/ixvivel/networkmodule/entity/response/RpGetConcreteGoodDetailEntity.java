/*
 * Wraps a JSON response whose "message" object is decoded into one ConcreteGoodDetailEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ConcreteGoodDetailEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetConcreteGoodDetailEntity {
    /**
     * Only the "message" key is mapped in this class. The field is null when that key is absent,
     * so callers should check before reading detail fields.
     */
    @JsonProperty("message")
    private ConcreteGoodDetailEntity concreteGoodDetailEntity;

    public ConcreteGoodDetailEntity getConcreteGoodDetailEntity() {
        return concreteGoodDetailEntity;
    }

    public void setConcreteGoodDetailEntity(ConcreteGoodDetailEntity concreteGoodDetailEntity) {
        this.concreteGoodDetailEntity = concreteGoodDetailEntity;
    }
}
