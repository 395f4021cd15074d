/*
 * Holds one province's rule for how much of the engine number and frame number a violation query
 * needs, keyed by provinceId. The lengths are Strings, not ints, so each value is kept exactly as
 * the server sends it and must be parsed by whoever applies the rule.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 违章查询规则
 * "-1" needs the whole number, "0" none, "6" the last six characters.
 */
public class VioRulesEntity {

    /**
     * 省份ID
     */
    @JsonProperty("provinceId")
    private String provinceId;

    /**
     * 发动机号位数
     */
    @JsonProperty("engineNoLength")
    private String engineNoLength;

    /**
     * 车架号位数
     */
    @JsonProperty("vinlength")
    private String vinlength;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getEngineNoLength() {
        return engineNoLength;
    }

    public void setEngineNoLength(String engineNoLength) {
        this.engineNoLength = engineNoLength;
    }

    public String getVinlength() {
        return vinlength;
    }

    public void setVinlength(String vinlength) {
        this.vinlength = vinlength;
    }
}
