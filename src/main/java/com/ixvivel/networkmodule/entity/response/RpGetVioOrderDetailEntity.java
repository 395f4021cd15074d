/*
 * Wraps a response whose "message" object is bound as one VioOrderEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioOrderEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioOrderDetailEntity {

    /**
     * Null when the key is absent; a JSON array under "message" would not fit this field.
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
