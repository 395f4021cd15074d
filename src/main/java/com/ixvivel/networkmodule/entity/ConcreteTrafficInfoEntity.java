/*
 * Holds one open concrete-hauling listing as Jackson reads it from JSON: the time window, the
 * address, how many mixer and pump trucks are wanted, and the cargo owner's name, avatar, phone
 * and ID. Several fields take keys that differ from their names, so logo fills avatar, username
 * fills goodOwnerName, userid fills goodOwnerID and address fills addr. The listing ID is an int
 * while the owner ID is a string.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 砼运交易列表项
 * Same keys as ConcreteOrderEntity.
 */
public class ConcreteTrafficInfoEntity {

    /**
     * Listing ID; as a primitive it reads 0 when the key is absent, which looks the same as a real
     * 0.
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
     * 货主头像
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
     * 搅拌车数量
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
     * Kept as a String, the same type FollowInfoEntity and GoodOwnerInfoEntity use for userid, not
     * the int of getId.
     */
    public String getGoodOwnerID() {
        return goodOwnerID;
    }

    public void setGoodOwnerID(String goodOwnerID) {
        this.goodOwnerID = goodOwnerID;
    }
}
