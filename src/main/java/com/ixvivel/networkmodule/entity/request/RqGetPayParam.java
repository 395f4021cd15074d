/*
 * Names a payment and a payment channel for a payment parameter request, both as Strings under the
 * keys PayId and PayChannel.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取支付参数 实体类
 */
public class RqGetPayParam {

	/**
	 * These keys are PascalCase, unlike the snake_case keys of most other entities here.
	 */
	@JsonProperty("PayId")
	private String mPayId;

	@JsonProperty("PayChannel")
	private String mPayChannel;

	/**
	 * The accessors keep the field's m prefix in their names, so they are getmPayId and setmPayId.
	 */
	public String getmPayId() {
		return mPayId;
	}

	public void setmPayId(String mPayId) {
		this.mPayId = mPayId;
	}

	public String getmPayChannel() {
		return mPayChannel;
	}

	public void setmPayChannel(String mPayChannel) {
		this.mPayChannel = mPayChannel;
	}

	public RqGetPayParam(String pay_id, String pay_channel){
		this.mPayId = pay_id;
		this.mPayChannel = pay_channel;
	}
}
