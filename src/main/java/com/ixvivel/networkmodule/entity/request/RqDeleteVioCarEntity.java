/*
 * Request body to unbind a vehicle from a user's violation checks, identified by user id, plate
 * and plate type. Its keys are all lower case ("platenumber", "cartype"), unlike "plateNumber" and
 * "carType" in RqAddVioOrderEntity, and JSON keys are case-sensitive, so the spelling matters.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 删除绑定的违章车辆 请求实体
 */
public class RqDeleteVioCarEntity {

	@JsonProperty("userid")
	private String userid;

	/**
	 * 车牌号
	 */
	@JsonProperty("platenumber")
	private String platenumber;

	/**
	 * 车牌类型
	 */
	@JsonProperty("cartype")
	private String cartype;

	public RqDeleteVioCarEntity(String userid, String platenumber, String cartype) {
		this.userid = userid;
		this.platenumber = platenumber;
		this.cartype = cartype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
}
