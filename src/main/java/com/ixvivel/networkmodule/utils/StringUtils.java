/*
 * Holds string checks; a string made only of spaces counts as not empty.
 */
package com.ixvivel.networkmodule.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串不为null且不为空串
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
