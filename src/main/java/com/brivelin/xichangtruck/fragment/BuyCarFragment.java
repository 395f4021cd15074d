/*
 * Buy-car tab that pages between a brand list and a filter screen, kept in step with a two-button
 * radio bar. A swipe reaches onPageSelected, which checks the matching button and swaps the two
 * text colors; a tap on a button reaches onCheckedChanged, which moves the indicator to that page
 * and swaps the colors the same way. Page 0 pairs with rb_brand and page 1 with rb_filter, so
 * TITLE, the fragment list and the buttons must stay in that order. onResume and onPause report
 * page start and end to Umeng analytics.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.viewpagerindicator.TabPageIndicator;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.adapter.VpiPageAdapter;
import com.brivelin.xichangtruck.buycar.BrandFragment;
import com.brivelin.xichangtruck.buycar.FilterFragment;
import com.brivelin.xichangtruck.view.MyViewPager;

import java.util.ArrayList;

/**
 * 买车Tab
 */
public class BuyCarFragment extends Fragment {

	private VpiPageAdapter adapter;

	private static final String[] TITLE = new String[] { "品牌", "筛选", };

	private RadioGroup rg_buycar;

	private RadioButton rb_brand;

	private RadioButton rb_filter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Wrapping the activity in the page-indicator theme and inflating with that clone gives
		// the TabPageIndicator its styles without changing the activity theme.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		View drag_layout_main = localInflater.inflate(R.layout.fragment_buy_car, container, false);
		// 获取ui布局
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new BrandFragment());
		fragments.add(new FilterFragment());
		// The child fragment manager makes the two pages children of this fragment rather than of
		// the activity.
		adapter = new VpiPageAdapter(getChildFragmentManager(), fragments, TITLE);
		MyViewPager pager = (MyViewPager) drag_layout_main.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		rg_buycar = (RadioGroup) drag_layout_main.findViewById(R.id.rg_buycar);
		rb_brand = (RadioButton) drag_layout_main.findViewById(R.id.rb_brand);
		rb_filter = (RadioButton) drag_layout_main.findViewById(R.id.rb_filter);
		final TabPageIndicator indicator = (TabPageIndicator) drag_layout_main.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					rb_brand.setChecked(true);
					// Opaque ARGB colors: 0xff0090ff marks the selected button's text, 0xffffffff,
					// white, the other's.
					rb_brand.setTextColor(0xff0090ff);
					rb_filter.setTextColor(0xffffffff);
				} else {
					rb_filter.setChecked(true);
					rb_brand.setTextColor(0xffffffff);
					rb_filter.setTextColor(0xff0090ff);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		rg_buycar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than rb_brand's, including -1 when the group is cleared, selects
				// page 1.
				if (checkedId == rb_brand.getId()) {
					indicator.setCurrentItem(0);
					rb_brand.setTextColor(0xff0090ff);
					rb_filter.setTextColor(0xffffffff);
				} else {
					indicator.setCurrentItem(1);
					rb_brand.setTextColor(0xffffffff);
					rb_filter.setTextColor(0xff0090ff);
				}
			}
		});

		return drag_layout_main;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("买车页面");
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("买车页面");
	}

}
