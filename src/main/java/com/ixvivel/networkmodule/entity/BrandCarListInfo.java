/*
 * Describes one truck model within a brand as Jackson reads it from JSON; the field names copy the
 * server's snake_case keys, and RltBrandCarInfo groups lists of these under a series name. Prices
 * and tags arrive as strings, so any arithmetic or splitting is left to the caller.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 品牌车型信息
 */
public class BrandCarListInfo {

    /**
     * 车型ID
     */
    @JsonProperty("id")
    private int id;

    /**
     * 品牌ID
     */
    @JsonProperty("brand_id")
    private int brand_id;

    /**
     * 车型名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 车型图片
     */
    @JsonProperty("logo")
    private String logo;

    /**
     * 最低价（万元）
     */
    @JsonProperty("low_price")
    private String low_price;

    /**
     * 最高价（万元）
     */
    @JsonProperty("high_price")
    private String high_price;

    /**
     * 标签
     */
    @JsonProperty("tags")
    private String tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Refers to the owning brand by ID; the brand lists in this package carry brand IDs under
     * their own id key.
     */
    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returned as the raw string, so a missing key gives null rather than zero; parse it before
     * comparing with getHigh_price.
     */
    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
