package com.brivelin.xichangtruck.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.MainActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 我的: the logged-out panel leads to login; after logging in the logged-in panel shows the user. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends WithBackend {

    @Test
    public void loggedOutPanelThenLoggedInAfterLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rbUserCenter).performClick();
        Waits.until(() -> main.findViewById(R.id.btnGotoLogin).isShown());
        assertFalse(main.findViewById(R.id.llLoginedView).isShown());

        main.findViewById(R.id.btnGotoLogin).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Accounts.login(backend);

        controller.pause().resume();
        assertTrue(main.findViewById(R.id.llLoginedView).isShown());
        assertFalse(main.findViewById(R.id.llUnLoginView).isShown());
        assertEquals("张明", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.phone_number_tv)).getText().toString());
    }
}
