/*
 * Drives the transport-management menu starting from logged out. The first tap on the special-line
 * row starts LoginActivity. The test logs in on the backend and returns RESULT_OK, after which the
 * menu must have started SpecialOrderListActivity on its own. The concrete row then opens its list
 * directly, with no second login. Each list fills asynchronously, so the test waits for a first
 * row, then checks that there is exactly one and reads the seeded order's texts through MyScreens.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.ListView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 运输管理（未登录，登录一次）→ 我的专线、混凝土运单（种子里 1001 接过的单：专线 瓷砖 绵阳→成都，砼 武侯工地） */
@RunWith(RobolectricTestRunner.class)
public class TrafficManagerMenuActivityTest extends WithBackend {

    @Test
    public void oneLoginServesMySpecialAndConcreteOrders() {
        TrafficManagerMenuActivity menu = Robolectric.buildActivity(TrafficManagerMenuActivity.class).setup().get();

        menu.findViewById(R.id.special_traffic_lay).performClick();
        assertTrue(MyScreens.started(menu, LoginActivity.class));
        Intent toLogin = shadowOf(menu).getNextStartedActivity();
        // The login screen is never built. Logging in on the backend and replaying the menu's own
        // intent with RESULT_OK is all the menu sees of it.
        Accounts.login(backend);
        shadowOf(menu).receiveResult(toLogin, Activity.RESULT_OK, null);
        // open throws AssertionError if the menu did not go on to start the list after receiving
        // the result.
        SpecialOrderListActivity special = MyScreens.open(menu, SpecialOrderListActivity.class);
        ListView specialList = (ListView) special.findViewById(R.id.listview);
        // Waiting for any row first, then asserting exactly 1, tells a slow load apart from a
        // wrong count.
        Waits.until(() -> MyScreens.count(specialList) > 0);
        assertEquals(1, MyScreens.count(specialList));
        assertEquals("四川绵阳涪城区", MyScreens.text(specialList, 0, R.id.tvAddrStart));
        assertEquals("四川成都武侯区", MyScreens.text(specialList, 0, R.id.tvAddrDest));
        assertEquals("6.8米/8吨/高栏车", MyScreens.text(specialList, 0, R.id.tvInfo));
        assertEquals("2017-06-16", MyScreens.text(specialList, 0, R.id.tvDate));

        menu.findViewById(R.id.concrete_traffic_lay).performClick();
        // open fails here if the menu asked for login again, which proves the first login carried
        // over.
        ConcreteOrderListActivity concrete = MyScreens.open(menu, ConcreteOrderListActivity.class);
        ListView concreteList = (ListView) concrete.findViewById(R.id.listview);
        Waits.until(() -> MyScreens.count(concreteList) > 0);
        assertEquals(1, MyScreens.count(concreteList));
        assertEquals("成都市武侯区天府大道北段966号工地", MyScreens.text(concreteList, 0, R.id.tvAddress));
        assertEquals("搅拌车：3/泵车：1", MyScreens.text(concreteList, 0, R.id.tvInfo));
        assertEquals("2017-07-20 00:00  -  2017-07-25 00:00", MyScreens.text(concreteList, 0, R.id.tvTime));
    }
}
