package com.ixvivel.networkmodule.entity.response;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 微信支付参数
 * "Param" holds partnerid, prepayid, package, noncestr, timestamp and sign.
 */
public class RltGetPayParamEntity {

    @JsonProperty("Param")
    private Map<String, Object> mParam;

    public Map<String, Object> getmParam() {
        return mParam;
    }

    public void setmParam(Map<String, Object> mParam) {
        this.mParam = mParam;
    }
}
