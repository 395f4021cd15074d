/*
 * Request body to delete one push message: the constructor takes the user id then the message id,
 * and Jackson writes the message id under the key "id", not "msg_id".
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 删除推送消息 请求实体
 */
public class RqDeleteMsgEntitiy {

	@JsonProperty("userid")
	private String userID;

	/**
	 * 消息ID
	 */
	@JsonProperty("id")
	private String msgID;

	public RqDeleteMsgEntitiy(String user_id, String msg_id) {
		this.userID = user_id;
		this.msgID = msg_id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
}
