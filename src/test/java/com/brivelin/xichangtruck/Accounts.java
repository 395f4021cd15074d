package com.brivelin.xichangtruck;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Logs a user in for real, through the app's own LoginActivity against the backend stand-in, so
 * tests of screens behind login start logged in.
 */
public final class Accounts {

    /** The seeded demo user (stubs/backend/seed.json, users[0]). */
    public static final String DEMO_USER_ID = "1001";
    public static final String DEMO_MOBILE = "13800138000";
    public static final String DEMO_PASSWORD = "123456";

    private Accounts() {
    }

    /** Logs the demo user in. */
    public static void login(Backend backend) {
        login(backend, DEMO_MOBILE, DEMO_PASSWORD);
    }

    /**
     * Opens LoginActivity, types the mobile and password, taps 登录 and idles until the login has
     * finished (token, user info, device binding); then LoginActivity has written the preferences
     * ("SETTING_Infos": access_token, user_id, ...) and finished itself.
     */
    public static void login(Backend backend, String mobile, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etLoginName)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        View progress = activity.findViewById(R.id.progressBar);
        Waits.until(() -> progress.getVisibility() == View.GONE);
        String token = prefs().getString("access_token", "");
        String userId = prefs().getString("user_id", "");
        boolean known;
        synchronized (backend.state()) {
            known = !token.isEmpty() && userId.equals(backend.state().userOfToken(token));
        }
        if (!activity.isFinishing() || !known) {
            throw new AssertionError("login as " + mobile + " failed: " + ShadowToast.getTextOfLatestToast());
        }
        controller.pause().stop().destroy();
    }

    /** The preferences LoginActivity writes (BrivelinApplication.get/setStringValue). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
    }
}
