/*
 * Holds one bound truck's record as a Jackson 1.x bean. Each private field is tied to a snake_case
 * JSON key by @JsonProperty, and the getters and setters give plain access. It implements
 * Serializable, and every field is a String or an int, so a filled instance can be serialized
 * whole. Nothing here validates or converts values. Dates and load stay as the raw strings
 * received, and int fields read 0 when their key is absent or never set.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Java names differ from the wire keys in several places, for example userID for "userid",
 * checkinDate for "checkin_date" and companyID for "company_id". Match server JSON by the
 * annotation value, not by the field name.
 */
public class BindTruckInfoEntity implements Serializable {

    /**
     * 车主的id
     */
    @JsonProperty("userid")
    private String userID;
    /**
     * 车牌号
     */
    @JsonProperty("car_num")
    private String carNum;
    /**
     * 车牌类型
     */
    @JsonProperty("car_num_type")
    private int carNumType;
    /**
     * 所有权类型
     */
    @JsonProperty("car_type")
    private int carType;
    /**
     * 所有权单位
     */
    @JsonProperty("car_type_value")
    private String carTypeValue;
    /**
     * 注册日期
     */
    @JsonProperty("checkin_date")
    private String checkinDate;
    /**
     * 保险日期
     */
    @JsonProperty("insurance_date")
    private String insuranceDate;
    /**
     * 车架号
     */
    @JsonProperty("frame_num")
    private String frameNum;
    /**
     * 绑定车辆的ID
     */
    @JsonProperty("id")
    private int id;
    /**
     * 发动机号码
     */
    @JsonProperty("engine_num")
    private String engineNum;
    /**
     * 核定载重
     */
    @JsonProperty("car_load")
    private String carLoad;
    /**
     * 公司ID
     */
    @JsonProperty("company_id")
    private int companyID;
    /**
     * 公司名称
     */
    @JsonProperty("company_name")
    private String companyName;
    /**
     * 挂靠公司名称
     */
    @JsonProperty("custom_company_name")
    private String customCompanyName;

    /**
     * Returns the record's own "id" value, which is 0 if the JSON had no id. It is separate from
     * userID, a String read from "userid".
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * Holds the plate-type code as an int. A missing "car_num_type" leaves 0, which cannot be told
     * apart from an explicit 0.
     */
    public int getCarNumType() {
        return carNumType;
    }

    public void setCarNumType(int carNumType) {
        this.carNumType = carNumType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the date text exactly as received. No parsing or format check happens here, so
     * callers must parse it themselves.
     */
    public String getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public String getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public String getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    /**
     * Kept as a String rather than a number, so any unit or decimal text in "car_load" passes
     * through untouched.
     */
    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    /**
     * Returns 0 when "company_id" is absent. companyName is stored on its own, so the two are not
     * kept in sync by this class.
     */
    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    /**
     * Read from "custom_company_name" and held apart from companyName. Either can be set while the
     * other stays null.
     */
    public String getCustomCompanyName() {
        return customCompanyName;
    }

    public void setCustomCompanyName(String customCompanyName) {
        this.customCompanyName = customCompanyName;
    }
}
