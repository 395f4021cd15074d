/*
 * Holds fixed request values: OAuth2 grant types ("password" and "refresh_token"), client type, id
 * and secret, and the SMS-code type and type value for mobile login.
 */
package com.ixvivel.networkmodule.config;

public class ConstData {

	public final static String GRANT_TYPE_PASSWORD = "password";
	public final static String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
	public final static String CLIENT_TYPE = "Android";
	public final static String CLIENT_ID = "client";
	public final static String CLIENT_SECRET = "secret";

	public final static int SMSCODE_TYPE = 1; // 登录验证码短信类型

	public final static String TYPE = "mobile"; // 登录type类型
}
