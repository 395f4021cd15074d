/*
 * Carries the user's position: longitude and latitude under the short keys lng and lat, plus a
 * free-text address.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 上传用户位置 请求实体
 */
public class RqSubmitUserPosEntity {

	/**
	 * 经度
	 */
	@JsonProperty("lng")
	private double longitude;

	/**
	 * 纬度
	 */
	@JsonProperty("lat")
	private double latitude;

	/**
	 * 地址
	 */
	@JsonProperty("address")
	private String address;

	/**
	 * Both coordinates are primitive doubles, so an unset one is written as 0.0 rather than left
	 * out; only the address can stay null.
	 */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
