package com.brivelin.xichangtruck.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;

import org.robolectric.Robolectric;

/**
 * What the tests of the 我的 screens read from a list and how they hand a picked result back.
 */
final class MyScreens {

    private MyScreens() {
    }

    /** The list's own adapter (an XListView wraps it with its header and footer), or null. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The number of rows the list shows (0 before its first adapter). */
    static int count(ListView list) {
        ListAdapter adapter = rows(list);
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The text of one view of one row, as the adapter draws it. */
    static String text(ListView list, int row, int viewId) {
        return ((TextView) rows(list).getView(row, null, list).findViewById(viewId)).getText().toString();
    }

    /** Taps the right button of the screen's title bar. */
    static void tapTitleRight(Activity activity) {
        activity.findViewById(R.id.sqa_navigation_right_button).performClick();
    }

    /** True if the screen started last is of this type. */
    static boolean started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && type.getName().equals(intent.getComponent().getClassName());
    }

    /** Builds the screen started last (by the given one), from the intent it sent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        if (!started(from, type)) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got "
                    + shadowOf(from).peekNextStartedActivity());
        }
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the finished picker's result back to the screen that started it. */
    static void giveResult(Activity to, Activity picker) {
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
