/*
 * Holds one row of a truck model's parameter table: a group label, a parameter name and its value,
 * all Strings read from keys of the same names. Rows of one group are linked only by equal
 * group_name text, and nothing here orders or groups them.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车型参数
 */
public class TruckinfoParamEntitiy {

    /**
     * 参数分组，如"发动机"
     */
    @JsonProperty("group_name")
    private String group_name;

    /**
     * 参数名
     */
    @JsonProperty("param_name")
    private String param_name;

    /**
     * 参数值
     */
    @JsonProperty("param_value")
    private String param_value;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }
}
