/*
 * Carries the registration form: mobile number, password and SMS code, written out under the keys
 * mobile, password and code.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 注册 请求实体
 */
public class RqRegisteredEntity {

	@JsonProperty("mobile")
	private String mobile;

	@JsonProperty("password")
	private String password;

	/**
	 * 短信验证码
	 */
	@JsonProperty("code")
	private String code;

	/**
	 * Fills all three fields at once; with no no-argument constructor, Jackson can write this
	 * object but cannot create one from JSON.
	 */
	public RqRegisteredEntity(String mobile, String password, String code) {
		this.mobile = mobile;
		this.password = password;
		this.code = code;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
