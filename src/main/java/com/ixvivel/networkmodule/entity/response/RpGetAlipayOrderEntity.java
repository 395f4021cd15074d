/*
 * Wraps a JSON response whose "message" object is decoded into an AlipayOrderEntity; no other keys
 * are mapped.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.AlipayOrderEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetAlipayOrderEntity {
    /**
     * Null when the response has no "message" key.
     */
    @JsonProperty("message")
    private AlipayOrderEntity alipayOrderEntity;

    public AlipayOrderEntity getAlipayOrderEntity() {
        return alipayOrderEntity;
    }

    public void setAlipayOrderEntity(AlipayOrderEntity alipayOrderEntity) {
        this.alipayOrderEntity = alipayOrderEntity;
    }
}
