/*
 * Builds a paged query for the special-vehicle cargo list. Page and row count are sent with
 * optional filters: origin and destination as province, city and zone ids, plus truck length and
 * truck type. Java field names already match their JSON keys, and the accessors simply read and
 * write them.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 专车 货源列表
 */
public class RqGetSpecialTrafficListEntity {

	/**
	 * Page and rows are passed to the server as given; nothing here checks that they are positive.
	 */
	@JsonProperty("page")
	private int page;

	@JsonProperty("rows")
	private int rows;

	/**
	 * The six place filters follow the same origin-then-destination, province-city-zone layout as
	 * RqAddOftenRouteEntity.
	 */
	@JsonProperty("origin_province_id")
	private int origin_province_id;

	@JsonProperty("origin_city_id")
	private int origin_city_id;

	@JsonProperty("origin_zone_id")
	private int origin_zone_id;

	@JsonProperty("dest_province_id")
	private int dest_province_id;

	@JsonProperty("dest_city_id")
	private int dest_city_id;

	@JsonProperty("dest_zone_id")
	private int dest_zone_id;

	/**
	 * Truck length is a String while truck type is an int, so a length can be sent as text rather
	 * than a number.
	 */
	@JsonProperty("truck_length")
	private String truck_length;

	@JsonProperty("truck_type")
	private int truck_type;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getOrigin_province_id() {
		return origin_province_id;
	}

	public void setOrigin_province_id(int origin_province_id) {
		this.origin_province_id = origin_province_id;
	}

	public int getOrigin_city_id() {
		return origin_city_id;
	}

	public void setOrigin_city_id(int origin_city_id) {
		this.origin_city_id = origin_city_id;
	}

	public int getOrigin_zone_id() {
		return origin_zone_id;
	}

	public void setOrigin_zone_id(int origin_zone_id) {
		this.origin_zone_id = origin_zone_id;
	}

	public int getDest_province_id() {
		return dest_province_id;
	}

	public void setDest_province_id(int dest_province_id) {
		this.dest_province_id = dest_province_id;
	}

	public int getDest_city_id() {
		return dest_city_id;
	}

	public void setDest_city_id(int dest_city_id) {
		this.dest_city_id = dest_city_id;
	}

	public int getDest_zone_id() {
		return dest_zone_id;
	}

	public void setDest_zone_id(int dest_zone_id) {
		this.dest_zone_id = dest_zone_id;
	}

	public String getTruck_length() {
		return truck_length;
	}

	public void setTruck_length(String truck_length) {
		this.truck_length = truck_length;
	}

	public int getTruck_type() {
		return truck_type;
	}

	public void setTruck_type(int truck_type) {
		this.truck_type = truck_type;
	}



	/**
	 * Takes all ten values in field order: page, rows, the three origin ids, the three destination
	 * ids, truck length and truck type. Since this is the only constructor, there is no
	 * no-argument one.
	 */
	public RqGetSpecialTrafficListEntity(int page, int rows, int origin_province_id, int origin_city_id, int origin_zone_id, int dest_province_id, int dest_city_id, int dest_zone_id, String truck_length, int truck_type) {
		this.page = page;
		this.rows = rows;
		this.origin_province_id = origin_province_id;
		this.origin_city_id = origin_city_id;
		this.origin_zone_id = origin_zone_id;
		this.dest_province_id = dest_province_id;
		this.dest_city_id = dest_city_id;
		this.dest_zone_id = dest_zone_id;
		this.truck_length = truck_length;
		this.truck_type = truck_type;
	}
}
