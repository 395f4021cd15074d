/*
 * A district id and name fixed at construction, plus a selection flag changed through setSel. The
 * flag belongs to each object, so single selection must be enforced by whoever holds the list.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 地址选择列表中的一个区县：id、名称和是否选中
 */
public class ZooInfo
{
	private int zooID;
	private String zooName;
	private boolean sel;

	public ZooInfo(int zooID, String zooName, boolean sel)
	{
		this.zooID = zooID;
		this.zooName = zooName;
		this.sel = sel;
	}

	public int getZooID() {
		return zooID;
	}

	public String getZooName() {
		return zooName;
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}
}
