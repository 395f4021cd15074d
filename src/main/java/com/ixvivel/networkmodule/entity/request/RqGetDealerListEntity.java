/*
 * Holds a brand id and a city name as a dealer list query, sent under the keys brand_id and
 * city_name.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取经销商列表 请求实体类
 */
public class RqGetDealerListEntity {

	/**
	 * No constructor is declared, so the implicit no-argument one builds instances and both values
	 * come only through the setters.
	 */
	@JsonProperty("brand_id")
	private int brand_id;

	@JsonProperty("city_name")
	private String city_name;

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
