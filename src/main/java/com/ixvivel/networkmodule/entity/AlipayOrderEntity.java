package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 支付宝订单信息
 * "result" is the signed order string handed to the pay SDK unchanged.
 */
public class AlipayOrderEntity {

    /**
     * 签名后的订单串
     */
    @JsonProperty("result")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
