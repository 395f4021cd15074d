/*
 * Registers new mobile numbers through RegisterActivity against the backend. A correct SMS code
 * creates the user and logs them in; a wrong code creates nobody. Each test uses its own number,
 * different from the demo user's, so no account exists for it beforehand.
 */
package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WithBackend {

    /** Asks for a code for the mobile and types it (or the given wrong one) and the password. */
    private static RegisterActivity fill(String mobile, String password, String wrongCode) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(mobile);
        activity.findViewById(R.id.btnGetCode).performClick();
        // Waiting for this toast means the code request has reached the backend, so smsCode below
        // has a code to return.
        Waits.until(() -> "验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
        // A non-null wrongCode takes the place of the issued code.
        String code = wrongCode != null ? wrongCode : backend.smsCode(mobile);
        ((EditText) activity.findViewById(R.id.etCode)).setText(code);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        activity.findViewById(R.id.btnRegister).performClick();
        return activity;
    }

    /**
     * Returns the backend's users row with this mobile, or null when there is none.
     */
    private static Map<String, Object> user(String mobile) {
        synchronized (backend.state()) {
            return backend.state().find("users", "mobile", mobile);
        }
    }

    @Test
    public void registersWithTheSmsCodeAndIsLoggedIn() {
        RegisterActivity activity = fill("13900001111", "abc123", null);
        Waits.until(activity::isFinishing);
        Map<String, Object> user = user("13900001111");
        assertNotNull(user);
        // The backend row keeps the password as typed, while LoginActivityTest shows the app
        // stores only a digest locally.
        assertEquals("abc123", State.str(user, "password"));
        assertEquals(State.str(user, "userid"), Accounts.prefs().getString("user_id", ""));
        assertEquals("13900001111", Accounts.prefs().getString("user_mobile", ""));
    }

    @Test
    public void aWrongCodeRegistersNobody() {
        RegisterActivity activity = fill("13900002222", "abc123", "000000x");
        View progress = activity.findViewById(R.id.progressBar);
        // A wrong code never finishes the activity, so the test waits for the progress bar
        // instead.
        Waits.until(() -> progress.getVisibility() == View.GONE);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(user("13900002222"));
    }
}
