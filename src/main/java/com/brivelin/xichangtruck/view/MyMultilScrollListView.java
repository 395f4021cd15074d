package com.brivelin.xichangtruck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 并排放置、各自滚动的列表（省、市、区三列）：按下后不让父布局截走滑动。
 */
public class MyMultilScrollListView extends ListView {

	public MyMultilScrollListView(Context context) {
		super(context);
	}

	public MyMultilScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMultilScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
