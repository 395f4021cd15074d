/*
 * Transport tab that pages between special-line and concrete transport lists and keeps a radio bar
 * and two indicator strips in step with the pager. A swipe reaches onPageSelected, which checks
 * the matching button, whitens its text, greys the other and shows the strip under it; a tap
 * reaches onCheckedChanged, which moves the indicator to that page and applies the same styling.
 * Page 0 pairs with rb_transport_special and lyLeft, page 1 with rb_transport_concrete and
 * lyRight. The fragment also publishes its progress bar through a static field and reports page
 * start and end to Umeng analytics.
 */
package com.brivelin.xichangtruck.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.viewpagerindicator.TabPageIndicator;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.adapter.VpiPageAdapter;
import com.brivelin.xichangtruck.traffic.ConcreteTrafficFragment;
import com.brivelin.xichangtruck.traffic.SpecialTrafficFragment;
import com.brivelin.xichangtruck.view.MyViewPager;

import java.util.ArrayList;

/**
 * 运输Tab
 */

public class HomeFragment extends Fragment {
	private VpiPageAdapter adapter;
	private static final String[] TITLE = new String[] { "专线运输", "混凝土运输" };

	private RadioGroup rg_transport;

	private RadioButton rb_transport_special;

	private RadioButton rb_transport_concrete;

	LinearLayout lyLeft;

	LinearLayout lyRight;

	/**
	 * Static, so code elsewhere can reach it; each onCreateView replaces it with the bar from the
	 * newest view.
	 */
	public static ProgressBar progressBar;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The theme wrapper gives the TabPageIndicator the page-indicator styles inside this
		// inflated layout only.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		View drag_layout_main = localInflater.inflate(R.layout.fragment_home, container, false);
		// 获取ui布局
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new SpecialTrafficFragment());
		fragments.add(new ConcreteTrafficFragment());
		adapter = new VpiPageAdapter(getChildFragmentManager(), fragments, TITLE);
		MyViewPager pager = (MyViewPager) drag_layout_main.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		final TabPageIndicator indicator = (TabPageIndicator) drag_layout_main.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// The buttons and strips this listener touches are looked up further down, so they must
		// stay assigned before onCreateView returns.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					rb_transport_special.setChecked(true);
					// -1 is 0xFFFFFFFF, opaque white, for the selected label; the other label
					// takes color_bdbdbd.
					rb_transport_special.setTextColor(-1);
					rb_transport_concrete.setTextColor(getResources().getColor(R.color.color_bdbdbd));
					lyLeft.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the hidden strip's space, so the visible
					// one does not shift.
					lyRight.setVisibility(View.INVISIBLE);
				} else {
					rb_transport_concrete.setChecked(true);
					rb_transport_special.setTextColor(getResources().getColor(R.color.color_bdbdbd));
					rb_transport_concrete.setTextColor(-1);
					lyLeft.setVisibility(View.INVISIBLE);
					lyRight.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		rg_transport = (RadioGroup) drag_layout_main.findViewById(R.id.rg_transport);
		rb_transport_special = (RadioButton) drag_layout_main.findViewById(R.id.rb_transport_special);
		rb_transport_concrete = (RadioButton) drag_layout_main.findViewById(R.id.rb_transport_concrete);
		lyLeft = (LinearLayout) drag_layout_main.findViewById(R.id.ly_left);
		lyRight = (LinearLayout) drag_layout_main.findViewById(R.id.ly_right);

		rb_transport_concrete = (RadioButton) drag_layout_main.findViewById(R.id.rb_transport_concrete);
		rg_transport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every other id, including -1 from a cleared group, goes to page 1.
				if (checkedId == rb_transport_special.getId()) {
					indicator.setCurrentItem(0);
					rb_transport_special.setTextColor(-1);
					rb_transport_concrete.setTextColor(getResources().getColor(R.color.color_bdbdbd));
					lyLeft.setVisibility(View.VISIBLE);
					lyRight.setVisibility(View.INVISIBLE);
				} else {
					indicator.setCurrentItem(1);
					rb_transport_special.setTextColor(getResources().getColor(R.color.color_bdbdbd));
					rb_transport_concrete.setTextColor(-1);
					lyLeft.setVisibility(View.INVISIBLE);
					lyRight.setVisibility(View.VISIBLE);
				}
			}
		});

		progressBar = (ProgressBar) drag_layout_main.findViewById(R.id.progressBar);

		return drag_layout_main;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("运输页面");
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("运输页面");
	}

}
