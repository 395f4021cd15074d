/*
 * Holds the editable details of an already bound vehicle, addressed by its numeric id rather than
 * by plate or user. It has plate type, vehicle type and its text value, engine and frame numbers,
 * check-in and insurance dates, and a custom company name. Values arrive through the constructor
 * and are serialised under their @JsonProperty keys.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 修改车辆绑定信息 实体类
 */
public class RqModifyTruckinfoEntity {

    /**
     * The vehicle is picked out only by this id under the key id; no plate number or user id is
     * sent.
     */
    @JsonProperty("id")
    private int truckID;

    @JsonProperty("car_num_type")
    private int carNumType;

    @JsonProperty("car_type")
    private int carType;

    @JsonProperty("car_type_value")
    private String carTypeValue;

    @JsonProperty("engine_num")
    private String engineNum;

    @JsonProperty("frame_num")
    private String frameNum;

    /**
     * Dates stay Strings and are passed through unparsed.
     */
    @JsonProperty("checkin_date")
    private String checkinDate;

    @JsonProperty("insurance_date")
    private String insuranceDate;

    /**
     * Takes the constructor's company_name argument, but is sent under custom_company_name.
     */
    @JsonProperty("custom_company_name")
    private String customCompanyName;

    public int getTruckID() {
        return truckID;
    }

    public void setTruckID(int truckID) {
        this.truckID = truckID;
    }

    public int getCarNumType() {
        return carNumType;
    }

    public void setCarNumType(int carNumType) {
        this.carNumType = carNumType;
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

    public String getCustomCompanyName() {
        return customCompanyName;
    }

    public void setCustomCompanyName(String customCompanyName) {
        this.customCompanyName = customCompanyName;
    }

    /**
     * Arguments fill the fields in this order: id, plate type, vehicle type, type text, engine
     * number, frame number, check-in date, insurance date, company name. Note that check-in comes
     * before insurance. This is the only constructor.
     */
    public RqModifyTruckinfoEntity(int truck_id, int cart_num_type, int car_type, String car_type_value, String engine_num, String frame_num, String checkin_date, String insurance_date, String company_name){
        this.truckID = truck_id;
        this.carNumType = cart_num_type;
        this.carType = car_type;
        this.carTypeValue = car_type_value;
        this.engineNum = engine_num;
        this.frameNum = frame_num;
        this.checkinDate = checkin_date;
        this.insuranceDate = insurance_date;
        this.customCompanyName = company_name;
    }
}
