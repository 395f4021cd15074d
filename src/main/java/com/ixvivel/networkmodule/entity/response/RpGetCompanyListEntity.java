/*
 * Wraps a JSON response whose "message" array is decoded into a list of CompanyInfoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CompanyInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetCompanyListEntity {
    /**
     * An empty array gives an empty list and a missing key gives null. The getter hands out the
     * stored list itself.
     */
    @JsonProperty("message")
    private List<CompanyInfoEntity> companyInfoEntities;

    public List<CompanyInfoEntity> getCompanyInfoEntities() {
        return companyInfoEntities;
    }

    public void setCompanyInfoEntities(List<CompanyInfoEntity> companyInfoEntities) {
        this.companyInfoEntities = companyInfoEntities;
    }
}
