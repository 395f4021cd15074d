/*
 * Carries a full profile update for a user, from name, email, gender, birth date and id number to
 * a province, city and zone id, a street address and driving details such as licence type, driving
 * age, usual vehicle and usual load. Every field is a String or an Integer, so each one starts as
 * null.
 */
package com.ixvivel.networkmodule.entity.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 更新用户信息 请求实体
 * Only what is set is sent: unset fields stay null and are left out of the form,
 * so the server keeps their old values. Passed in a Bundle, so it is Serializable.
 */
public class RqUpdateUserinfoEntity implements Serializable {

	/**
	 * Keyed userid in lower case, matching the other update requests.
	 */
	@JsonProperty("userid")
	private String userID;

	/**
	 * 姓名
	 */
	@JsonProperty("username")
	private String userName;

	/**
	 * 邮箱
	 */
	@JsonProperty("email")
	private String email;

	/**
	 * 性别
	 */
	@JsonProperty("gender")
	private String gender;

	/**
	 * 出生日期
	 */
	@JsonProperty("birth_date")
	private String birthDate;

	/**
	 * 身份证号
	 */
	@JsonProperty("id_num")
	private String idNum;

	/**
	 * 省份ID
	 */
	@JsonProperty("province_id")
	private Integer provinceID;

	/**
	 * 城市ID
	 */
	@JsonProperty("city_id")
	private Integer cityID;

	/**
	 * 区县ID
	 */
	@JsonProperty("zone_id")
	private Integer zoneID;

	/**
	 * 详细地址
	 */
	@JsonProperty("area")
	private String area;

	/**
	 * 驾照类型
	 */
	@JsonProperty("driver_type")
	private String driverType;

	/**
	 * 驾龄
	 */
	@JsonProperty("drive_age")
	private String driverAge;

	/**
	 * 常驾车型
	 */
	@JsonProperty("normal_drive_type")
	private Integer normalDriveType;

	/**
	 * 常拉货物
	 */
	@JsonProperty("shipment")
	private String shipment;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getIDNum() {
		return idNum;
	}

	public void setIDNum(String idNum) {
		this.idNum = idNum;
	}

	/**
	 * Returns null until setProvinceID has run, so a caller that unboxes the result into an int
	 * needs a null check first.
	 */
	public Integer getProvinceID() {
		return provinceID;
	}

	/**
	 * Takes a primitive int, so once set the id cannot go back to null through this setter; 0
	 * would be sent as "0" in form parameters rather than left out. The city and zone setters
	 * follow the same rule.
	 */
	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}

	public Integer getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public Integer getZoneID() {
		return zoneID;
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	/**
	 * Kept as a string under drive_age, so whatever text the caller sets is passed through
	 * unchanged.
	 */
	public String getDriverAge() {
		return driverAge;
	}

	public void setDriverAge(String driverAge) {
		this.driverAge = driverAge;
	}

	/**
	 * Null until setNormalDriveType has run, like the region ids.
	 */
	public Integer getNormalDriveType() {
		return normalDriveType;
	}

	/**
	 * Boxes the int, e.g. 3 is stored as Integer 3 and becomes "3" as a form value.
	 */
	public void setNormalDriveType(int normalDriveType) {
		this.normalDriveType = normalDriveType;
	}

	public String getShipment() {
		return shipment;
	}

	public void setShipment(String shipment) {
		this.shipment = shipment;
	}
}
