/*
 * Drives the service tab's violation page against the backend that WithBackend provides.
 * violationPage hosts ServiceFragment in a bare FragmentActivity, taps the violation button and
 * waits for the list. Each test then reads either the logged-in car list or the logged-out query
 * form from that host. violationRecords follows the intent the host started into
 * ViolationRecordListActivity and counts the rows it loads. The logged-in test also adds a car
 * through ViolationInputActivity and hands its result code back to the host, expecting the list to
 * grow in place.
 */
package com.brivelin.xichangtruck.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Regions;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.service.ViolationFragment;
import com.brivelin.xichangtruck.service.ViolationInputActivity;
import com.brivelin.xichangtruck.service.ViolationQueryTest;
import com.brivelin.xichangtruck.service.ViolationRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 服务Tab：查违章按钮翻到第二页，列出我的违章车辆；点车看违章，添加的车当即列出；未登录按小车查询 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest extends WithBackend {

    /** 服务Tab 翻到查违章页 */
    private static FragmentActivity violationPage() {
        // A bare FragmentActivity hosts the fragment, so only ServiceFragment's own views are on
        // screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFragment fragment = new ServiceFragment();
        // commitNow adds the fragment synchronously, so getView() already returns its view on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.rb_voilation).performClick();
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.pager);
        // The violation button has to turn the pager to index 1, and this assertion guards that
        // the click did so.
        assertEquals(1, pager.getCurrentItem());
        // The car list belongs to the page's fragment and may not exist yet, so the test waits for
        // it to appear in the host.
        Waits.until(() -> host.findViewById(R.id.listview) != null);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof ViolationFragment);
        return host;
    }

    /** Opens the record page the host started, checks the car type it got, and counts its violations. */
    private static int violationRecords(FragmentActivity host, String carNumType) {
        // getNextStartedActivity consumes the most recent intent the host started, so each call
        // uses up one launch.
        Intent records = shadowOf(host).getNextStartedActivity();
        // The car type arrives as a string extra: "1" for the car tapped in the logged-in list and
        // "0" for the small-car search.
        assertEquals(carNumType, records.getStringExtra("car_num_type"));
        // The record page is built from that same intent, so it reads exactly the extras the host
        // put in it.
        ViolationRecordListActivity list = Robolectric.buildActivity(ViolationRecordListActivity.class, records).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lvViolation);
        Waits.until(() -> rows.getAdapter() != null);
        return rows.getAdapter().getCount();
    }

    @Test
    public void violationPageListsMyViolationCars() {
        Accounts.login(backend);
        FragmentActivity host = violationPage();

        ListView listview = (ListView) host.findViewById(R.id.listview);
        // Waiting for more than two rows makes sure position 1 and the next row exist before row 1
        // is built.
        Waits.until(() -> listview.getAdapter() != null && listview.getAdapter().getCount() > 2);
        assertEquals(View.VISIBLE, host.findViewById(R.id.inc_car_list).getVisibility());
        // getView builds row 1 straight from the adapter with no recycled view, so the row need
        // not be laid out on screen.
        View row = listview.getAdapter().getView(1, null, listview);
        assertEquals("川W 12345", ((TextView) row.findViewById(R.id.tvLicense)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tvTotalCount)).getText().toString());

        // 点一辆车：违章记录页以文字收到车牌类型，列出它未处理的两条违章
        listview.performItemClick(row, 1, 1);
        assertEquals(2, violationRecords(host, "1"));

        // 添加查询车辆：查询成功回来，列表当即有这辆车
        Regions.load();
        host.findViewById(R.id.btnSubmit).performClick();
        // The add intent is kept so the input page's result can be delivered back against that
        // same request.
        Intent add = shadowOf(host).getNextStartedActivity();
        // The input page is opened separately rather than from the add intent. Only its result
        // code is carried back to the host.
        ViolationInputActivity input = ViolationQueryTest.openWithSichuanBig();
        ViolationQueryTest.type(input, "W67890", "654321", "654321");
        Waits.until(input::isFinishing);
        // The host gets the input page's result code with no data intent, and only then is the
        // list expected to grow.
        shadowOf(host).receiveResult(add, shadowOf(input).getResultCode(), null);
        // The wait runs until the list passes three rows, then the new car is read at position 2.
        Waits.until(() -> listview.getAdapter().getCount() > 3);
        View added = listview.getAdapter().getView(2, null, listview);
        assertEquals("川W 67890", ((TextView) added.findViewById(R.id.tvLicense)).getText().toString());
    }

    /** 未登录：查询表单按小车查渝A8C912，违章记录页列出它的一条违章 */
    @Test
    public void loggedOutSmallCarSearchListsItsRecords() {
        FragmentActivity host = violationPage();
        // Without a login the no-car panel is shown, and the query form filled in below is part of
        // it.
        assertEquals(View.VISIBLE, host.findViewById(R.id.inc_no_car).getVisibility());
        // Choosing small car is what makes violationRecords expect the type "0".
        host.findViewById(R.id.rbSmall).performClick();
        ((EditText) host.findViewById(R.id.etCarNum)).setText("渝A8C912");
        ((EditText) host.findViewById(R.id.etFrameNum)).setText("LGBH52E08HY123456");
        ((EditText) host.findViewById(R.id.etEngineNum)).setText("1234567");
        host.findViewById(R.id.btnSearch).performClick();
        assertEquals(1, violationRecords(host, "0"));
    }
}
