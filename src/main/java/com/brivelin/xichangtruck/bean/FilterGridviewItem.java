/*
 * A title and an id fixed once built, plus a selection flag that setSelected can toggle. Selection
 * state belongs to each item, not to the grid.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 筛选格子的一项：标签id（价格项没有id，为0）、标题和是否选中。
 */
public class FilterGridviewItem
{
	private int id;
	private String title;
	private boolean selected;

	/**
	 * id is never assigned here, so it keeps the int field default of 0.
	 */
	public FilterGridviewItem(String title, boolean selected)
	{
		this.title = title;
		this.selected = selected;
	}

	public FilterGridviewItem(int id, String title, boolean selected)
	{
		this.id = id;
		this.title = title;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
