/*
 * Integer codes 1 to 8, one per user-profile field: name, address, sex, birthday, driver type,
 * driver age, normal driving and id.
 */
package com.brivelin.xichangtruck.config;

public class UpdateUserinfoConfig {

    public static final int USERINFO_NAME = 1;

    public static final int USERINFO_ADDR = 2;

    public static final int USERINFO_SEX = 3;

    public static final int USERINFO_BIRTHDAY = 4;

    public static final int USERINFO_DRIVER_TYPE = 5;

    public static final int USERINFO_DRIVER_AGE = 6;

    public static final int USERINFO_DRIVER_NORMAL = 7;

    public static final int USERINFO_ID = 8;

}
