/*
 * Request body for ordering a violation-handling service for one plate. It has only the default
 * constructor, so each field must be filled through its setter before Jackson writes it. A setter
 * left uncalled sends null under that key, since Jackson includes nulls by default.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 违章代办下单 请求实体
 */
public class RqAddVioOrderEntity {

	@JsonProperty("userid")
	private String userid;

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
	 * 违章条数
	 */
	@JsonProperty("count")
	private String count;

	/**
	 * 代办人（服务商）ID
	 */
	@JsonProperty("dbr")
	private String dbr;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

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
	 * count is the number of violations kept as text, e.g. "3", like the fine and points totals
	 * beside it.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDbr() {
		return dbr;
	}

	public void setDbr(String dbr) {
		this.dbr = dbr;
	}
}
