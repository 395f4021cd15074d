/*
 * Hosts four tab fragments in one container and switches between them with the bottom RadioGroup,
 * showing the fragment for the checked button and hiding the rest. onCreate also asks AppConfigBll
 * for the latest app version. The callback hands the response to mHandler, which opens
 * SoftwareUpdateActivity when Utils.isNeedUpdate agrees and the prompt has not been turned off.
 */
package com.brivelin.xichangtruck;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.brivelin.xichangtruck.fragment.BuyCarFragment;
import com.brivelin.xichangtruck.fragment.HomeFragment;
import com.brivelin.xichangtruck.fragment.ServiceFragment;
import com.brivelin.xichangtruck.fragment.UserCenterFragment;
import com.brivelin.xichangtruck.util.Utils;
import com.ixvivel.networkmodule.bll.impl.AppConfigBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.AppVersionInfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAppVersionInfoEntity;

/**
 * 主页面：底部四个Tab，运输、买车、服务、我的；启动时检查新版本，有新版本时打开升级提示页
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Tab 的按钮 id，与 mFragments 一一对应
	 */
	private static final int[] TAB_IDS = { R.id.rbHome, R.id.rbBuyCar, R.id.rbService, R.id.rbUserCenter };

	/**
	 * Tab fragments in TAB_IDS order; after recreation, entries are the instances the fragment
	 * manager restored.
	 */
	private Fragment[] mFragments;

	/**
	 * 版本检查的结果回到主线程再处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is whatever requestSuccess received, read here as an
			// RpGetAppVersionInfoEntity.
			AppVersionInfoEntity version = ((RpGetAppVersionInfoEntity) msg.obj).getAppVersionInfoEntity();
			BrivelinApplication app = (BrivelinApplication) getApplication();
			// 勾选了“不再提示”时存的是字符串 "false"
			if (version != null && Utils.isNeedUpdate(version.getVersionID(), Utils.getClientVersionCode(MainActivity.this))
					&& !"false".equals(app.getStringValue(BrivelinApplication.UPDATE_PROMPT_SHOW))) {
				// The download address is stored in the application before the update page is
				// opened.
				app.setStringValue(BrivelinApplication.APK_DOWNLOAD_URL, version.getUrl());
				Intent intent = new Intent(MainActivity.this, SoftwareUpdateActivity.class);
				intent.putExtra("m_update_desc", getString(R.string.main_update_desc));
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mFragments = new Fragment[] { new HomeFragment(), new BuyCarFragment(), new ServiceFragment(),
				new UserCenterFragment() };
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// A fragment found under its tag was kept by the fragment manager across recreation;
			// reusing it instead of adding the new one avoids two fragments for the same tab.
			Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (restored != null) {
				mFragments[i] = restored;
			} else {
				// Tags tab0 to tab3 are what the lookup above finds on the next recreation.
				transaction.add(R.id.flTabContent, mFragments[i], "tab" + i);
			}
		}
		transaction.commit();
		RadioGroup rgTabs = (RadioGroup) findViewById(R.id.rgTabs);
		// The listener is attached before check, so selecting rbHome, when it changes the checked
		// button, shows the home tab and hides the others.
		rgTabs.setOnCheckedChangeListener(this);
		rgTabs.check(R.id.rbHome);

		new AppConfigBll(BrivelinApplication.requestQueue).checkAppVersion(new CallBackListener() {
			@Override
			public <T> void requestSuccess(T obj) {
				// Only obj is used; the handler never looks at the message's what value.
				mHandler.sendMessage(mHandler.obtainMessage(0, obj));
			}

			// A failed check leaves the screen unchanged.
			@Override
			public <T> void requestFailed(T obj) {
			}
		});
	}

	/**
	 * 只显示选中的Tab
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// TAB_IDS[i] pairs with mFragments[i]; a checked id missing from TAB_IDS hides every tab.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				transaction.show(mFragments[i]);
			} else {
				transaction.hide(mFragments[i]);
			}
		}
		transaction.commit();
	}
}
