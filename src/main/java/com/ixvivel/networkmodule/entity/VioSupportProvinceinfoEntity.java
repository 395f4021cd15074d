/*
 * Pairs a province id with its plate prefix for violation queries, and adds a selected flag held
 * for the screen.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 违章查询支持的省份
 */
public class VioSupportProvinceinfoEntity {

    /**
     * 省份ID
     */
    @JsonProperty("provinceId")
    private String provinceId;

    /**
     * 车牌前缀，如"川"
     */
    @JsonProperty("provincePrefix")
    private String provincePrefix;

    /**
     * 界面上是否选中（本地状态）
     */
    private boolean selected;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvincePrefix() {
        return provincePrefix;
    }

    public void setProvincePrefix(String provincePrefix) {
        this.provincePrefix = provincePrefix;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
