/*
 * Holds the id of the user whose follow list is requested, sent under the key from_userid.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取关注列表 实体类
 */
public class RqGetFollowListEntity {
	@JsonProperty("from_userid")
	private String from_userid;

	public String getFrom_userid() {
		return from_userid;
	}

	public void setFrom_userid(String from_userid) {
		this.from_userid = from_userid;
	}

	/**
	 * The only constructor, so every instance starts with a caller-supplied user id, which may be
	 * null.
	 */
	public RqGetFollowListEntity(String from_userid) {
		this.from_userid = from_userid;
	}
}
