/*
 * Holds one row of a goods listing as Jackson binds it from JSON, with each field tied by
 * @JsonProperty to its quoted key. Every key here also appears in SpecialTrafficGoodDetailEntity,
 * which adds nine more, such as price, pay_type and company_name. The same key can sit in
 * differently named fields in the two classes: userid goes into goodOwnerID here and into userID
 * there.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class SpecialTrafficListItemEntity {
	
	/**
	 * An int that stays 0 when the id key is missing, indistinguishable from an id of 0.
	 */
	@JsonProperty("id")
	private int id;
	
	@JsonProperty("logo")
	private String avatar;
	
	@JsonProperty("username")
	private String good_owner_name;
	
	@JsonProperty("userid")
	private String goodOwnerID;

	@JsonProperty("mobile")
	private String mobile;
	
	@JsonProperty("origin_address")
	private String origin_addr;
	
	@JsonProperty("dest_address")
	private String dest_addr;
	
	/**
	 * Truck length, type and load are plain strings holding whatever text the JSON gives; no unit
	 * or number parsing happens here.
	 */
	@JsonProperty("truck_length")
	private String truck_length;
	
	@JsonProperty("truck_type_name")
	private String truck_type_name;
	
	@JsonProperty("name")
	private String goodName;
	
	@JsonProperty("truck_load")
	private String truck_load;
	
	

	/**
	 * Accessors return and assign fields unchanged, so a null left by a missing key comes back as
	 * null.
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

	public String getOrigin_addr() {
		return origin_addr;
	}

	public void setOrigin_addr(String origin_addr) {
		this.origin_addr = origin_addr;
	}

	public String getDest_addr() {
		return dest_addr;
	}

	public void setDest_addr(String dest_addr) {
		this.dest_addr = dest_addr;
	}

	public String getTruck_length() {
		return truck_length;
	}

	public void setTruck_length(String truck_length) {
		this.truck_length = truck_length;
	}

	public String getTruck_type_name() {
		return truck_type_name;
	}

	public void setTruck_type_name(String truck_type_name) {
		this.truck_type_name = truck_type_name;
	}

	public String getTruck_load() {
		return truck_load;
	}

	public void setTruck_load(String truck_load) {
		this.truck_load = truck_load;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getGood_owner_name() {
		return good_owner_name;
	}

	public void setGood_owner_name(String good_owner_name) {
		this.good_owner_name = good_owner_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGoodOwnerID() {
		return goodOwnerID;
	}

	public void setGoodOwnerID(String goodOwnerID) {
		this.goodOwnerID = goodOwnerID;
	}
	
}
