package com.brivelin.xichangtruck.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/** Fills the finance forms' pickers: taps the row, then answers the picker the row started. */
final class FinanceForms {

    private FinanceForms() {
    }

    /** Taps the row and returns the intent it started, after answering it with result. */
    static Intent pick(Activity activity, int rowId, Intent result) {
        activity.findViewById(rowId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    /** What SelectPicPopupWindow hands back. */
    static Intent value(String text) {
        return new Intent().putExtra("pv_select_value", text);
    }

    /** What SelectCityActivity hands back. */
    static Intent region(int provinceId, String province, int cityId, String city) {
        return new Intent().putExtra("province_id", provinceId).putExtra("province_name", province)
                .putExtra("city_id", cityId).putExtra("city_name", city)
                .putExtra("area_id", 0).putExtra("area_name", "");
    }
}
