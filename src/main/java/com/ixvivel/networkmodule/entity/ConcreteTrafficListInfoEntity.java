/*
 * Holds one entry of the concrete-hauling history list as Jackson reads it: location, time window,
 * requested mixer and pump counts, and the posting date. It uses the same start_time, end_time,
 * mixer_num and pump_num keys as ConcreteTrafficInfoEntity, but names the counts mixerNums and
 * pumpNums and carries entry_date instead of owner details.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 砼运交易历史列表项
 */
public class ConcreteTrafficListInfoEntity {

    /**
     * Posting ID, left at 0 by Jackson when the id key is missing.
     */
    @JsonProperty("id")
    private int id;

    /**
     * 地址
     */
    @JsonProperty("address")
    private String address;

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
     * 搅拌车数量
     */
    @JsonProperty("mixer_num")
    private int mixerNums;

    /**
     * 泵车数量
     */
    @JsonProperty("pump_num")
    private int pumpNums;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
     * Count of mixer trucks from mixer_num; the plural accessor name differs from
     * ConcreteTrafficInfoEntity.getMixerNum.
     */
    public int getMixerNums() {
        return mixerNums;
    }

    public void setMixerNums(int mixerNums) {
        this.mixerNums = mixerNums;
    }

    public int getPumpNums() {
        return pumpNums;
    }

    public void setPumpNums(int pumpNums) {
        this.pumpNums = pumpNums;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
