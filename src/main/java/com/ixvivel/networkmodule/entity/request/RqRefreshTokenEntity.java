/*
 * Request body that trades a refresh token for new tokens: the caller passes only the refresh
 * token, and the grant type, client id and client secret come from ConstData. It shares the client
 * id and secret with RqLoginEntity but carries no username or password.
 */
package com.ixvivel.networkmodule.entity.request;

import com.ixvivel.networkmodule.config.ConstData;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 刷新令牌 请求实体
 */
public class RqRefreshTokenEntity {

	@JsonProperty("grant_type")
	private String grantType;

	@JsonProperty("refresh_token")
	private String refreshToken;

	@JsonProperty("client_id")
	private String clientID;

	@JsonProperty("client_secret")
	private String clientSecret;

	/**
	 * The constants are read when the object is built, so a later setter call is the only way to
	 * change them per request. A null refresh_token is written as "refresh_token": null rather
	 * than dropped.
	 */
	public RqRefreshTokenEntity(String refresh_token) {
		this.grantType = ConstData.GRANT_TYPE_REFRESH_TOKEN;
		this.refreshToken = refresh_token;
		this.clientID = ConstData.CLIENT_ID;
		this.clientSecret = ConstData.CLIENT_SECRET;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}
}
