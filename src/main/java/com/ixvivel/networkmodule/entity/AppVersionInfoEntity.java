/*
 * Holds the app version record the server returns; Jackson fills each field from the JSON key
 * named in its @JsonProperty, so version_id lands in versionID.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * App版本信息
 */
public class AppVersionInfoEntity {

    /**
     * 版本号，与客户端versionCode比较
     */
    @JsonProperty("version_id")
    private int versionID;

    /**
     * 安装包下载地址
     */
    @JsonProperty("url")
    private String url;

    /**
     * Stays 0 when the response has no version_id key, because Jackson leaves the int at its
     * default.
     */
    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
