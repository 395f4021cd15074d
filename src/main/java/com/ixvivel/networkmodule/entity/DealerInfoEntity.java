/*
 * Holds one dealer's details as Jackson reads them from JSON: company name, address, mobile and
 * landline numbers, quoted price, province, city and the brand it sells. Implementing Serializable
 * lets an instance go through Java serialization, so every field type must stay serializable; all
 * of them are String or int now.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 经销商信息
 * Passed between screens in a Bundle, so it is Serializable.
 */
public class DealerInfoEntity implements Serializable {

    /**
     * 经销商ID
     */
    @JsonProperty("id")
    private int mId;

    /**
     * 经销商名称
     */
    @JsonProperty("company_name")
    private String company_name;

    /**
     * 地址
     */
    @JsonProperty("address")
    private String address;

    /**
     * 手机
     */
    @JsonProperty("phone")
    private String phone;

    /**
     * 固定电话
     */
    @JsonProperty("gddh")
    private String gddh;

    /**
     * 报价
     */
    @JsonProperty("price")
    private String price;

    /**
     * 省份
     */
    @JsonProperty("province")
    private String province;

    /**
     * 城市
     */
    @JsonProperty("city")
    private String city;

    /**
     * 经营品牌
     */
    @JsonProperty("brand_name")
    private String brand_name;

    /**
     * Returns the dealer ID read from the id key, 0 when that key is absent.
     */
    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Landline number from the gddh key, held apart from the mobile in phone, so either may be
     * null on its own.
     */
    public String getGddh() {
        return gddh;
    }

    public void setGddh(String gddh) {
        this.gddh = gddh;
    }

    /**
     * Quote as the server's raw string, with no unit or number parsing applied here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Brand name as text only; this record carries no brand ID.
     */
    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
}
