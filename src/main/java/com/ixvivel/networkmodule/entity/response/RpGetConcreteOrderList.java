/*
 * Wraps a JSON response whose "message" array is decoded into a list of ConcreteOrderEntity items,
 * keeping array order.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ConcreteOrderEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetConcreteOrderList {
    /**
     * Null when the key is absent and empty for an empty array. The setter keeps the caller's list
     * reference.
     */
    @JsonProperty("message")
    private List<ConcreteOrderEntity> concreteOrderEntities;

    public List<ConcreteOrderEntity> getConcreteOrderEntities() {
        return concreteOrderEntities;
    }

    public void setConcreteOrderEntities(List<ConcreteOrderEntity> concreteOrderEntities) {
        this.concreteOrderEntities = concreteOrderEntities;
    }
}
