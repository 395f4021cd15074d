/*
 * Builds a request for an SMS verification code that carries a client id, client version, client
 * type, code type and mobile number. The constructor fills the first two and the mobile number,
 * and fixes the other two. Keys are camelCase as set by @JsonProperty.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取验证码 实体类
 */
public class RqVerificationCodeEntity {
	@JsonProperty("clientId")
	private String clientId;

	@JsonProperty("clientVersion")
	private String clientVersion;

	/**
	 * The constructor always sets this to "Android"; only setClientType can change it.
	 */
	@JsonProperty("clientType")
	private String clientType;

	/**
	 * The constructor always sets this to 1; only setSmscodeType can change it.
	 */
	@JsonProperty("smscodeType")
	private int smscodeType;

	@JsonProperty("mobile")
	private String mobile;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public int getSmscodeType() {
		return smscodeType;
	}

	public void setSmscodeType(int smscodeType) {
		this.smscodeType = smscodeType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Only the client id, version and mobile number come from the caller, and the two fixed values
	 * are set after them. This is the only constructor.
	 */
	public RqVerificationCodeEntity(String clientId, String clientVersion, String mobile){
		this.clientId = clientId;
		this.clientVersion = clientVersion;
		this.mobile = mobile;
		this.clientType = "Android";
		this.smscodeType = 1;
	}
}
