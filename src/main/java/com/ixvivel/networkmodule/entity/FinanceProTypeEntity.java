/*
 * Describes one finance product entry bound from JSON. It holds an int id plus a name, monthly
 * payment, bond and down-payment percentage. The last three are kept as strings exactly as
 * received. The class is Serializable, and every field is a String or int.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

//金融产品
public class FinanceProTypeEntity implements Serializable {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("monthly_pay")
    private String monthlyPay;


    @JsonProperty("bond")
    private String bond;

    /**
     * Bound from "pre_percent" and kept as text, so callers must parse it before using it as a
     * number.
     */
    @JsonProperty("pre_percent")
    private String prePercent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrePercent() {
        return prePercent;
    }

    public void setPrePercent(String prePercent) {
        this.prePercent = prePercent;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getMonthlyPay() {
        return monthlyPay;
    }

    public void setMonthlyPay(String monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
