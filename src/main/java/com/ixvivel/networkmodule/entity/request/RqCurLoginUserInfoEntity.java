package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取当前登录用户信息 请求实体
 * The token itself travels in the Authorization header; nothing from here is sent.
 */
public class RqCurLoginUserInfoEntity {

	@JsonProperty("access_token")
	private String accessToken;

	public RqCurLoginUserInfoEntity(String access_token) {
		this.accessToken = access_token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
