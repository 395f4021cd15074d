/*
 * Holds one vehicle the user has registered for violation checks: its id, plate, plate-type code,
 * engine and frame numbers, and the latest violation totals. carNumType here is an int, while the
 * plate type in VioIndexByCarnumEntity and the request entities is a String, so moving it between
 * them takes String.valueOf or Integer.parseInt.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我的违章车辆
 */
public class ViolationTruckListItemEntity {

    @JsonProperty("id")
    private int id;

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
     * 发动机号
     */
    @JsonProperty("engine_num")
    private String engineNum;

    /**
     * 车架号
     */
    @JsonProperty("frame_num")
    private String frameNum;

    /**
     * 违章次数
     */
    @JsonProperty("total_count")
    private int totalCount;

    /**
     * 罚款合计
     */
    @JsonProperty("total_price")
    private String totalPrice;

    /**
     * 扣分合计
     */
    @JsonProperty("total_score")
    private String totalScore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * engineNum and frameNum hold whatever the server returns; how many characters a province
     * needs is described by VioRulesEntity and isn't enforced here.
     */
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

    /**
     * totalCount reads 0 both when there are no violations and when the key is missing.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
