/*
 * Holds a transport company's ID and name; Jackson fills companyID from the plain id key and name
 * from name.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 运输公司信息
 */
public class CompanyInfoEntity {

    /**
     * 公司ID
     */
    @JsonProperty("id")
    private int companyID;

    /**
     * 公司名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * Returns 0 if the response lacked the id key.
     */
    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
