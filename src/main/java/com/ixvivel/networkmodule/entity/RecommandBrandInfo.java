/*
 * Holds one recommended brand with ID, name and logo; its keys and field types match
 * BrandListItemInfoEntity, but the two are separate classes, so values do not convert between them
 * automatically.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 推荐品牌
 */
public class RecommandBrandInfo {

    /**
     * 品牌ID
     */
    @JsonProperty("id")
    private int id;

    /**
     * 品牌名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 品牌logo
     */
    @JsonProperty("logo")
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
