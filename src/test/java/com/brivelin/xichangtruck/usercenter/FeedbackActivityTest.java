/*
 * Submits feedback through the page and checks the character counter, the toast and the stored row
 * in the backend's feedback table. Input is trimmed before the ten-character minimum applies, so
 * padding does not count toward it.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends WithBackend {

    private static FeedbackActivity submit(String text) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etFeedback)).setText(text);
        activity.findViewById(R.id.btnSubmit).performClick();
        return activity;
    }

    @Test
    public void sendsFeedback() {
        String text = "找货页面希望能按车长筛选货源";
        FeedbackActivity activity = submit(text);
        // The counter shows the length of the typed text; this text has 14 characters.
        assertEquals(String.valueOf(text.length()),
                ((TextView) activity.findViewById(R.id.tvCurTextNums)).getText().toString());
        Waits.until(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            assertEquals(text, State.str(backend.state().find("feedback", "content", text), "content"));
        }
    }

    @Test
    public void fewerThanTenCharactersAfterTrimAreRefused() {
        // Nine letters padded by four spaces: 13 characters raw but 9 after trimming, so the
        // submit is refused.
        submit("  abcdefghi  ");
        assertEquals("请输入不少于10个字的描述", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            // Searching for the trimmed text shows nothing was stored.
            assertTrue(backend.state().find("feedback", "content", "abcdefghi") == null);
        }
    }
}
