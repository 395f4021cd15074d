/*
 * Wraps a response whose "message" object is bound as one VioOrderDetailEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioOrderDetailEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioDealDetailEntity {

    /**
     * Null when "message" is absent; this field holds a single object, not a list.
     */
    @JsonProperty("message")
    private VioOrderDetailEntity alipayOrderEntity;

    public VioOrderDetailEntity getAlipayOrderEntity() {
        return alipayOrderEntity;
    }

    public void setAlipayOrderEntity(VioOrderDetailEntity alipayOrderEntity) {
        this.alipayOrderEntity = alipayOrderEntity;
    }


}
