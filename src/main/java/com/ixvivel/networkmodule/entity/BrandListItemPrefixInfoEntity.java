/*
 * Groups brand entries under one letter prefix. The JSON "data" array is bound to a list of
 * BrandListItemInfoEntity, and "prefix" is bound to a string.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class BrandListItemPrefixInfoEntity {

    /**
     * 品牌列表信息
     */
    @JsonProperty("data")
    private List<BrandListItemInfoEntity> brandListItemInfoEntities;
    /**
     * 品牌列表的字母前缀
     */
    @JsonProperty("prefix")
    private String prefix;

    /**
     * Returns the stored list itself, not a copy, so changes to it show up in this object. It is
     * null when "data" was absent.
     */
    public List<BrandListItemInfoEntity> getBrandListItemInfoEntities() {
        return brandListItemInfoEntities;
    }

    public void setBrandListItemInfoEntities(List<BrandListItemInfoEntity> brandListItemInfoEntities) {
        this.brandListItemInfoEntities = brandListItemInfoEntities;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
