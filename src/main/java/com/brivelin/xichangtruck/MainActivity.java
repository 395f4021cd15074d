package com.brivelin.xichangtruck;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 主页面。SplashActivity 载入地区后打开这里。
 * 四个标签页（运输、买车、服务、我的）由 lead 合并各页后在此填入；这里只是能编译的最小版本。
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
