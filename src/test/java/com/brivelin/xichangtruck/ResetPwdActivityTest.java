/*
 * Resets the demo user's forgotten password with the SMS code the backend issued, then proves the
 * change by logging in with the new password.
 */
package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest extends WithBackend {

    @Test
    public void resetsTheForgottenPasswordThenLogsInWithIt() {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(Accounts.DEMO_MOBILE);
        activity.findViewById(R.id.btnGetCode).performClick();
        // Polls the backend for the issued code rather than waiting for a toast.
        Waits.until(() -> backend.smsCode(Accounts.DEMO_MOBILE) != null);
        ((EditText) activity.findViewById(R.id.etCode)).setText(backend.smsCode(Accounts.DEMO_MOBILE));
        ((EditText) activity.findViewById(R.id.etPwd)).setText("newpass88");
        activity.findViewById(R.id.btnResetPwd).performClick();
        // Finishing marks a successful reset.
        Waits.until(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Accounts.login throws if this login fails, so the call itself checks that the backend
        // now accepts the new password.
        Accounts.login(backend, Accounts.DEMO_MOBILE, "newpass88");
        assertEquals(Accounts.DEMO_USER_ID, Accounts.prefs().getString("user_id", ""));
    }
}
