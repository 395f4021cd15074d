/*
 * Jackson response holder; the JSON "message" string is stored in mesasge and read through
 * getMesasge.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpSubmitMinPriceEntity {
	
	@JsonProperty("message")
	private String mesasge;

	public String getMesasge() {
		return mesasge;
	}

	public void setMesasge(String mesasge) {
		this.mesasge = mesasge;
	}

	
}
