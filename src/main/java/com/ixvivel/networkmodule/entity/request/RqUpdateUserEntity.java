/*
 * Carries a basic profile edit for one user: id, name, email, gender and birth date, each a string
 * under userid, username, email, gender and birth_date.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 更新用户基本资料 请求实体
 */
public class RqUpdateUserEntity {

	@JsonProperty("userid")
	private String userID;

	@JsonProperty("username")
	private String userName;

	@JsonProperty("email")
	private String email;

	@JsonProperty("gender")
	private String gender;

	/**
	 * Keyed birth_date with an underscore, unlike the birthDate key of the profile entities, so
	 * the two JSON shapes are not interchangeable.
	 */
	@JsonProperty("birth_date")
	private String birthDate;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
}
