/*
 * Shows a fixed product information web page in a WebView under a title bar whose back button
 * closes the screen.
 */
package com.brivelin.xichangtruck.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.NavigationTitleView;

public class ProductExplainActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
    private WebView webview;
    private NavigationTitleView navigation_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_explain);

        initView();
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("产品说明");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        webview = (WebView) findViewById(R.id.webView);

        // Loading starts during onCreate; the page address is fixed and takes nothing from the
        // intent.
        webview.loadUrl("http://api.vehicleinfo.example/proInfoView");

    }

    @Override
    public void onTitleLeftButtonClick() {
        // The title back button behaves like the system back key and finishes this activity.
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }
}
