/*
 * Gives a view a pressed look: its alpha is set to the given value on touch down and back to 1 on
 * up or cancel, only on API 11 and later.
 */
package com.brivelin.xichangtruck.view;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

	/**
	 * 按钮触碰时的透明度改变plus
	 * **/
	public class TouchdownView {
		/**
		 * 给所有的注册请求了touchdown的控件触碰时改变透明度，提供统一的入口。
		 * */
		public static void OnTouchdown(View view,final float alpha) {
			// Replaces any touch listener already set on the view.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (Build.VERSION.SDK_INT >= 11) {
							// 手指按下时的消息
							v.setAlpha(alpha);
						}
						break;
					case MotionEvent.ACTION_UP:
						if (Build.VERSION.SDK_INT >= 11) {
							// 当手指抬起时，消息的Action应该是MotionEvent.ACTION_UP
							// V.setAlpha(1.0f)表示透明度为1，也就是完全不透明；
							// setAlpha的取值范围是0.0f~1.0f。
							v.setAlpha(1.0f);
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						if (Build.VERSION.SDK_INT >= 11) {
							// 有时候我们在接收到ACTION_DOWN之后，得到的ACTION_UP的值却是ACTION_CANCEL
							v.setAlpha(1.0f);
						}
						break;
					}
					// Returning false leaves the event unconsumed, so the view's own click
					// handling still runs.
					return false;
				}
			});
		}
	}
