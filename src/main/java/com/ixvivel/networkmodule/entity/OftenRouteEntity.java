/*
 * Stores one frequently used route as origin and destination ids, each split into province, city
 * and zone ints. It also holds the route's own id, the owner's String user id, an entry date and a
 * message text. Ids read 0 when their key is absent. The class is Serializable, with only String
 * and int fields.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class OftenRouteEntity implements Serializable {

    /**
     * The route record's own id. It is 0 if "id" is missing.
     */
    @JsonProperty("id")
    private int id;

    /**
     * The key is "origin_province_id", but the field is orginProvinceID, so its accessors are
     * getOrginProvinceID and setOrginProvinceID.
     */
    @JsonProperty("origin_province_id")
    private int orginProvinceID;

    @JsonProperty("origin_city_id")
    private int originCityID;

    @JsonProperty("origin_zone_id")
    private int originZoneID;

    @JsonProperty("dest_province_id")
    private int destProvinceID;

    @JsonProperty("dest_city_id")
    private int destCityID;

    @JsonProperty("dest_zone_id")
    private int destZoneID;

    /**
     * The owner id is a String read from "userid", unlike the int location ids.
     */
    @JsonProperty("userid")
    private String userID;

    /**
     * Entry date kept as the raw string from "entry_date".
     */
    @JsonProperty("entry_date")
    private String entryDate;

    /**
     * Free text from the "msg" key, null when absent.
     */
    @JsonProperty("msg")
    private String msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrginProvinceID() {
        return orginProvinceID;
    }

    public void setOrginProvinceID(int orginProvinceID) {
        this.orginProvinceID = orginProvinceID;
    }

    public int getOriginCityID() {
        return originCityID;
    }

    public void setOriginCityID(int originCityID) {
        this.originCityID = originCityID;
    }

    public int getOriginZoneID() {
        return originZoneID;
    }

    public void setOriginZoneID(int originZoneID) {
        this.originZoneID = originZoneID;
    }

    public int getDestProvinceID() {
        return destProvinceID;
    }

    public void setDestProvinceID(int destProvinceID) {
        this.destProvinceID = destProvinceID;
    }

    public int getDestCityID() {
        return destCityID;
    }

    public void setDestCityID(int destCityID) {
        this.destCityID = destCityID;
    }

    public int getDestZoneID() {
        return destZoneID;
    }

    public void setDestZoneID(int destZoneID) {
        this.destZoneID = destZoneID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
