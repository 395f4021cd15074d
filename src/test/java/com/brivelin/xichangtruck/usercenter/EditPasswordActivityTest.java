/*
 * Checks password change against the demo user stored in the backend: submit() builds the page,
 * fills old and new passwords and presses the button, and password() reads the stored value under
 * the state lock. A correct old password finishes the page and shows a success toast; a wrong one
 * keeps it open and leaves the stored value unchanged.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest extends WithBackend {

    @Before
    public void login() {
        Accounts.login(backend);
    }

    /**
     * Returns without waiting; the success path waits on isFinishing, while a refusal is checked
     * right after the click.
     */
    private static EditPasswordActivity submit(String oldPwd, String newPwd) {
        EditPasswordActivity activity = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etOldPwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.etNewPwd)).setText(newPwd);
        activity.findViewById(R.id.btnEditPwd).performClick();
        return activity;
    }

    private static String password() {
        synchronized (backend.state()) {
            return State.str(backend.state().user(Accounts.DEMO_USER_ID), "password");
        }
    }

    @Test
    public void changesThePasswordWhileLoggedIn() {
        EditPasswordActivity activity = submit(Accounts.DEMO_PASSWORD, "changed99");
        Waits.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("changed99", password());

        // The second round passes the new password as the old one, so the check must be against
        // the value just stored.
        activity = submit("changed99", "again123");
        Waits.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("again123", password());
        synchronized (backend.state()) {
            // Puts the demo password back so the backend state this test leaves matches the seed.
            backend.state().user(Accounts.DEMO_USER_ID).put("password", Accounts.DEMO_PASSWORD);
        }
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        EditPasswordActivity activity = submit("not-mine", "changed99");
        // The refusal toast is asserted right after the click, with no wait.
        assertEquals("旧密码填写不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Accounts.DEMO_PASSWORD, password());
    }
}
