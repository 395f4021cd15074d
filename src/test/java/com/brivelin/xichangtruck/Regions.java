package com.brivelin.xichangtruck;

import static org.robolectric.Shadows.shadowOf;

import com.brivelin.xichangtruck.util.MyPreference;

import org.robolectric.Robolectric;

/**
 * Fills MyPreference's region lists as the app does when it starts: SplashActivity loads the
 * provinces, cities, zones and violation provinces from the backend.
 */
public final class Regions {

    private Regions() {
    }

    public static void load() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MyPreference pref = MyPreference.getInstance(splash);
        Waits.until(() -> !pref.getProvince().isEmpty() && !pref.getCity().isEmpty() && !pref.getArea().isEmpty()
                && !pref.getVioProvince().isEmpty() && !pref.getVioProvinceBig().isEmpty());
        // the splash then opens the main screen: take that off the started activities
        Waits.until(() -> shadowOf(splash).getNextStartedActivity() != null);
    }
}
