/*
 * Request body for uploading one credit-document image: the constructor sets the user id and the
 * image text, which Jackson writes as "userid" and "img". With no no-arg constructor Jackson can't
 * build it from JSON, so it works for writing only.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 添加信用资料图片 请求实体
 */
public class RqAddCreditEntitiy {

	@JsonProperty("userid")
	private String userID;

	/**
	 * 图片（Base64字符串）
	 */
	@JsonProperty("img")
	private String img;

	public RqAddCreditEntitiy(String user_id, String img) {
		this.userID = user_id;
		this.img = img;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
