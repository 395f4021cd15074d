/*
 * Request body for password login, written by Jackson as six keys, of which only the account and
 * password come from the caller. The other four are copied into fields once, in the constructor,
 * so their setters can still override them for a single request.
 */
package com.ixvivel.networkmodule.entity.request;

import com.ixvivel.networkmodule.config.ConstData;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录 请求实体
 * grant_type, client_id, client_secret and type are fixed from ConstData.
 */
public class RqLoginEntity {

	/**
	 * 账号（手机号）
	 */
	@JsonProperty("username")
	private String username;

	/**
	 * password is sent as given; nothing here hashes or trims it.
	 */
	@JsonProperty("password")
	private String password;

	@JsonProperty("grant_type")
	private String grantType;

	@JsonProperty("client_id")
	private String clientID;

	@JsonProperty("client_secret")
	private String clientSecret;

	@JsonProperty("type")
	private String type;

	/**
	 * The mobile number goes in as username. grantType takes the password-grant constant here,
	 * while RqRefreshTokenEntity uses the refresh-token constant with the same client id and
	 * secret.
	 */
	public RqLoginEntity(String username, String password) {
		this.username = username;
		this.password = password;
		this.grantType = ConstData.GRANT_TYPE_PASSWORD;
		this.clientID = ConstData.CLIENT_ID;
		this.clientSecret = ConstData.CLIENT_SECRET;
		this.type = ConstData.TYPE;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
