/*
 * Reads the avatar upload response, keeping only the url of the stored image.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 上传头像应答
 */
public class RpUploadImageEntity {

    /**
     * 头像地址
     */
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
