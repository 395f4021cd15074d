/*
 * Request body to reset a forgotten password: account mobile, new password and SMS code, set in
 * that order by the constructor and written as "mobile", "password" and "code". All three are
 * Strings, so a swapped code and password compile and show up only at the server.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 重置密码（忘记密码） 请求实体
 */
public class RqModPwdEntity {

	@JsonProperty("mobile")
	private String mobile;

	/**
	 * 新密码
	 */
	@JsonProperty("password")
	private String password;

	/**
	 * 短信验证码
	 */
	@JsonProperty("code")
	private String code;

	public RqModPwdEntity(String mobile, String password, String code) {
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
