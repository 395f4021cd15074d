/*
 * Holds one loan application record as Jackson reads it: ID, province and city names, amount,
 * creation time and processing status. Every field, including the ID and the amount, is a String,
 * so a missing key gives null and numbers must be parsed before any arithmetic.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 贷款申请记录
 */
public class ServiceBaoxianLoanEntity {

    /**
     * 申请ID
     */
    @JsonProperty("id")
    private String id;

    /**
     * 省份
     */
    @JsonProperty("province_name")
    private String province_name;

    /**
     * 城市
     */
    @JsonProperty("city_name")
    private String city_name;

    /**
     * 金额
     */
    @JsonProperty("total_money")
    private String total_money;

    /**
     * 申请时间（毫秒时间戳字符串）
     */
    @JsonProperty("create_time")
    private String create_time;

    /**
     * 处理状态
     */
    @JsonProperty("status")
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Amount exactly as the server sent it; no unit or decimal handling happens here.
     */
    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Status text passed through untouched; the class defines no status values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
