/*
 * Request body to change a password while logged in: mobile picks the account, and both passwords
 * are sent as plain Strings. The constructor order is mobile, old, new, and all three are Strings,
 * so swapping the passwords compiles and sends the old one as new.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 修改密码 请求实体
 */
public class RqEditPwdEntity {

	@JsonProperty("mobile")
	private String mobile;

	/**
	 * 原密码
	 */
	@JsonProperty("old_password")
	private String oldPassword;

	/**
	 * 新密码
	 */
	@JsonProperty("new_password")
	private String newPassword;

	public RqEditPwdEntity(String mobile, String old_password, String new_password) {
		this.mobile = mobile;
		this.oldPassword = old_password;
		this.newPassword = new_password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
