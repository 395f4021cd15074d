/*
 * Holds a frequently run route for a user as a request body: origin and destination, each given as
 * province, city and zone ids, plus the user id. Each field's codehaus Jackson @JsonProperty sets
 * its snake_case JSON key, so the Java names never reach the wire. The getters and setters only
 * read and write the matching field.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 添加常跑线路 实体类
 */
public class RqAddOftenRouteEntity {
	@JsonProperty("origin_province_id")
	private int originProvinceID;
	
	@JsonProperty("origin_city_id")
	private int originCityID;

	/**
	 * The getter and setter keep this field's Java spelling, while the JSON key stays
	 * origin_zone_id.
	 */
	@JsonProperty("origin_zone_id")
	private int orginZoneID;
	
	@JsonProperty("dest_province_id")
	private int destProvinceID;

	@JsonProperty("dest_city_id")
	private int destCityID;
	
	@JsonProperty("dest_zone_id")
	private int destZoneID;

	/**
	 * Unlike the numeric place ids, the user id is a String, and it is sent under the key userid.
	 */
	@JsonProperty("userid")
	private String userID;

	public int getOriginProvinceID() {
		return originProvinceID;
	}

	public void setOriginProvinceID(int originProvinceID) {
		this.originProvinceID = originProvinceID;
	}

	public int getOriginCityID() {
		return originCityID;
	}

	public void setOriginCityID(int originCityID) {
		this.originCityID = originCityID;
	}

	public int getOrginZoneID() {
		return orginZoneID;
	}

	public void setOrginZoneID(int orginZoneID) {
		this.orginZoneID = orginZoneID;
	}

	public int getDestProvinceID() {
		return destProvinceID;
	}

	public void setDestProvinceID(int destProvinceID) {
		this.destProvinceID = destProvinceID;
	}

	public int getDestCityID() {
		return destCityID;
	}

	public void setDestCityID(int destCityID) {
		this.destCityID = destCityID;
	}

	public int getDestZoneID() {
		return destZoneID;
	}

	public void setDestZoneID(int destZoneID) {
		this.destZoneID = destZoneID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Arguments fill the fields in declaration order: origin province, city and zone, then
	 * destination province, city and zone, then the user. Because a constructor is declared, Java
	 * adds no implicit no-argument one.
	 */
	public RqAddOftenRouteEntity(int origin_pro_id, int origin_city_id, int origin_zone_id, int dest_pro_id, int dest_city_id, int dest_zone_id, String user_id) {
		this.originProvinceID = origin_pro_id;
		this.originCityID = origin_city_id;
		this.orginZoneID = origin_zone_id;
		this.destProvinceID = dest_pro_id;
		this.destCityID = dest_city_id;
		this.destZoneID = dest_zone_id;
		this.userID = user_id;
	}
}
