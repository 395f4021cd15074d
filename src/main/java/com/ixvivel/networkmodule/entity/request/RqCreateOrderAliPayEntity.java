/*
 * Request body to create an Alipay top-up order, with all six values set by the constructor and
 * written under their keys. money is a double, so Jackson writes it as a JSON number: 12.5 stays
 * 12.5, but a sum like 0.1 + 0.2 arrives as 0.30000000000000004.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 创建支付宝充值订单 请求实体
 */
public class RqCreateOrderAliPayEntity {

	/**
	 * 商品名称
	 */
	@JsonProperty("subject")
	private String subject;

	/**
	 * 商品描述
	 */
	@JsonProperty("body")
	private String body;

	/**
	 * 金额（元）
	 */
	@JsonProperty("money")
	private double money;

	@JsonProperty("userid")
	private String userID;

	/**
	 * 分期ID
	 */
	@JsonProperty("fq_id")
	private int fqID;

	/**
	 * 付款类型
	 */
	@JsonProperty("type")
	private int type;

	/**
	 * fq_id and type are adjacent ints, so passing them in the wrong order compiles and sends the
	 * wrong values.
	 */
	public RqCreateOrderAliPayEntity(String subject, String body, double money, String user_id, int fq_id, int type) {
		this.subject = subject;
		this.body = body;
		this.money = money;
		this.userID = user_id;
		this.fqID = fq_id;
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getFqID() {
		return fqID;
	}

	public void setFqID(int fqID) {
		this.fqID = fqID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
