/*
 * Binds a financial service provider's id and display name from the keys "userid" and "username",
 * both as Strings that stay null when absent. It implements Serializable, and since its only
 * fields are Strings, Java serialization can write it whole.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 金融服务商
 */
public class SupplyEntity implements Serializable {

    /**
     * 服务商ID
     */
    @JsonProperty("userid")
    private String userid;

    /**
     * 服务商名称
     */
    @JsonProperty("username")
    private String username;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
