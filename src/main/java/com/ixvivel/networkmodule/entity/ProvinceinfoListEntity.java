/*
 * Groups province entries under one prefix string. The JSON "data" array is bound to a list of
 * ProvinceInfoEntity, and "prefix" is bound to a string.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProvinceinfoListEntity {

    /**
     * 省份信息
     */
    @JsonProperty("data")
    private List<ProvinceInfoEntity> provinceInfoEntities;
    /**
     * 省份信息前缀
     */
    @JsonProperty("prefix")
    private String prefix;

    /**
     * Returns the stored list itself, not a copy. It is null when "data" was absent.
     */
    public List<ProvinceInfoEntity> getProvinceInfoEntities() {
        return provinceInfoEntities;
    }

    public void setProvinceInfoEntities(List<ProvinceInfoEntity> provinceInfoEntities) {
        this.provinceInfoEntities = provinceInfoEntities;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
