/*
 * Tests often-used routes: opening the list from the traffic menu, adding a route whose two ends
 * come back from the city picker, deleting it by long-click, and refusing an add with only one end
 * set. pickCity skips the real picker by answering its pending start-for-result request with a
 * bundle of ids and names. cityPage instead runs the real picker, replays taps on its three lists
 * and confirms, so assertPicked can read the ids it returns. The picker test fills provinces,
 * cities and areas into preferences itself, using factory methods from UpdateUserinfoActivityTest,
 * and covers same-named areas in different cities and stale area taps after changing province or
 * city.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.service.SelectCityActivity;
import com.brivelin.xichangtruck.util.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.State;

/** 常跑路线：种子里 1001 有一条 西昌→成都武侯区 */
@RunWith(RobolectricTestRunner.class)
public class MyOftenRouteListActivityTest extends WithBackend {

    @Before
    public void login() {
        Accounts.login(backend);
    }

    /** 选城市页（SelectCityActivity）选好后交回的结果 */
    private static void pickCity(AddOftenRouteActivity add, int viewId, int provinceId, String province,
                                 int cityId, String city) {
        add.findViewById(viewId).performClick();
        // getNextStartedActivityForResult takes the pending request, so each pick must follow its
        // own click.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), request.getComponent().getClassName());
        Bundle bd = new Bundle();
        bd.putInt("province_id", provinceId);
        bd.putString("province_name", province);
        bd.putInt("city_id", cityId);
        bd.putString("city_name", city);
        // No area is chosen: id 0 and an empty name.
        bd.putInt("area_id", 0);
        bd.putString("area_name", "");
        // receiveResult delivers the bundle to the add page as if the picker had returned
        // RESULT_OK for that request.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(bd));
    }

    @Test
    public void addsAnOftenRouteAndDeletesIt() {
        TrafficManagerMenuActivity menu = Robolectric.buildActivity(TrafficManagerMenuActivity.class).setup().get();
        menu.findViewById(R.id.often_route_lay).performClick();
        Waits.until(() -> MyScreens.started(menu, MyOftenRouteListActivity.class));
        MyOftenRouteListActivity routes = MyScreens.open(menu, MyOftenRouteListActivity.class);
        ListView list = (ListView) routes.findViewById(R.id.lvOftenRoute);
        // Counted without waiting, so the seeded route must already be in the list when the page
        // opens.
        assertEquals(1, MyScreens.count(list));
        // Rows join origin and destination with a dash; the seeded route carries area names, while
        // the route added below has no area and shows city names only.
        assertEquals("凉山西昌市-成都武侯区", MyScreens.text(list, 0, R.id.tvRoute));

        MyScreens.tapTitleRight(routes);
        AddOftenRouteActivity add = MyScreens.open(routes, AddOftenRouteActivity.class);
        pickCity(add, R.id.rbAddrStart, 51, "四川", 5101, "成都");
        pickCity(add, R.id.rbAddrDest, 52, "贵州", 5201, "贵阳");
        MyScreens.tapTitleRight(add);
        Waits.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        MyScreens.giveResult(routes, add);
        // The new route appears as the second row.
        Waits.until(() -> MyScreens.count(list) == 2);
        assertEquals("成都-贵阳", MyScreens.text(list, 1, R.id.tvRoute));

        // 长按新路线删除
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count back to 1 is awaited before the backend is checked.
        Waits.until(() -> MyScreens.count(list) == 1);
        synchronized (backend.state()) {
            // Every route of the demo user is checked, so the deletion is shown by destination
            // city 5201 being absent, not by list order.
            for (Map<String, Object> route : backend.state().filter("routes", "userid", "1001")) {
                assertFalse(State.num(route, "dest_city_id") == 5201);
            }
        }
    }

