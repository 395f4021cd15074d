/*
 * A read-only pair of type id and display name. Both are set once in the constructor, and nothing
 * here can change them.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 车型：车型id和显示名称
 */
public class TruckTypeItem
{
	private int type_id;
	private String type_name;

	public TruckTypeItem(int type_id, String type_name)
	{
		this.type_id = type_id;
		this.type_name = type_name;
	}

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}
}
