/*
 * Starts the about page under Robolectric, checks its navigation title, and checks that tapping
 * the left navigation button closes the page.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivelin.xichangtruck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void opensAndGoesBack() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.sqa_navigation_title)).getText().toString());
        // The left navigation button acts as back: after the click the activity must report
        // isFinishing, and no result is checked.
        activity.findViewById(R.id.sqa_navigation_left_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
