/*
 * A read-only pair of title and icon resource id. Both are set once in the constructor and have no
 * setters.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 频道格子的一项：标题和图标资源id（没有图标时为 -1）。
 */
public class DrawerTextItem
{
	private String title;
	private int icon;

	public DrawerTextItem(String title, int icon)
	{
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
