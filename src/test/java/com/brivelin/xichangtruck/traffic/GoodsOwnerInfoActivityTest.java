/*
 * Opens the profile of goods owner 2003 and checks its header fields and both history lists:
 * special-line goods and concrete jobs, each shown by its own fragment. page() finds those
 * fragments in the activity's support FragmentManager once both are attached. The rows are then
 * read through Screens.rows.
 */
package com.brivelin.xichangtruck.traffic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 货主简介: the owner and both of the owner's histories. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOwnerInfoActivityTest extends WithBackend {

    @Test
    public void showsTheOwnerAndBothHistories() {
        Accounts.login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOwnerInfoActivity.class);
        // The owner id is passed as a String extra.
        intent.putExtra("good_owner_id", "2003");
        GoodsOwnerInfoActivity activity = Robolectric.buildActivity(GoodsOwnerInfoActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tvOwnerName);
        // The other header fields are read only after the name appears, which shows that the
        // profile answer has been applied.
        Waits.until(() -> name.getText().toString().equals("陈红"));
        assertEquals("2016-05-06注册", ((TextView) activity.findViewById(R.id.tvRegisterTime)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvTrafficGoodsNum)).getText().toString());

        ListView special = (ListView) page(activity, GoodOwnerTrafficHistorySpecialFragment.class).findViewById(R.id.lvSpecialTraffic);
        ListView concrete = (ListView) page(activity, GoodOwnerTrafficHistoryConcreteFragment.class).findViewById(R.id.lvConcreteTraffic);
        // The two lists load separately, so the test waits for both row counts, 2 and 1, before
        // reading either one.
        Waits.until(() -> Screens.rows(special, R.id.tvInfo).size() == 2 && Screens.rows(concrete, R.id.tvAddress).size() == 1);
        assertEquals(Arrays.asList("9.6米/冷藏车/12吨/冷冻肉类", "13米/高栏车/34吨/水泥"), Screens.rows(special, R.id.tvInfo));
        assertEquals(Arrays.asList("西昌市海河片区滨河路安置房工地"), Screens.rows(concrete, R.id.tvAddress));
        // Concrete times here include hours and minutes, unlike the date-only range on the
        // concrete detail page.
        assertEquals(Arrays.asList("2017-08-01 00:00  -  2017-12-31 00:00"), Screens.rows(concrete, R.id.tvTime));
    }

    private static android.view.View page(GoodsOwnerInfoActivity activity, Class<? extends Fragment> type) {
        // Waits until the manager holds exactly two fragments before searching among them.
        Waits.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reached only when neither attached fragment is of the requested type.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
