/*
 * Carries one order record as Jackson binds it from JSON, with each of its seventeen String fields
 * tied by @JsonProperty to the key in quotes. The keys match VioOrderDetailEntity except that
 * vioInfoList is absent, so this type holds no list. Because it is Serializable and has only
 * String fields, an instance can be written and read whole by Java serialization.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VioOrderEntity implements Serializable {
	@JsonProperty("id")
	private String id;

	@JsonProperty("plateNumber")
	private String plateNumber;

	@JsonProperty("carType")
	private String carType;

	/**
	 * Fine, points and count are kept as the raw strings from the JSON, so sums or comparisons
	 * need parsing first and must allow for null when a key is missing.
	 */
	@JsonProperty("totalFine")
	private String totalFine;

	@JsonProperty("totalPoints")
	private String totalPoints;

	@JsonProperty("count")
	private String count;

	@JsonProperty("userid")
	private String userid;

	@JsonProperty("gxsj")
	private String gxsj;

	@JsonProperty("ddbh")
	private String ddbh;

	@JsonProperty("code")
	private String code;

	@JsonProperty("zfje")
	private String zfje;

	@JsonProperty("zffs")
	private String zffs;

	@JsonProperty("fwf")
	private String fwf;

	@JsonProperty("dbr")
	private String dbr;

	@JsonProperty("dbrmc")
	private String dbrmc;

	@JsonProperty("zt")
	private String zt;

	@JsonProperty("dbrlxfs")
	private String dbrlxfs;

	/**
	 * Getters and setters pass values through unchanged; an instance made by the implicit no-arg
	 * constructor starts with every field null until it is set.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDdbh() {
		return ddbh;
	}

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getZfje() {
		return zfje;
	}

	public void setZfje(String zfje) {
		this.zfje = zfje;
	}

	public String getZffs() {
		return zffs;
	}

	public void setZffs(String zffs) {
		this.zffs = zffs;
	}

	public String getFwf() {
		return fwf;
	}

	public void setFwf(String fwf) {
		this.fwf = fwf;
	}

	public String getDbr() {
		return dbr;
	}

	public void setDbr(String dbr) {
		this.dbr = dbr;
	}

	public String getDbrmc() {
		return dbrmc;
	}

	public void setDbrmc(String dbrmc) {
		this.dbrmc = dbrmc;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getDbrlxfs() {
		return dbrlxfs;
	}

	public void setDbrlxfs(String dbrlxfs) {
		this.dbrlxfs = dbrlxfs;
	}


}
