/*
 * Holds one followed user as Jackson reads it: the string user ID from userid, the name from
 * username, and the avatar from the logo key rather than an avatar key.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 关注的用户
 */
public class FollowInfoEntity {

    /**
     * 被关注用户ID
     */
    @JsonProperty("userid")
    private String userid;

    /**
     * 用户名称
     */
    @JsonProperty("username")
    private String username;

    /**
     * 头像
     */
    @JsonProperty("logo")
    private String avatar;

    /**
     * User ID as a string, the same type GoodOwnerInfoEntity uses for userid.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
