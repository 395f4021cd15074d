// Stand-in for the map SDK's initializer: sets nothing up.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图 SDK 初始化。这里没有地图服务，什么也不做。
 */
public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
