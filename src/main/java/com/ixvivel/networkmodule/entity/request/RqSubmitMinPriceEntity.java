/*
 * Builds a price inquiry: the asker's name and phone, two city ids, quantity, truck model id,
 * purchase time and the chosen dealers. Several Java names differ from their JSON keys, so the
 * @JsonProperty keys decide what is sent.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 提交询价单 请求实体类
 */
public class RqSubmitMinPriceEntity {

    @JsonProperty("username")
    private String username;

	/**
	 * The userphone field is sent under the key phone.
	 */
	@JsonProperty("phone")
    private String userphone;

	/**
	 * sign_city_id goes out as s_city_id and put_city_id as t_city_id.
	 */
	@JsonProperty("s_city_id")
    private int sign_city_id;

    @JsonProperty("t_city_id")
    private int put_city_id;

	@JsonProperty("buy_nums")
    private int buy_nums;

	@JsonProperty("truck_info_id")
    private int truck_info_id;

	/**
	 * Purchase time is an int code, not a date String.
	 */
	@JsonProperty("buy_time")
    private int buy_time;

	/**
	 * The dealer ids arrive as one String under the key dealerid, so any joining of several ids
	 * happens before this object is built.
	 */
	@JsonProperty("dealerid")
    private String dealerids;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public int getSign_city_id() {
        return sign_city_id;
    }

    public void setSign_city_id(int sign_city_id) {
        this.sign_city_id = sign_city_id;
    }

    public int getPut_city_id() {
        return put_city_id;
    }

    public void setPut_city_id(int put_city_id) {
        this.put_city_id = put_city_id;
    }

    public int getBuy_nums() {
        return buy_nums;
    }

    public void setBuy_nums(int buy_nums) {
        this.buy_nums = buy_nums;
    }

    public int getTruck_info_id() {
        return truck_info_id;
    }

    public void setTruck_info_id(int truck_info_id) {
        this.truck_info_id = truck_info_id;
    }

    public int getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(int buy_time) {
        this.buy_time = buy_time;
    }

    public String getDealerids() {
        return dealerids;
    }

    public void setDealerids(String dealerids) {
        this.dealerids = dealerids;
    }

    /**
     * The put city id comes before the sign city id here, the reverse of the field order, so
     * callers must pass them in this order. The rest follow their fields, ending with the dealer
     * id String.
     */
    public RqSubmitMinPriceEntity(String username, String phone, int put_city_id, int sign_city_id, int buy_nums, int truck_info_id, int buy_time, String dealer_ids){
        this.username = username;
        this.userphone = phone;
        this.put_city_id = put_city_id;
        this.sign_city_id = sign_city_id;
        this.buy_nums = buy_nums;
        this.truck_info_id = truck_info_id;
        this.buy_time = buy_time;
        this.dealerids = dealer_ids;
    }
}
