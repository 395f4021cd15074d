/*
 * Binds one concrete order's detail view from JSON through Jackson 1.x @JsonProperty annotations.
 * It covers timing, address, owner and company contact data, equipment counts, volume, payment
 * type, and a second name and phone pair read from the "v_" keys. Counts and codes are ints that
 * read 0 when absent, and text fields read null. Several Java names do not match their keys, so
 * lookups should follow the annotations.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class ConcreteGoodDetailEntity {

    /**
     * Bound from "id". As an int it cannot be null, and a missing key leaves 0.
     */
    @JsonProperty("id")
    private int id;
    /**
     * 开始时间
     */
    @JsonProperty("start_time")
    private String startTime;
    /**
     * 结束时间
     */
    @JsonProperty("end_time")
    private String endTime;
    /**
     * 地址
     */
    @JsonProperty("address")
    private String address;

    /**
     * The JSON "logo" key fills avatar, so code that needs that value reads it through getAvatar.
     */
    @JsonProperty("logo")
    private String avatar;
    /**
     * 货主名称
     */
    @JsonProperty("username")
    private String goodOwnerName;
    /**
     * 货主电话
     */
    @JsonProperty("mobile")
    private String mobile;
    /**
     * 公司名称
     */
    @JsonProperty("company_name")
    private String companyName;
    /**
     * 公司地址
     */
    @JsonProperty("company_address")
    private String companyAddr;
    /**
     * 搅拌机数量
     */
    @JsonProperty("mixer_num")
    private int mexerNum;
    /**
     * 泵车数量
     */
    @JsonProperty("pump_num")
    private int pumpNum;
    /**
     * 账期
     */
    @JsonProperty("zq")
    private int lease;
    /**
     * 方量
     */
    @JsonProperty("volume")
    private int volum;
    /**
     * 支付方式
     */
    @JsonProperty("pay_type")
    private int payType;
    /**
     * 业务员电话
     */
    @JsonProperty("v_mobile")
    private String vMobile;
    /**
     * 货主ID
     */
    @JsonProperty("userid")
    private String ownerID;
    /**
     * 业务员用户名
     */
    @JsonProperty("v_username")
    private String vUsername;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGoodOwnerName() {
        return goodOwnerName;
    }

    public void setGoodOwnerName(String goodOwnerName) {
        this.goodOwnerName = goodOwnerName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }

    /**
     * Reads the "mixer_num" value. The Java name is mexerNum, but the wire key is mixer_num.
     */
    public int getMexerNum() {
        return mexerNum;
    }

    public void setMexerNum(int mexerNum) {
        this.mexerNum = mexerNum;
    }

    public int getPumpNum() {
        return pumpNum;
    }

    public void setPumpNum(int pumpNum) {
        this.pumpNum = pumpNum;
    }

    /**
     * The owner's phone from "mobile". It is separate from vMobile, which comes from "v_mobile".
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Bound from the JSON key "zq", not "lease". It holds an int, so 0 stands for both an absent
     * key and a zero value.
     */
    public int getLease() {
        return lease;
    }

    public void setLease(int lease) {
        this.lease = lease;
    }

    /**
     * Bound from "volume" and held as an int, so the volume is kept as a whole number.
     */
    public int getVolum() {
        return volum;
    }

    public void setVolum(int volum) {
        this.volum = volum;
    }

    /**
     * An int code from "pay_type". This class attaches no meaning to its values and does not check
     * their range.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * The owner id comes from "userid" as a String, unlike the int id of the order itself.
     */
    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    /**
     * The accessor name has a lowercase v after get, matching the field vUsername. The value comes
     * from "v_username" and pairs with getvMobile.
     */
    public String getvUsername() {
        return vUsername;
    }

    public void setvUsername(String vUsername) {
        this.vUsername = vUsername;
    }

    public String getvMobile() {
        return vMobile;
    }

    public void setvMobile(String vMobile) {
        this.vMobile = vMobile;
    }
}
