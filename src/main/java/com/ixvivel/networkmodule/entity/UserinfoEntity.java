/*
 * Holds one user's profile as Jackson maps it from a JSON object, each field bound to the
 * snake_case key in its @JsonProperty. Identity and contact data sit beside address and driver
 * data. The address is stored both as province, city and zone ids and as their names, and nothing
 * here keeps a name matched to its id. Ints read 0 and Strings null when a key is absent, so 0 is
 * the only sign that a province, city, zone or drive-type id is missing.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户信息
 */
public class UserinfoEntity {

    /**
     * 用户ID
     */
    @JsonProperty("userid")
    private String userID;

    /**
     * 姓名
     */
    @JsonProperty("username")
    private String userName;

    /**
     * 头像
     */
    @JsonProperty("avatar")
    private String avatar;

    /**
     * 手机号
     */
    @JsonProperty("mobile")
    private String mobile;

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
    private int provinceID;

    /**
     * 省份
     */
    @JsonProperty("province_name")
    private String provinceName;

    /**
     * 城市ID
     */
    @JsonProperty("city_id")
    private int cityID;

    /**
     * 城市
     */
    @JsonProperty("city_name")
    private String cityName;

    /**
     * 区县ID
     */
    @JsonProperty("zone_id")
    private int zoneID;

    /**
     * 区县
     */
    @JsonProperty("zone_name")
    private String zoneName;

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
    private String driveAge;

    /**
     * 常驾车型
     */
    @JsonProperty("normal_drive_type")
    private int normalDriveType;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * gender is free text from the server with no mapping to fixed values, so compare it with
     * equals and allow for null.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * birthDate is the raw text from the server; nothing here parses or validates it.
     */
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * idNum is a String, so leading zeros and any letters in an ID number survive; storing it as a
     * number would lose them.
     */
    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    /**
     * provinceID, cityID and zoneID are ints while their names are Strings, and no setter touches
     * its partner field, so setting an id without its name leaves the pair inconsistent.
     */
    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getZoneID() {
        return zoneID;
    }

    public void setZoneID(int zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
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
     * driveAge is text, not a number, so any arithmetic on it needs parsing first, and that parse
     * can fail on whatever the server sends.
     */
    public String getDriveAge() {
        return driveAge;
    }

    public void setDriveAge(String driveAge) {
        this.driveAge = driveAge;
    }

    /**
     * normalDriveType is an int code, unlike the String driverType; an absent key reads as 0.
     */
    public int getNormalDriveType() {
        return normalDriveType;
    }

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
