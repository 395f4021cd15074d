/*
 * Carries one province id, used to ask for that province's city list.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 根据省ID获取城市列表
 */
public class RqGetCityEntity {
	/**
	 * The key is camelCase provinceId, unlike the snake_case keys most other entities here use.
	 */
	@JsonProperty("provinceId")
	private int provinceID;

	public int getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}
}
