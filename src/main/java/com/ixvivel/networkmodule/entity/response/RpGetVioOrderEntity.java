/*
 * Binds the single "message" object of a response into a VioOrderEntity, the same shape as
 * RpGetVioOrderDetailEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioOrderEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioOrderEntity {

    /**
     * Left null if the response has no "message" key.
     */
    @JsonProperty("message")
    private VioOrderEntity alipayOrderEntity;

    public VioOrderEntity getAlipayOrderEntity() {
        return alipayOrderEntity;
    }

    public void setAlipayOrderEntity(VioOrderEntity alipayOrderEntity) {
        this.alipayOrderEntity = alipayOrderEntity;
    }


}
