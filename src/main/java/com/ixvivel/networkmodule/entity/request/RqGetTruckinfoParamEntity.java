/*
 * Carries one truck model id for a model parameter request, sent under the key truck_info_id.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车型参数 请求实体类
 */
public class RqGetTruckinfoParamEntity {
	/**
	 * No constructor is declared, so the id defaults to 0 until set.
	 */
	@JsonProperty("truck_info_id")
	private int truck_info_id;

	public int getTruck_info_id() {
		return truck_info_id;
	}

	public void setTruck_info_id(int truck_info_id) {
		this.truck_info_id = truck_info_id;
	}
}
