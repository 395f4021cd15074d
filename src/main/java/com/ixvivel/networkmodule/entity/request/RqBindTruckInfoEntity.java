/*
 * Carries the data for binding a vehicle to a user: plate number and plate type, company, vehicle
 * type, engine and frame numbers, and insurance and check-in dates. Jackson's @JsonProperty gives
 * each field its snake_case JSON key. Most values enter through the constructor, and each can be
 * changed later through its plain setter.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 绑定车辆信息 实体类
 */
public class RqBindTruckInfoEntity {
    @JsonProperty("userid")
    private String userID;

    @JsonProperty("car_num")
    private String carNum;

    /**
     * Plate type is an int code, separate from the plate text held in carNum.
     */
    @JsonProperty("car_num_type")
    private int carNumType;

    /**
     * This id has no constructor parameter, so it keeps its int default of 0 until setCompanyID is
     * called.
     */
    @JsonProperty("company_id")
    private int companyID;

    /**
     * Filled by the constructor's company_name argument, but sent under the key
     * custom_company_name.
     */
    @JsonProperty("custom_company_name")
    private String customCompanyName;

    /**
     * The vehicle type travels as this int plus a free-text companion in carTypeValue under
     * car_type_value; nothing here keeps the two consistent.
     */
    @JsonProperty("car_type")
    private int carType;

    @JsonProperty("engine_num")
    private String engineNum;

    @JsonProperty("frame_num")
    private String frameNum;

    @JsonProperty("car_type_value")
    private String carTypeValue;

    /**
     * Both dates are kept as Strings and passed through as given, with no parsing or format check.
     */
    @JsonProperty("insurance_date")
    private String insuranceDate;

    @JsonProperty("checkin_date")
    private String checkinDate;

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

    public int getCarNumType() {
        return carNumType;
    }

    public void setCarNumType(int carNumType) {
        this.carNumType = carNumType;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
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

    public String getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public String getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public String getCustomCompanyName() {
        return customCompanyName;
    }

    public void setCustomCompanyName(String customCompanyName) {
        this.customCompanyName = customCompanyName;
    }

    /**
     * Takes ten values. The fourth, company_name, goes to customCompanyName, and every other
     * argument goes to the field of the same meaning. Declaring this constructor removes Java's
     * implicit no-argument one.
     */
    public RqBindTruckInfoEntity(String user_id, String car_num, int car_num_type, String company_name, int car_type, String engine_num, String frame_num, String car_type_value, String insurance_date, String checkin_date) {
        this.userID = user_id;
        this.carNum = car_num;
        this.carNumType = car_num_type;
        this.customCompanyName = company_name;
        this.carType = car_type;
        this.engineNum = engine_num;
        this.frameNum = frame_num;
        this.carTypeValue = car_type_value;
        this.insuranceDate = insurance_date;
        this.checkinDate = checkin_date;
    }
}
