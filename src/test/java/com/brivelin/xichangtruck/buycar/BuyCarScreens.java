package com.brivelin.xichangtruck.buycar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.fragment.BuyCarFragment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Hosting, reading and waiting on the 买车 screens in tests. */
public final class BuyCarScreens {

    private static final AtomicInteger PENDING = new AtomicInteger();

    private BuyCarScreens() {
    }

    /** The 买车 tab in an activity laid out as the main page (its content view holds the tab). */
    static BuyCarFragment buyCarTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        BuyCarFragment tab = new BuyCarFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content, tab).commitNow();
        // the pager adds its pages at its first layout
        Waits.until(() -> page(tab.getChildFragmentManager(), FilterFragment.class) != null);
        return tab;
    }

    /** The fragment of the given class among those of a fragment manager, or null. */
    static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Counts the app's requests from now on (call after the application is made, before the screen). */
    static void watchRequests() {
        PENDING.set(0);
        BrivelinApplication.requestQueue.addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(com.android.volley.Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    PENDING.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    /** Idles until every request counted has been answered and its answer handled. */
    public static void waitForAnswers() {
        Waits.until(() -> PENDING.get() == 0);
    }

    /** "group: text" for each child row of an expandable list, as its adapter binds them. */
    static List<String> children(ExpandableListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                texts.add(adapter.getGroup(g) + ": " + ((TextView) row.findViewById(textId)).getText());
            }
        }
        return texts;
    }

    /** The text of one view in each row of a list or grid (header and footer rows left out). */
    static List<String> rows(AdapterView<?> list, int textId) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> texts = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, (ViewGroup) list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
