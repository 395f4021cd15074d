package com.brivelin.xichangtruck.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字滚动显示：setContent 给一个整数时从0跑到该数，其它内容直接显示。
 */
public class NumberRunningTextView extends TextView {

	/** 滚动时长（毫秒） */
	private static final int DURATION = 1000;

	private ValueAnimator animator;

	public NumberRunningTextView(Context context) {
		super(context);
	}

	public NumberRunningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberRunningTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setContent(String content) {
		if (animator != null) {
			animator.cancel();
		}
		int number;
		try {
			number = Integer.parseInt(content.trim());
		} catch (NumberFormatException e) {
			setText(content);
			return;
		}
		animator = ValueAnimator.ofInt(0, number);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
