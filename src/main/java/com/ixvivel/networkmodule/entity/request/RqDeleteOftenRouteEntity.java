/*
 * Request body to delete one saved route, holding only its int id, written as "id"; lacking a
 * no-arg constructor, it is built by callers, not read from JSON.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 删除常用路线 请求实体
 */
public class RqDeleteOftenRouteEntity {

	/**
	 * 路线ID
	 */
	@JsonProperty("id")
	private int routeID;

	public RqDeleteOftenRouteEntity(int route_id) {
		this.routeID = route_id;
	}

	public int getRouteID() {
		return routeID;
	}

	public void setRouteID(int routeID) {
		this.routeID = routeID;
	}
}
