/*
 * Shows a payment-failure screen with a title and a back button in the top navigation bar. The bar
 * reports the back button press to this activity through the listener interface, and the activity
 * handles it like the system back key.
 */
package com.brivelin.xichangtruck.pay;

import android.app.Activity;
import android.os.Bundle;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.NavigationTitleView;

/**
 * 支付失败页面
 *
 */
public class PayFailActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

    // 顶部导航栏
    private NavigationTitleView navigation_title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        initView();
    }

    /**
     * Must run after setContentView so that findViewById can find the bar in the inflated layout.
     * Registering this activity as the listener is what routes a left-button press to
     * onTitleLeftButtonClick.
     */
    private void initView() {
        // 顶部导航栏
        navigation_title = (NavigationTitleView) findViewById(R.id.main_navigator_bar);
        navigation_title.setTitle("支付失败");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    /**
     * The interface requires this method, but the page gives the right button no behaviour.
     */
    @Override
    public void OnTitleRightButtonClick() {

    }
}
