package com.brivelin.xichangtruck.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.service.ViolationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 服务Tab：查违章按钮翻到第二页，列出我的违章车辆 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest extends WithBackend {

    @Test
    public void violationPageListsMyViolationCars() {
        Accounts.login(backend);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFragment fragment = new ServiceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.rb_voilation).performClick();
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        Waits.until(() -> host.findViewById(R.id.listview) != null);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof ViolationFragment);

        ListView listview = (ListView) host.findViewById(R.id.listview);
        Waits.until(() -> listview.getAdapter() != null && listview.getAdapter().getCount() > 2);
        assertEquals(View.VISIBLE, host.findViewById(R.id.inc_car_list).getVisibility());
        View row = listview.getAdapter().getView(1, null, listview);
        assertEquals("川W 12345", ((TextView) row.findViewById(R.id.tvLicense)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tvTotalCount)).getText().toString());
    }
}
