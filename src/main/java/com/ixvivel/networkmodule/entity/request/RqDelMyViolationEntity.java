/*
 * Identifies one violation record of a user for deletion, pairing the user id with the record's
 * numeric id under the JSON keys userid and id.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 删除违章记录 实体类
 */
public class RqDelMyViolationEntity {
	@JsonProperty("userid")
	private String userID;

	/**
	 * The record id is sent under the bare key id, not under a name containing violation.
	 */
	@JsonProperty("id")
	private int violationID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getViolationID() {
		return violationID;
	}

	public void setViolationID(int violationID) {
		this.violationID = violationID;
	}

	public RqDelMyViolationEntity(String user_id, int violation_id) {
		this.userID = user_id;
		this.violationID = violation_id;
	}
}
