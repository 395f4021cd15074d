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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), request.getComponent().getClassName());
        Bundle bd = new Bundle();
        bd.putInt("province_id", provinceId);
        bd.putString("province_name", province);
        bd.putInt("city_id", cityId);
        bd.putString("city_name", city);
        bd.putInt("area_id", 0);
        bd.putString("area_name", "");
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(bd));
    }

    @Test
    public void addsAnOftenRouteAndDeletesIt() {
        TrafficManagerMenuActivity menu = Robolectric.buildActivity(TrafficManagerMenuActivity.class).setup().get();
        menu.findViewById(R.id.often_route_lay).performClick();
        Waits.until(() -> MyScreens.started(menu, MyOftenRouteListActivity.class));
        MyOftenRouteListActivity routes = MyScreens.open(menu, MyOftenRouteListActivity.class);
        ListView list = (ListView) routes.findViewById(R.id.lvOftenRoute);
        assertEquals(1, MyScreens.count(list));
        assertEquals("凉山西昌市-成都武侯区", MyScreens.text(list, 0, R.id.tvRoute));

        MyScreens.tapTitleRight(routes);
        AddOftenRouteActivity add = MyScreens.open(routes, AddOftenRouteActivity.class);
        pickCity(add, R.id.rbAddrStart, 51, "四川", 5101, "成都");
        pickCity(add, R.id.rbAddrDest, 52, "贵州", 5201, "贵阳");
        MyScreens.tapTitleRight(add);
        Waits.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        MyScreens.giveResult(routes, add);
        Waits.until(() -> MyScreens.count(list) == 2);
        assertEquals("成都-贵阳", MyScreens.text(list, 1, R.id.tvRoute));

        // 长按新路线删除
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> MyScreens.count(list) == 1);
        synchronized (backend.state()) {
            for (Map<String, Object> route : backend.state().filter("routes", "userid", "1001")) {
                assertFalse(State.num(route, "dest_city_id") == 5201);
            }
        }
    }

    @Test
    public void addingWithoutBothPlacesIsRefused() {
        AddOftenRouteActivity add = Robolectric.buildActivity(AddOftenRouteActivity.class).setup().get();
        pickCity(add, R.id.rbAddrStart, 51, "四川", 5101, "成都");
        MyScreens.tapTitleRight(add);
        assertEquals("请选择始发地和目的地", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        synchronized (backend.state()) {
            assertNull(backend.state().find("routes", "origin_city_id", 5101));
        }
    }
}
