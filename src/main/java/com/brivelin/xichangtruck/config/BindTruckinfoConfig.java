/*
 * Integer codes 1 to 7, one per truck-binding field: plate number type, truck type, type value,
 * check-in date, frame, engine and insurance numbers.
 */
package com.brivelin.xichangtruck.config;

public class BindTruckinfoConfig {

    public static final int CAR_NUM_TYPE = 1;

    public static final int CAR_TYPE = 2;

    public static final int CAR_TYPE_VALUE = 3;

    public static final int CHECK_IN_DATE = 4;

    public static final int FRAME_NUM = 5;

    public static final int ENGINE_NUM = 6;

    public static final int INSURANCE_NUM = 7;
}
