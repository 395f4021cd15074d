/*
 * Holds one row of a bulk-freight history list as Jackson maps it from the server's JSON, each
 * field bound to the snake_case key named in its @JsonProperty. A key missing from the response
 * leaves a String field null and id at 0.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 大宗物流历史列表项
 * Same keys as SpecialTrafficListItemEntity.
 */
public class SpecialTrafficHistoryListInfoEntity {

    /**
     * id is the only numeric field, and a missing id reads as 0, which can't be told apart from a
     * real id of 0.
     */
    @JsonProperty("id")
    private int id;

    /**
     * 出发地
     */
    @JsonProperty("origin_address")
    private String originAddr;

    /**
     * 目的地
     */
    @JsonProperty("dest_address")
    private String destAddr;

    /**
     * 车长
     */
    @JsonProperty("truck_length")
    private String truckLength;

    /**
     * 车型
     */
    @JsonProperty("truck_type_name")
    private String truckTypeName;

    /**
     * 载重
     */
    @JsonProperty("truck_load")
    private String truckLoad;

    /**
     * 货物名称
     */
    @JsonProperty("name")
    private String goodName;

    /**
     * 发布时间
     */
    @JsonProperty("entry_date")
    private String entryDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOriginAddr() {
        return originAddr;
    }

    public void setOriginAddr(String originAddr) {
        this.originAddr = originAddr;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(String truckLength) {
        this.truckLength = truckLength;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
    }

    public String getTruckLoad() {
        return truckLoad;
    }

    public void setTruckLoad(String truckLoad) {
        this.truckLoad = truckLoad;
    }

    /**
     * The JSON key behind this value is "name", set by the annotation on the field rather than
     * derived from goodName.
     */
    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    /**
     * entryDate is kept as the raw text from the server; nothing here parses it as a date, so any
     * format check falls to the reader.
     */
    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
