/*
 * Holds shared coordinate-type name strings and a public, non-final array of five float values.
 */
package com.brivelin.xichangtruck.locationservice;

public class Utils {
	// 坐标转换相关变量
	public static final String CoorType_BD09MC = "bd09";    		//百度经度坐标点bd09mc
	public static final String CoorType_BD09LL = "bd09ll";      	//百度经度坐标点bd09ll
	public static final String CoorType_GCJ02 = "gcj02";
	public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
