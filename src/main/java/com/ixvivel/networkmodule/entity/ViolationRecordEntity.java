/*
 * Carries the result of a violation query for one plate: the totals plus the VioCarEntity records
 * under the key "data". totalCount is an int while the money and points totals are Strings. None
 * of the three is checked against the list, so totalCount and the list size can differ.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 违章查询结果
 */
public class ViolationRecordEntity {

    /**
     * 车牌号
     */
    @JsonProperty("car_num")
    private String carNum;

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

    /**
     * 违章记录
     */
    @JsonProperty("data")
    private List<VioCarEntity> vioCarEntities;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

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

    /**
     * Returns the list Jackson built, or null when "data" is missing, while an empty JSON array
     * gives an empty list, so callers must handle both.
     */
    public List<VioCarEntity> getVioCarEntities() {
        return vioCarEntities;
    }

    public void setVioCarEntities(List<VioCarEntity> vioCarEntities) {
        this.vioCarEntities = vioCarEntities;
    }
}
