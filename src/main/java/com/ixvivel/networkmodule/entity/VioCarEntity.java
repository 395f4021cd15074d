/*
 * Holds one traffic-violation record: place, time, offence, fine, points and a processing status,
 * each a String read from its key. Since Serializable is implemented and every field is a String,
 * a record can go through Java serialization whole. Amounts such as fine and point arrive as text
 * and are never parsed here.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 违章记录
 * Kept in VioOrderDetailEntity, which is Serializable, so this is too.
 */
public class VioCarEntity implements Serializable {

    @JsonProperty("id")
    private String id;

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
     * 违章地点
     */
    @JsonProperty("address")
    private String address;

    /**
     * 违章时间
     */
    @JsonProperty("time")
    private String time;

    /**
     * 违章行为
     */
    @JsonProperty("reason")
    private String reason;

    /**
     * 罚款（元）
     */
    @JsonProperty("fine")
    private String fine;

    /**
     * 扣分
     */
    @JsonProperty("point")
    private String point;

    /**
     * 处理状态："1"已处理
     */
    @JsonProperty("processStatus")
    private String processStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * fine stays text, so summing fines means parsing each one, and an empty or non-numeric value
     * makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * processStatus is compared as text, so "1" and the number 1 differ;
     * "1".equals(getProcessStatus()) stays correct even when the key was missing and the field is
     * null.
     */
    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }
}
