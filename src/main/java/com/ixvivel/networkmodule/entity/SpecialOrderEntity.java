/*
 * Binds one special-line order from JSON with Jackson 1.x annotations. It holds the order id,
 * owner avatar, origin and destination addresses, truck length, type and load, goods name, and
 * owner name, phone and id, plus an entry date. Every field except id is a String, so length and
 * load values are not parsed here. Several fields keep snake_case Java names, and their accessors
 * follow them as written.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class SpecialOrderEntity {

    /**
     * Read from "id". A missing key leaves 0.
     */
    @JsonProperty("id")
    private int id;

    /**
     * 头像【货主】
     */
    @JsonProperty("logo")
    private String avatar;
    /**
     * 出发地
     */
    @JsonProperty("origin_address")
    private String origin_addr;
    /**
     * 目的地
     */
    @JsonProperty("dest_address")
    private String dest_addr;
    /**
     * 车长
     */
    @JsonProperty("truck_length")
    private String truck_length;
    /**
     * 车型
     */
    @JsonProperty("truck_type_name")
    private String truck_type_name;
    /**
     * 重量
     */
    @JsonProperty("truck_load")
    private String truck_load;
    /**
     * 货物名称
     */
    @JsonProperty("name")
    private String goodName;
    /**
     * 货主名称
     */
    @JsonProperty("username")
    private String good_owner_name;
    /**
     * 货主手机
     */
    @JsonProperty("mobile")
    private String mobile;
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

    /**
     * Filled from the JSON key "logo", not "avatar".
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The getter keeps the underscore name getOrigin_addr and returns the "origin_address" text.
     */
    public String getOrigin_addr() {
        return origin_addr;
    }

    public void setOrigin_addr(String origin_addr) {
        this.origin_addr = origin_addr;
    }

    public String getDest_addr() {
        return dest_addr;
    }

    public void setDest_addr(String dest_addr) {
        this.dest_addr = dest_addr;
    }

    public String getTruck_length() {
        return truck_length;
    }

    public void setTruck_length(String truck_length) {
        this.truck_length = truck_length;
    }

    public String getTruck_type_name() {
        return truck_type_name;
    }

    public void setTruck_type_name(String truck_type_name) {
        this.truck_type_name = truck_type_name;
    }

    /**
     * Returns the "truck_load" value as text. Any unit or decimal point stays inside the string.
     */
    public String getTruck_load() {
        return truck_load;
    }

    public void setTruck_load(String truck_load) {
        this.truck_load = truck_load;
    }

    /**
     * The goods name comes from the generic "name" key.
     */
    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    /**
     * The owner name comes from "username". It differs from goodOwnerID, which is read from
     * "userid".
     */
    public String getGood_owner_name() {
        return good_owner_name;
    }

    public void setGood_owner_name(String good_owner_name) {
        this.good_owner_name = good_owner_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the String owner id from "userid". It is not the int order id.
     */
    public String getGoodOwnerID() {
        return goodOwnerID;
    }

    public void setGoodOwnerID(String goodOwnerID) {
        this.goodOwnerID = goodOwnerID;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
