package com.brivelin.viewpagerindicator;

public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at |index| in the adapter.
	 */
	int getIconResId(int index);

	int getCount();
}
