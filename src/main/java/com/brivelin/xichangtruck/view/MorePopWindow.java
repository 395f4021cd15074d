package com.brivelin.xichangtruck.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brivelin.xichangtruck.R;

/**
 * 违章车辆行的“更多”菜单：违章订单、删除车辆，由 PopListener 处理。
 */
public class MorePopWindow extends PopupWindow {

	public interface PopListener {
		/** 查看违章代办订单 */
		void order();

		/** 删除这辆车（车牌号、车牌类型） */
		void del(String carnum, String cartype);
	}

	public MorePopWindow(Activity context, final PopListener listener, final String carnum, final String cartype) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.more_pop_window, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景才能点外面或按返回键关闭
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.AnimationRightFade);

		contentView.findViewById(R.id.ly_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.order();
			}
		});
		contentView.findViewById(R.id.ly_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.del(carnum, cartype);
			}
		});
	}

	/**
	 * 在按钮下方弹出，已显示时再点则关闭
	 */
	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			showAsDropDown(parent, 0, 0);
		} else {
			dismiss();
		}
	}
}