    /** 选城市页交回的正是它高亮的省、市、区 */
    @Test
    public void theCityPageReturnsTheRowsItShows() {
        // The region lists are set here so the picker's rows and ids are fixed for this test.
        MyPreference regions = MyPreference.getInstance(RuntimeEnvironment.getApplication());
        regions.setProvince(Arrays.asList(UpdateUserinfoActivityTest.province(51, "四川"),
                UpdateUserinfoActivityTest.province(50, "重庆"), UpdateUserinfoActivityTest.province(54, "西藏")));
        regions.setCity(Arrays.asList(UpdateUserinfoActivityTest.city(5134, "凉山", 51),
                UpdateUserinfoActivityTest.city(5101, "成都", 51), UpdateUserinfoActivityTest.city(5001, "重庆", 50)));
        // Two areas share the name 市辖区 but belong to cities 5101 and 5001, so the returned area id
        // shows which city it came from.
        regions.setArea(Arrays.asList(UpdateUserinfoActivityTest.area(513401, "西昌市", 5134),
                UpdateUserinfoActivityTest.area(510101, "市辖区", 5101), UpdateUserinfoActivityTest.area(510104, "锦江区", 5101),
                UpdateUserinfoActivityTest.area(510107, "武侯区", 5101), UpdateUserinfoActivityTest.area(510112, "龙泉驿区", 5101),
                UpdateUserinfoActivityTest.area(500101, "市辖区", 5001)));
        AddOftenRouteActivity add = Robolectric.buildActivity(AddOftenRouteActivity.class).setup().get();

        // 四川 → 成都，点第 5 个区再点同名的 市辖区：是成都的，不是重庆的
        SelectCityActivity page = cityPage(add, R.id.listview1, 0, R.id.listview2, 1, R.id.listview3, 4, R.id.listview3, 0);
        assertPicked(page, 51, 5101, 510101, "市辖区");
        // 点过 凉山 的区后换到 重庆：交回重庆高亮的第一个区
        page = cityPage(add, R.id.listview1, 0, R.id.listview3, 0, R.id.listview1, 1);
        assertPicked(page, 50, 5001, 500101, "市辖区");
        // 不点省，点过 成都 的区后换到 凉山：没有高亮的区，不交回成都的区
        page = cityPage(add, R.id.listview2, 1, R.id.listview3, 1, R.id.listview2, 0);
        assertEquals(5134, shadowOf(page).getResultIntent().getIntExtra("city_id", -1));
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("area_id", -1));
        // 没有城市的省
        page = cityPage(add, R.id.listview1, 2);
        assertPicked(page, 54, 0, 0, "");
    }

    /** 从添加页打开选城市页，依次点（列表，行），再点确定 */
    private static SelectCityActivity cityPage(AddOftenRouteActivity add, int... taps) {
        // Each call starts a new picker from the same add page and takes its own start request.
        add.findViewById(R.id.rbAddrStart).performClick();
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectCityActivity page = Robolectric.buildActivity(SelectCityActivity.class, request).setup().get();
        // Taps come in pairs; the row is passed as the position with id 0.
        for (int i = 0; i < taps.length; i += 2) {
            ((ListView) page.findViewById(taps[i])).performItemClick(null, taps[i + 1], 0);
        }
        // The title's right button confirms, which sets the result intent read afterwards.
        MyScreens.tapTitleRight(page);
        return page;
    }

    private static void assertPicked(SelectCityActivity page, int provinceId, int cityId, int areaId, String area) {
        // The -1 defaults make a missing extra fail the id checks.
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(provinceId, result.getIntExtra("province_id", -1));
        assertEquals(cityId, result.getIntExtra("city_id", -1));
        assertEquals(areaId, result.getIntExtra("area_id", -1));
        assertEquals(area, result.getStringExtra("area_name"));
    }

    @Test
    public void addingWithoutBothPlacesIsRefused() {
        AddOftenRouteActivity add = Robolectric.buildActivity(AddOftenRouteActivity.class).setup().get();
        pickCity(add, R.id.rbAddrStart, 51, "四川", 5101, "成都");
        MyScreens.tapTitleRight(add);
        // Only the start is set, so the add is refused with a toast and the page stays open.
        assertEquals("请选择始发地和目的地", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        synchronized (backend.state()) {
            // No route with origin city 5101 reached the backend.
            assertNull(backend.state().find("routes", "origin_city_id", 5101));
        }
    }
}
