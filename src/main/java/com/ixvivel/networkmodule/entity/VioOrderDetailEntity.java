/*
 * Carries one order record bound from JSON by Jackson through @JsonProperty. It has the same
 * seventeen keys as VioOrderEntity plus vioInfoList, an array read into a list of VioCarEntity.
 * All seventeen scalar values, including totalFine, totalPoints and count, are held as strings, so
 * callers parse them before any arithmetic. Because it implements Serializable, Java serialization
 * writes every field, including the list and each of its elements.
 */
package com.ixvivel.networkmodule.entity;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class VioOrderDetailEntity implements Serializable {
	@JsonProperty("id")
	private String id;

	@JsonProperty("plateNumber")
	private String plateNumber;

	@JsonProperty("carType")
	private String carType;

	/**
	 * totalFine and totalPoints arrive as text; a null here means the key was absent or null, not
	 * a zero total.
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
	 * Serializing this object also serializes this list, so the list and every VioCarEntity in it
	 * must be serializable, or writeObject fails with NotSerializableException.
	 */
	@JsonProperty("vioInfoList")
	private List<VioCarEntity> vioInfoList;

	/**
	 * Accessors read and write fields as they are; none trims, parses or checks the values.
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

	/**
	 * Returns the stored list, not a copy; adding or removing elements through it changes this
	 * order.
	 */
	public List<VioCarEntity> getVioInfoList() {
		return vioInfoList;
	}

	public void setVioInfoList(List<VioCarEntity> vioInfoList) {
		this.vioInfoList = vioInfoList;
	}
}
