package com.brivelin.xichangtruck.locationservice;

import android.content.Context;

/**
 * 定位服务，在BrivelinApplication.onCreate中以应用的Context创建。
 */
public class LocationService {

    /**
     * The application context, so the service does not hold on to an activity.
     */
    private Context mContext;

    public LocationService(Context context) {
        mContext = context.getApplicationContext();
    }
}
