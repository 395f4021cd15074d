/*
 * Shows a payment-success screen titled in its navigation bar. The bar's left button is wired back
 * to this activity and acts as the back key.
 */
package com.brivelin.xichangtruck.pay;

import android.app.Activity;
import android.os.Bundle;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/**
 * 支付成功页面
 *
 */
public class PaySuccessActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

    // 顶部导航栏
    private NavigationTitleView navigation_title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
    }

    /**
     * Adds nothing beyond the default teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Depends on the layout set in onCreate, because the bar is looked up by id there. Registering
     * the listener before showing the button means any press reaches this activity.
     */
    private void initView() {
        // 顶部导航栏
        navigation_title = (NavigationTitleView) findViewById(R.id.main_navigator_bar);
        navigation_title.setTitle("支付成功");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    /**
     * The right button has no action on this page.
     */
    @Override
    public void OnTitleRightButtonClick() {

    }
}
