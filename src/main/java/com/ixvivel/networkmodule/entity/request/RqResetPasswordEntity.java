/*
 * Carries a password change for a mobile number: the new password and the SMS code that confirms
 * it, under the keys mobile, password and code. It has no constructor arguments, so each value is
 * set through its setter.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 修改密码（已登录） 请求实体
 */
public class RqResetPasswordEntity {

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
