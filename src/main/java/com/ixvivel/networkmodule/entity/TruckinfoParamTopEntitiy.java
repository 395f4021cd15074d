/*
 * Holds one headline parameter of a truck model as a name/value pair of Strings. Unlike
 * TruckinfoParamEntitiy it has no group, and its camelCase fields are bound to snake_case keys by
 * @JsonProperty.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车型主要参数
 */
public class TruckinfoParamTopEntitiy {

    /**
     * 参数名
     */
    @JsonProperty("param_name")
    private String paramName;

    /**
     * 参数值
     */
    @JsonProperty("param_value")
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
