package com.brivelin.xichangtruck;

/**
 * 客户端的连接配置：调试开关、来源标识和是否走SSL。
 * ShikejiaSupport builds its fields from these when it is constructed.
 */
public class Configuration {

    /**
     * 调试模式，发布版本为false
     */
    private static final boolean DEBUG = false;

    /**
     * 请求来源标识
     */
    private static final String SOURCE = "android";

    /**
     * 是否使用SSL
     */
    private static final boolean USE_SSL = false;

    public static boolean getDebug() {
        return DEBUG;
    }

    public static String getSource() {
        return SOURCE;
    }

    public static boolean useSSL() {
        return USE_SSL;
    }
}
