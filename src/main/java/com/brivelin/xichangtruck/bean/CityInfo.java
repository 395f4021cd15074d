/*
 * An id and name fixed at construction, plus a selection flag changed through setSel. The flag
 * belongs to each object, so keeping a single selection across a list is up to the caller.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 地址选择列表中的一个城市：id、名称和是否选中
 */
public class CityInfo
{
	private int cityID;
	private String cityName;
	private boolean sel;

	public CityInfo(int cityID, String cityName, boolean sel)
	{
		this.cityID = cityID;
		this.cityName = cityName;
		this.sel = sel;
	}

	public int getCityID() {
		return cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}
}
