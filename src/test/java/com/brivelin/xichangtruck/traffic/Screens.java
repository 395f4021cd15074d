package com.brivelin.xichangtruck.traffic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reading and tapping the freight screens in tests. */
public final class Screens {

    private Screens() {
    }

    /** Hosts the 运输 tab (HomeFragment) and returns its page of the given class. */
    static <T extends Fragment> T homePage(Class<T> page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the pager adds its pages at its first layout
        Waits.until(() -> find(home, page) != null);
        return find(home, page);
    }

    private static <T extends Fragment> T find(HomeFragment home, Class<T> page) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        return null;
    }

    /** The text of one view in each row of a list (header and footer rows left out). */
    public static List<String> rows(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (View row : rowViews(list)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The views of the rows as the adapter binds them (header and footer rows left out). */
    public static List<View> rowViews(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<View> views = new ArrayList<View>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            views.add(adapter.getView(i, null, (android.view.ViewGroup) list));
        }
        return views;
    }

    /** Taps the cell named name in the open filter popup's grid. */
    static void pick(String name) {
        AdapterView<?> grid = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        assertTrue("no cell " + name, false);
    }
}
