/*
 * Summarises one vehicle's violations: plate, plate type, total fine, total points and the count
 * of unhandled records. All are kept as the Strings the server sends under camelCase keys. Nothing
 * here recomputes the totals from individual records, so they can disagree with a record list
 * fetched separately.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车辆违章汇总
 */
public class VioIndexByCarnumEntity {

    /**
     * 车牌号
     */
    @JsonProperty("plateNumber")
    private String plateNumber;

    /**
     * 车牌类型
     */
    @JsonProperty("carType")
    private String carType;

    /**
     * 罚款合计
     */
    @JsonProperty("totalFine")
    private String totalFine;

    /**
     * 扣分合计
     */
    @JsonProperty("totalPoints")
    private String totalPoints;

    /**
     * 未处理数
     */
    @JsonProperty("untreated")
    private String untreated;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTotalFine() {
        return totalFine;
    }

    public void setTotalFine(String totalFine) {
        this.totalFine = totalFine;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * untreated is a count held as text, so both "0" and null need handling when deciding whether
     * anything is left to process.
     */
    public String getUntreated() {
        return untreated;
    }

    public void setUntreated(String untreated) {
        this.untreated = untreated;
    }
}
