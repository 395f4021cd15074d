/*
 * Walks the 我的 tab inside the full MainActivity. The logged-out panel is checked, and its login
 * button's intent is only inspected. Accounts.login then logs in directly against the backend, and
 * after a pause and resume the tab must show the logged-in user. Last, the settings row is
 * scrolled fully into view before it is clicked, and the intent it starts is checked.
 */
package com.brivelin.xichangtruck.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.MainActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.usercenter.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 我的: the logged-out panel leads to login; after logging in the logged-in panel shows the user, and 设置 can be scrolled to and opened. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends WithBackend {

    @Test
    public void loggedOutPanelThenLoggedInAfterLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rbUserCenter).performClick();
        // The tab's views come in after the radio button switches pages, so the test waits until
        // the login button is actually shown.
        Waits.until(() -> main.findViewById(R.id.btnGotoLogin).isShown());
        assertFalse(main.findViewById(R.id.llLoginedView).isShown());

        main.findViewById(R.id.btnGotoLogin).performClick();
        // The LoginActivity launch is checked but never run; the login itself goes through
        // Accounts.login.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Accounts.login(backend);

        // The panels are checked again after pausing and resuming the same activity, with no new
        // activity built.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.llLoginedView).isShown());
        assertFalse(main.findViewById(R.id.llUnLoginView).isShown());
        assertEquals("张明", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.phone_number_tv)).getText().toString());

        // 设置 lies below the default screen (320×470dp) until the rows are scrolled
        View set = main.findViewById(R.id.set_ray);
        Rect shown = new Rect();
        // The row counts as fully visible only when its visible rect is as tall as the row itself,
        // and before scrolling that must not hold.
        assertFalse(set.getGlobalVisibleRect(shown) && shown.height() == set.getHeight());
        View rows = set;
        // Climbs parent by parent from the row to the nearest ScrollView. If none existed, the
        // cast would eventually meet a parent that is not a View and throw.
        while (!(rows instanceof ScrollView)) {
            rows = (View) rows.getParent();
        }
        // The scroll is by the row's bottom offset, and the wait below gives layout time to show
        // the whole row before it is clicked.
        rows.scrollTo(0, set.getBottom());
        Waits.until(() -> set.getGlobalVisibleRect(shown) && shown.height() == set.getHeight());
        set.performClick();
        assertEquals(SetActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
