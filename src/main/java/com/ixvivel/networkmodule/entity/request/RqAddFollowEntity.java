/*
 * Request body to follow a user, written under "from_userid" and "to_userid". The constructor
 * takes follower then followed, and both are Strings, so swapped arguments compile and silently
 * reverse the follow.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 添加关注 请求实体
 */
public class RqAddFollowEntity {

	/**
	 * 关注人（当前用户）
	 */
	@JsonProperty("from_userid")
	private String from_userid;

	/**
	 * 被关注人
	 */
	@JsonProperty("to_userid")
	private String to_userid;

	public RqAddFollowEntity(String from_userid, String to_userid) {
		this.from_userid = from_userid;
		this.to_userid = to_userid;
	}

	public String getFrom_userid() {
		return from_userid;
	}

	public void setFrom_userid(String from_userid) {
		this.from_userid = from_userid;
	}

	public String getTo_userid() {
		return to_userid;
	}

	public void setTo_userid(String to_userid) {
		this.to_userid = to_userid;
	}
}
