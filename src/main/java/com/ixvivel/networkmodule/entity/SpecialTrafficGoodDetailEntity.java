/*
 * Holds one goods record read from JSON by Jackson. Each field's @JsonProperty names the key that
 * fills it, so keys such as logo, name or bz land in fields named otherwise, and renaming a field
 * leaves the mapping as it is. It repeats all eleven keys of SpecialTrafficListItemEntity and adds
 * nine more: company_name, company_address, start_time, zx_type, pay_type, price, bz, v_username
 * and v_mobile. The accessors only read and write fields.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class SpecialTrafficGoodDetailEntity {

	/**
	 * A primitive int, so a response lacking the id key leaves 0 here, which reads the same as a
	 * real id of 0.
	 */
	@JsonProperty("id")
	private int id;
	
	@JsonProperty("logo")
	private String avatar;
	
	/**
	 * 起始地
	 */
	@JsonProperty("origin_address")
	private String originAddr;
	
	/**
	 * 目的地
	 */
	@JsonProperty("dest_address")
	private String destAddr;
	
	/**
	 * 车长
	 */
	@JsonProperty("truck_length")
	private String truckLen;
	
	/**
	 * 车型
	 */
	@JsonProperty("truck_type_name")
	private String truckType;
	
	/**
	 * 载重
	 */
	@JsonProperty("truck_load")
	private String truckLoad;
	
	/**
	 * 货物名称
	 */
	@JsonProperty("name")
	private String goodName;
	
	/**
	 * 货主名称
	 */
	@JsonProperty("username")
	private String goodOwnerName;
	
	@JsonProperty("mobile")
	private String mobile;
	
	@JsonProperty("userid")
	private String userID;
	
	@JsonProperty("company_name")
	private String companyName;
	
	@JsonProperty("company_address")
	private String companyAddr;
	
	/**
	 * start_time is kept as the raw string; no date parsing happens here, so its format is
	 * whatever the JSON sends.
	 */
	@JsonProperty("start_time")
	private String startTime;
	
	/**
	 * Also an int, so an absent zx_type key leaves 0, and code branching on it cannot tell 0 from
	 * missing.
	 */
	@JsonProperty("zx_type")
	private int zxType;
	
	@JsonProperty("pay_type")
	private String payType;
	
	/**
	 * The price stays a string, so arithmetic or currency formatting needs parsing first, and null
	 * means the key was absent or null.
	 */
	@JsonProperty("price")
	private String goodPrice;
	
	@JsonProperty("bz")
	private String memo;
	
	@JsonProperty("v_username")
	private String vUsername;
	
	@JsonProperty("v_mobile")
	private String vMobile;

	/**
	 * Accessors return and assign fields unchanged: nothing is trimmed, validated or copied, so
	 * null or empty strings from the JSON pass straight through.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getOriginAddr() {
		return originAddr;
	}

	public void setOriginAddr(String originAddr) {
		this.originAddr = originAddr;
	}

	public String getDestAddr() {
		return destAddr;
	}

	public void setDestAddr(String destAddr) {
		this.destAddr = destAddr;
	}

	public String getTruckLen() {
		return truckLen;
	}

	public void setTruckLen(String truckLen) {
		this.truckLen = truckLen;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getTruckLoad() {
		return truckLoad;
	}

	public void setTruckLoad(String truckLoad) {
		this.truckLoad = truckLoad;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getGoodOwnerName() {
		return goodOwnerName;
	}

	public void setGoodOwnerName(String goodOwnerName) {
		this.goodOwnerName = goodOwnerName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddr() {
		return companyAddr;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getZxType() {
		return zxType;
	}

	public void setZxType(int zxType) {
		this.zxType = zxType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getvUsername() {
		return vUsername;
	}

	public void setvUsername(String vUsername) {
		this.vUsername = vUsername;
	}

	public String getvMobile() {
		return vMobile;
	}

	public void setvMobile(String vMobile) {
		this.vMobile = vMobile;
	}
}
