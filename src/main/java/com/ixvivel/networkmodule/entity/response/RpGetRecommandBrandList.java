/*
 * Wraps a JSON response whose "message" array is decoded into a list of RecommandBrandInfo items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.RecommandBrandInfo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetRecommandBrandList {
    /**
     * Null when "message" is absent. The setter stores the given list reference as is.
     */
    @JsonProperty("message")
    private List<RecommandBrandInfo> recommandBrandInfoList;

    public List<RecommandBrandInfo> getRecommandBrandInfoList() {
        return recommandBrandInfoList;
    }

    public void setRecommandBrandInfoList(List<RecommandBrandInfo> recommandBrandInfoList) {
        this.recommandBrandInfoList = recommandBrandInfoList;
    }
}
