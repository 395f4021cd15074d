/*
 * Groups truck models under a series name: Jackson reads the name key and turns the data array
 * into BrandCarListInfo items.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车型分组（系列）及其下的车型
 */
public class RltBrandCarInfo {

    /**
     * 分组名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 分组下的车型
     */
    @JsonProperty("data")
    private List<BrandCarListInfo> brandCarInfos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null when data is absent; an empty array gives an empty list.
     */
    public List<BrandCarListInfo> getBrandCarInfos() {
        return brandCarInfos;
    }

    public void setBrandCarInfos(List<BrandCarListInfo> brandCarInfos) {
        this.brandCarInfos = brandCarInfos;
    }
}
