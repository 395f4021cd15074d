/*
 * Holds one named group of truck-model picture addresses, read from "group_name" and
 * "group_values". The getter returns the array itself, so writing into it changes this object's
 * data, and a missing key leaves it null, not empty.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车型图片分组
 */
public class TruckinfoImgPhotos {

    /**
     * 分组名称，如"外观"
     */
    @JsonProperty("group_name")
    private String group_name;

    /**
     * 图片地址
     */
    @JsonProperty("group_values")
    private String[] group_values;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String[] getGroup_values() {
        return group_values;
    }

    public void setGroup_values(String[] group_values) {
        this.group_values = group_values;
    }
}
