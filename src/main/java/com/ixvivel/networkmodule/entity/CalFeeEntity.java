/*
 * Carries the four figures of a fee calculation, each bound from its snake_case JSON key. All four
 * are kept as Strings, so no arithmetic or rounding happens here, and callers must parse them
 * before computing.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class CalFeeEntity {

    /**
     * 月供
     */
    @JsonProperty("monthly_pay")
    private String monthlyPay;
    /**
     * 首付
     */
    @JsonProperty("pre_money")
    private String preMoney;
    /**
     * 按揭成数
     */
    @JsonProperty("divide")
    private String divide;
    /**
     * 保证金
     */
    @JsonProperty("bond")
    private String bond;

    public String getMonthlyPay() {
        return monthlyPay;
    }

    public void setMonthlyPay(String monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public String getPreMoney() {
        return preMoney;
    }

    public void setPreMoney(String preMoney) {
        this.preMoney = preMoney;
    }

    /**
     * Returns the raw "divide" text. Its number format is whatever the JSON held.
     */
    public String getDivide() {
        return divide;
    }

    public void setDivide(String divide) {
        this.divide = divide;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }
}
