/*
 * Pairs a user id, keyed userid, with the avatar image text, keyed avatar, for an avatar update.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 更新用户头像 请求实体
 */
public class RqUpdateAvatarEntitiy {

	@JsonProperty("userid")
	private String userID;

	/**
	 * 头像（Base64字符串）
	 */
	@JsonProperty("avatar")
	private String avatar;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
