/*
 * Gathers what a violation lookup needs to identify a vehicle (plate number, plate type, engine
 * number and frame number) along with the requesting user id. Each value is serialised under its
 * @JsonProperty snake_case key.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 违章记录查询 实体类
 */
public class RqGetViolationRecordEntity {

    @JsonProperty("car_num")
    private String carNum;

    /**
     * Plate type is an int code, matching the car_num_type field of RqBindTruckInfoEntity.
     */
    @JsonProperty("car_num_type")
    private int carNumType;

    @JsonProperty("engine_num")
    private String engineNum;

    @JsonProperty("frame_num")
    private String frameNum;

    @JsonProperty("userid")
    private String userID;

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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The order is plate, plate type, engine number, frame number, then user id, and the values
     * are stored unchanged. This is the only constructor.
     */
    public RqGetViolationRecordEntity(String car_num, int car_num_type, String engine_num, String frame_num, String user_id){
        this.carNum = car_num;
        this.carNumType = car_num_type;
        this.engineNum = engine_num;
        this.frameNum = frame_num;
        this.userID = user_id;
    }
}
