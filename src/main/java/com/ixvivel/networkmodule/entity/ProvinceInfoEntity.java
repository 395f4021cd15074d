/*
 * Holds one province with its ID and name, the top of the province, city and district chain;
 * CityInfoEntity points back here through the shared province_id key.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 省份信息
 */
public class ProvinceInfoEntity {

    /**
     * 省份ID
     */
    @JsonProperty("province_id")
    private int provinceID;

    /**
     * 省份名称
     */
    @JsonProperty("province_name")
    private String provinceName;

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
