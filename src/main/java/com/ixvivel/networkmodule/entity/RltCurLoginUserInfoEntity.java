/*
 * Holds the signed-in user's profile as Jackson reads it: string user ID, mobile, real name,
 * email, avatar and the number of bound vehicles. FollowInfoEntity and GoodOwnerInfoEntity read
 * the avatar from logo, but this class takes it from an avatar key.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 当前登录用户信息
 */
public class RltCurLoginUserInfoEntity {

    /**
     * 用户ID
     */
    @JsonProperty("userid")
    private String userid;

    /**
     * 手机号
     */
    @JsonProperty("mobile")
    private String mobile;

    /**
     * 真实姓名
     */
    @JsonProperty("realname")
    private String realname;

    /**
     * 邮箱
     */
    @JsonProperty("email")
    private String email;

    /**
     * 头像
     */
    @JsonProperty("avatar")
    private String avatar;

    /**
     * 绑定车辆数
     */
    @JsonProperty("car_bind_nums")
    private int carBindNums;

    /**
     * User ID as a string, the same type the other user records in this package carry.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Count of bound vehicles; 0 when none are bound or the key is missing.
     */
    public int getCarBindNums() {
        return carBindNums;
    }

    public void setCarBindNums(int carBindNums) {
        this.carBindNums = carBindNums;
    }
}
