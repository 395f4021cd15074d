/*
 * Binds one concrete order entry from JSON with Jackson 1.x annotations. It holds the order id,
 * start and end times, address, owner name, phone, avatar and id, mixer and pump counts, and an
 * entry date. The counts read 0 and the strings read null when their keys are missing. Date and
 * time values stay as raw strings with no parsing.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class ConcreteOrderEntity {

    /**
     * Read from "id". A missing key leaves 0.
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
    private String addr;

    /**
     * Filled from the JSON key "logo", although the field and accessors are named avatar.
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
     * 搅拌机数量
     */
    @JsonProperty("mixer_num")
    private int mixerNum;
    /**
     * 泵车数量
     */
    @JsonProperty("pump_num")
    private int pumpNum;
    /**
     * 货主ID
     */
    @JsonProperty("userid")
    private String goodOwnerID;
    /**
     * 入驻时间
     */
    @JsonProperty("entry_date")
    private String entryDate;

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

    /**
     * The address comes from the "address" key but is stored as addr, so accessors use getAddr and
     * setAddr.
     */
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Reads "mixer_num". This class spells the field mixerNum, unlike the mexerNum field in the
     * detail class.
     */
    public int getMixerNum() {
        return mixerNum;
    }

    public void setMixerNum(int mixerNum) {
        this.mixerNum = mixerNum;
    }

    public int getPumpNum() {
        return pumpNum;
    }

    public void setPumpNum(int pumpNum) {
        this.pumpNum = pumpNum;
    }

    /**
     * The owner id comes from "userid" as a String and is not the int order id.
     */
    public String getGoodOwnerID() {
        return goodOwnerID;
    }

    public void setGoodOwnerID(String goodOwnerID) {
        this.goodOwnerID = goodOwnerID;
    }

    /**
     * Returns the "entry_date" text as received, with no date parsing.
     */
    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
