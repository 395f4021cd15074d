/*
 * Names the vehicle to unbind by its plate number together with the owning user id, serialised
 * under the keys car_num and userid.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 解除绑定车辆 请求实体
 */
public class RqDeleteCarEntitiy {

	@JsonProperty("car_num")
	private String carNum;

	@JsonProperty("userid")
    private String userID;

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * The plate number comes first and the user id second, the reverse of the JSON field order
	 * declared above.
	 */
	public RqDeleteCarEntitiy(String car_num, String user_id){
		this.carNum = car_num;
		this.userID = user_id;
	}
}
