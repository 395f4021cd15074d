/*
 * Holds an order type code, an info id and a user id as a shipper order request, sent under the
 * keys type, infoid and userid.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发货人订单 实体类
 */
public class RqShipperOrderEntity {

	/**
	 * The type is an int code sent as-is under the key type.
	 */
	@JsonProperty("type")
	private int orderType;

	@JsonProperty("infoid")
	private int infoID;

	@JsonProperty("userid")
	private String userID;

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getInfoID() {
		return infoID;
	}

	public void setInfoID(int infoID) {
		this.infoID = infoID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Arguments map to orderType, infoID and userID in that order; this is the only constructor.
	 */
	public RqShipperOrderEntity(int type, int info_id, String user_id){
		this.orderType = type;
		this.infoID = info_id;
		this.userID = user_id;
	}
}
