/*
 * Holds the four integer inputs of a fee calculation request (amount, divide, pre-payment percent
 * and fee id) for JSON serialisation. Each value goes out under its @JsonProperty key.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 计费 实体类
 */
public class RqCalFeeEntity {

	@JsonProperty("money")
	private int money;

	@JsonProperty("divide")
	private int divide;

	@JsonProperty("pre_percent")
	private int prePercent;

	@JsonProperty("cal_fee_id")
	private int calFeeID;

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getDivide() {
		return divide;
	}

	public void setDivide(int divide) {
		this.divide = divide;
	}

	public int getPrePercent() {
		return prePercent;
	}

	public void setPrePercent(int prePercent) {
		this.prePercent = prePercent;
	}

	public int getCalFeeID() {
		return calFeeID;
	}

	public void setCalFeeID(int calFeeID) {
		this.calFeeID = calFeeID;
	}

	/**
	 * Arguments are stored unchanged in field order, with no check of range or sign; pre_percent
	 * becomes prePercent and cal_fee_id becomes calFeeID.
	 */
	public RqCalFeeEntity(int money, int divide, int pre_percent, int cal_fee_id){
		this.money = money;
		this.divide = divide;
		this.prePercent = pre_percent;
		this.calFeeID = cal_fee_id;
	}
}
