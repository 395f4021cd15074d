/*
 * Follows a goods owner from the owner page, then unfollows from the my-follows list, checking the
 * backend follows table after each step. The follow button's label is polled because its state
 * loads and changes asynchronously. follows() counts rows whose from_userid is the demo user, read
 * under the state lock.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.traffic.GoodsOwnerInfoActivity;
import com.brivelin.xichangtruck.traffic.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 关注货主, see it in 我的货主, unfollow there. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest extends WithBackend {

    @Test
    public void followsSeesAndUnfollows() {
        Accounts.login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOwnerInfoActivity.class);
        intent.putExtra("good_owner_id", "2001");
        GoodsOwnerInfoActivity owner = Robolectric.buildActivity(GoodsOwnerInfoActivity.class, intent).setup().get();
        Button follow = (Button) owner.findViewById(R.id.sqa_navigation_right_button);
        // Waiting for 关注 makes sure the current follow state has loaded, so the click below means
        // follow.
        Waits.until(() -> follow.getText().toString().equals("关注"));
        follow.performClick();
        Waits.until(() -> follow.getText().toString().equals("取消关注"));
        // The count is exact, so a duplicate insert would fail here.
        assertEquals(1, follows());

        MyFollowActivity mine = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listview);
        // Screens.rows reads the tvAddrStart text of each row; the list must hold only the
        // followed owner's name.
        Waits.until(() -> Screens.rows(list, R.id.tvAddrStart).equals(Arrays.asList("李建国")));
        Screens.rowViews(list).get(0).findViewById(R.id.tv_cancel).performClick();
        View loading = mine.findViewById(R.id.main_loading_status);
        // Both the empty follows table and the visible status view are awaited in one condition,
        // so neither is read before the other settles.
        Waits.until(() -> follows() == 0 && loading.getVisibility() == View.VISIBLE);
    }

    private static int follows() {
        synchronized (backend.state()) {
            return backend.state().filter("follows", "from_userid", Accounts.DEMO_USER_ID).size();
        }
    }
}
