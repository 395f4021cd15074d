/*
 * Wraps a JSON response whose "message" array is decoded into a list of BrandCarListInfo items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.BrandCarListInfo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetFilterSearchCarListEntity {
    /**
     * The element type is BrandCarListInfo, whatever the field name suggests; null when absent.
     */
    @JsonProperty("message")
    private List<BrandCarListInfo> brandCarInfos;

    public List<BrandCarListInfo> getBrandCarInfos() {
        return brandCarInfos;
    }

    public void setBrandCarInfos(List<BrandCarListInfo> brandCarInfos) {
        this.brandCarInfos = brandCarInfos;
    }
}
