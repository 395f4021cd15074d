/*
 * Shows a static about page: onCreate inflates the layout and sets up the navigation bar with a
 * title and a back button whose click calls onBackPressed, while onResume and onPause report the
 * start and end of the page to Umeng analytics under one page name.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/**
 * 用户关于我们页面
 * AboutUsActivity
 */
public class AboutUsActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
    private NavigationTitleView navigation_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("关于我们");
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);
	}
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here must match the one given to onPageEnd in onPause, so the
		// analytics library can pair the two calls into one page visit.
		MobclickAgent.onPageStart("关于我们页面");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们页面");
		MobclickAgent.onPause(this);
	}
}
