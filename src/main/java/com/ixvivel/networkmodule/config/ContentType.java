/*
 * Holds the two Content-Type header values: JSON and URL-encoded form.
 */
package com.ixvivel.networkmodule.config;

public class ContentType {

	public final static String JSON_TYPE = "application/json";
	public final static String URLENCODED_TYPE = "application/x-www-form-urlencoded";
}
