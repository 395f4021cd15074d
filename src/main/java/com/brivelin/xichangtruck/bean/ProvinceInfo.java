/*
 * A province id and name fixed at construction, plus a selection flag changed through setSel. The
 * flag belongs to each object, so single selection across a list has to be enforced by the caller.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 地址选择列表中的一个省份：id、名称和是否选中
 */
public class ProvinceInfo
{
	private int provinceID;
	private String provinceName;
	private boolean sel;

	public ProvinceInfo(int provinceID, String provinceName, boolean sel)
	{
		this.provinceID = provinceID;
		this.provinceName = provinceName;
		this.sel = sel;
	}

	public int getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}
}
