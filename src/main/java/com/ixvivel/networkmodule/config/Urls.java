/*
 * Holds server base addresses: the production host uses HTTPS, and both test hosts use plain HTTP.
 */
package com.ixvivel.networkmodule.config;

/**
 * 请求服务器路径配置
 */

public class Urls {

	public final static String REQUEST_HOST = "https://api.freightapp.example";//正式环境

	public final static String REQUEST_HOST_TEST = "http://api.freightapp.example";//测试环境

	/**
	 * 正式
	 */
	public final static String TEST_HMP_INTERFACE_HOST = "http://api.freightapp.example";

}
