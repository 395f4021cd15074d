/*
 * Drives the real LoginActivity under Robolectric against the backend set up by WithBackend, and
 * checks three outcomes. A good login finishes with RESULT_OK and stores the user; blank input is
 * refused before any request; a wrong password leaves the screen open with no token saved.
 */
package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithBackend {

    /**
     * Returns right after the click without waiting, so each test chooses its own completion
     * signal: finishing on success, the progress bar going away on failure.
     */
    private static LoginActivity typeAndLogin(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etLoginName)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void logsInAndStoresTheUser() {
        LoginActivity activity = typeAndLogin(Accounts.DEMO_MOBILE, Accounts.DEMO_PASSWORD);
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String token = Accounts.prefs().getString("access_token", "");
        // Reads backend state under its lock, as the other state reads in these tests do.
        synchronized (backend.state()) {
            assertEquals(Accounts.DEMO_USER_ID, backend.state().userOfToken(token));
        }
        assertEquals(Accounts.DEMO_USER_ID, Accounts.prefs().getString("user_id", ""));
        assertEquals("张明", Accounts.prefs().getString("user_real_name", ""));
        // 本地只存密码的摘要，不存明文（修改密码时用它比对旧密码，见 EditPasswordActivityTest）
        String stored = Accounts.prefs().getString("user_password", "");
        // Checking contains rather than equals also fails a stored value that only wraps the plain
        // password, for example with a prefix.
        assertFalse(stored.isEmpty() || stored.contains(Accounts.DEMO_PASSWORD));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        // Two spaces count as blank, so the input is checked after trimming; the hidden progress
        // bar shows that no request began.
        LoginActivity activity = typeAndLogin(Accounts.DEMO_MOBILE, "  ");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        typeAndLogin("", Accounts.DEMO_PASSWORD);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefusedByTheBackend() {
        LoginActivity activity = typeAndLogin(Accounts.DEMO_MOBILE, "wrong-password");
        View progress = activity.findViewById(R.id.progressBar);
        // A failed login never finishes the activity, so the test waits on the progress bar; the
        // toast then carries the backend's refusal.
        Waits.until(() -> progress.getVisibility() == View.GONE);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", Accounts.prefs().getString("access_token", ""));
    }
}
