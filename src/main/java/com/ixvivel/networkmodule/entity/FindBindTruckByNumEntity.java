/*
 * Holds the full record returned when a bound truck is looked up, bound from JSON through Jackson
 * 1.x annotations. Besides the truck's plate, type, ownership, date, frame, engine and load data,
 * it carries a status code, the bound driver's name and ID number, bind and entry dates, and
 * company data. It is Serializable, and all fields are Strings or ints. Int fields read 0 and
 * strings read null when their keys are absent. Nothing is validated or parsed.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Its field set extends the one in BindTruckInfoEntity with status, driver, bind date and entry
 * date keys. The two classes share no code, so a key change must be made in both.
 */
public class FindBindTruckByNumEntity implements Serializable {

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
     * 车辆的状态
     */
    @JsonProperty("status")
    private int status;
    /**
     * 绑定车的司机用户名
     */
    @JsonProperty("c_username")
    private String driverUserName;
    /**
     * 司机身份证号
     */
    @JsonProperty("c_id_num")
    private String driverIDNum;
    /**
     * 绑定日期
     */
    @JsonProperty("bind_date")
    private String bindDate;
    /**
     * 入驻日期
     */
    @JsonProperty("entry_date")
    private String entryDate;
    /**
     * 公司名称
     */
    @JsonProperty("company_name")
    private String companyName;
    /**
     * 公司ID
     */
    @JsonProperty("company_id")
    private int companyID;
    /**
     * 挂靠公司名称
     */
    @JsonProperty("custom_company_name")
    private String customCompanyName;


    /**
     * Returns the bound record's "id", 0 when absent. The owner id is the separate String read
     * from "userid".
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
     * Plate type as an int code read from "car_num_type". Absent means 0.
     */
    public int getCarNumType() {
        return carNumType;
    }

    public void setCarNumType(int carNumType) {
        this.carNumType = carNumType;
    }

    /**
     * Returns 0 if "company_id" was not in the JSON. The name is held separately in companyName.
     */
    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    /**
     * The raw "entry_date" text, kept apart from bindDate and checkinDate. None of the three is
     * parsed here.
     */
    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    /**
     * An int status code from "status". This class gives the values no meaning, so callers decide
     * how to read 0, which is also what an absent key yields.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The driver's user name comes from "c_username". It is not userID, which is read from
     * "userid".
     */
    public String getDriverUserName() {
        return driverUserName;
    }

    public void setDriverUserName(String driverUserName) {
        this.driverUserName = driverUserName;
    }

    /**
     * Read from "c_id_num" as a String, so leading zeros or letters in the number are kept.
     */
    public String getDriverIDNum() {
        return driverIDNum;
    }

    public void setDriverIDNum(String driverIDNum) {
        this.driverIDNum = driverIDNum;
    }

    /**
     * Returns the "bind_date" text as received. Comparing dates requires parsing by the caller.
     */
    public String getBindDate() {
        return bindDate;
    }

    public void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }

    /**
     * Read from "company_name". It is independent of customCompanyName from "custom_company_name",
     * and either may be null.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCustomCompanyName() {
        return customCompanyName;
    }

    public void setCustomCompanyName(String customCompanyName) {
        this.customCompanyName = customCompanyName;
    }
}
