/*
 * Wraps a JSON response whose "message" array is decoded into a list of
 * BrandListItemPrefixInfoEntity, with each array element becoming one list item.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.BrandListItemPrefixInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetBrandListEntity {
    /**
     * The getter returns the stored list itself, so changes a caller makes show up in this object.
     * It is null when the key is absent.
     */
    @JsonProperty("message")
    private List<BrandListItemPrefixInfoEntity> brandListItemPrefixInfoEntities;

    public List<BrandListItemPrefixInfoEntity> getBrandListItemPrefixInfoEntities() {
        return brandListItemPrefixInfoEntities;
    }

    public void setBrandListItemPrefixInfoEntities(List<BrandListItemPrefixInfoEntity> brandListItemPrefixInfoEntities) {
        this.brandListItemPrefixInfoEntities = brandListItemPrefixInfoEntities;
    }
}
