/*
 * Holds one uploaded credit-document image, with its record ID and the image address from the img
 * key.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 信用资料图片
 */
public class CreditPhotoEntity {

    /**
     * Record ID; 0 when the key is absent.
     */
    @JsonProperty("id")
    private int id;

    /**
     * 图片地址
     */
    @JsonProperty("img")
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
