/*
 * Holds a cargo owner's profile as Jackson reads it: identity and contact details, company name
 * and address, sign-up date, posting and deal counts, and the follow flag. The user ID, avatar and
 * follow flag come from the userid, logo and is_follow keys, and the follow flag arrives as a
 * string, not a boolean.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 货主详情
 */
public class GoodOwnerInfoEntity {

    /**
     * 货主ID
     */
    @JsonProperty("userid")
    private String userID;

    /**
     * 货主名称
     */
    @JsonProperty("username")
    private String userName;

    /**
     * 头像
     */
    @JsonProperty("logo")
    private String avatar;

    /**
     * 电话
     */
    @JsonProperty("mobile")
    private String mobile;

    /**
     * 公司名称
     */
    @JsonProperty("company_name")
    private String companyName;

    /**
     * 公司地址
     */
    @JsonProperty("company_address")
    private String companyAddress;

    /**
     * 注册时间
     */
    @JsonProperty("entry_date")
    private String entryDate;

    /**
     * 发布货源数
     */
    @JsonProperty("add_nums")
    private int addNums;

    /**
     * 成交数
     */
    @JsonProperty("deal_nums")
    private int dealNums;

    /**
     * 是否已关注："0"未关注，"1"已关注
     */
    @JsonProperty("is_follow")
    private String isFollow;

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

    /**
     * Read from the logo key, the same key FollowInfoEntity maps to its avatar.
     */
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * Number of postings from add_nums; it is 0 both when the owner has none and when the key is
     * missing.
     */
    public int getAddNums() {
        return addNums;
    }

    public void setAddNums(int addNums) {
        this.addNums = addNums;
    }

    /**
     * Completed deals from deal_nums, with the same 0 ambiguity as getAddNums.
     */
    public int getDealNums() {
        return dealNums;
    }

    public void setDealNums(int dealNums) {
        this.dealNums = dealNums;
    }

    /**
     * Compare against the string values the server sends, since this is not a boolean and an
     * absent key yields null.
     */
    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
