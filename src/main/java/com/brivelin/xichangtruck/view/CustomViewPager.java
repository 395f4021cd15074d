package com.brivelin.xichangtruck.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 循环轮播用的ViewPager：每选中一页就把页号告诉回调，由回调处理首尾的跳转和小圆点。
 */
public class CustomViewPager extends ViewPager {

	public interface ChangeViewCallback {
		/** 选中了第 index 页 */
		void getCurrentPageIndex(int index);
	}

	private ChangeViewCallback changeViewCallback;
	private CustomViewPager mPager;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChangeViewCallback(ChangeViewCallback callback) {
		changeViewCallback = callback;
	}

	/** 监听这个pager的翻页，选中页号交给回调 */
	public void setmPager(CustomViewPager pager) {
		mPager = pager;
		mPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (changeViewCallback != null) {
					changeViewCallback.getCurrentPageIndex(position);
				}
			}
		});
	}
}
