// Stand-in for the usage-analytics SDK: records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * 统计入口：页面、时长、自定义事件。这里不记录也不上报任何东西。
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /** 自定义事件 */
    public static void onEvent(Context context, String eventId) {
    }

    /** 页面开始（Fragment 等非 Activity 页面） */
    public static void onPageStart(String pageName) {
    }

    /** 页面结束 */
    public static void onPageEnd(String pageName) {
    }

    /** 统计时长：Activity 回到前台 */
    public static void onResume(Context context) {
    }

    /** 统计时长：Activity 离开前台 */
    public static void onPause(Context context) {
    }
}
