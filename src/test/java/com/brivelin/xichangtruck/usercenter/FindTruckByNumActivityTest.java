/*
 * Exercises plate lookup with the province prefix picked from a popup grid: withProvince opens the
 * page and taps the matching cell, and next types the rest of the plate and presses next step. A
 * registered but unbound plate opens the bind page prefilled from its registration, binds to the
 * demo user, and then has its tonnage edited in truck management. A registered plate with an empty
 * check-in date still opens the bind page with the date blank. Empty, lowercase and already-bound
 * plates are refused without starting the bind page. Provinces are loaded into preferences before
 * each test.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Regions;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.util.MyPreference;
import com.ixvivel.networkmodule.entity.FindBindTruckByNumEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** 按车牌找车：种子里 川W67890 已登记未绑定，川W12345 绑给了 1001 */
@RunWith(RobolectricTestRunner.class)
public class FindTruckByNumActivityTest extends WithBackend {

    /** 登录，并像启动时那样由 SplashActivity 从后台取违章省份存进 MyPreference */
    @Before
    public void loginAndLoadProvinces() {
        Accounts.login(backend);
        Regions.load();
    }

    /** 点省份简称，在弹出的网格里点一个省 */
    private static FindTruckByNumActivity withProvince(String prefix) {
        FindTruckByNumActivity activity = Robolectric.buildActivity(FindTruckByNumActivity.class).setup().get();
        activity.findViewById(R.id.ly_showpop).performClick();
        // The popup is read as the latest popup window of the application, so this must run right
        // after the click that shows it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.gv_carlength);
        // Cell views are built through the adapter to read their labels; each matching cell is
        // clicked, and the assertion after the loop fails if none matched.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (prefix.equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv)).getText().toString())) {
                grid.performItemClick(null, i, i);
            }
        }
        assertEquals(prefix, ((TextView) activity.findViewById(R.id.tv_currpro)).getText().toString());
        return activity;
    }

    private static void next(FindTruckByNumActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.etCarNum)).setText(number);
        activity.findViewById(R.id.btnNextStep).performClick();
    }

    @Test
    public void findsAnUnboundTruckByPlateAndBindsIt() {
        FindTruckByNumActivity find = withProvince("川");
        next(find, "W67890");
        Waits.until(() -> MyScreens.started(find, BindTruckActivity.class));
        BindTruckActivity bind = MyScreens.open(find, BindTruckActivity.class);
        // The bind page gets the looked-up record as a serializable extra; checking its date shows
        // the whole record was passed, not only the plate.
        FindBindTruckByNumEntity entity = (FindBindTruckByNumEntity) bind.getIntent().getSerializableExtra("car_entity");
        assertEquals("2017-03-15", entity.getCheckinDate());

        // 绑定页带出了登记的信息：自卸车按吨位填，公司是登记的挂靠公司（不能改）
        assertEquals("川W67890", ((EditText) bind.findViewById(R.id.etCarNum)).getText().toString());
        assertEquals("自卸车", ((TextView) bind.findViewById(R.id.tvTruckType)).getText().toString());
        assertEquals("吨位", ((TextView) bind.findViewById(R.id.tvCarTypeName)).getText().toString());
        // 31 is the registered tonnage, shown because the dump-truck type takes tonnage as its
        // value.
        assertEquals("31", ((EditText) bind.findViewById(R.id.etCarTypeValue)).getText().toString());
        EditText company = (EditText) bind.findViewById(R.id.etCompanyName);
        assertEquals("西昌安达运输有限公司", company.getText().toString());
        // A company that came with the registration cannot be edited on the bind page.
        assertFalse(company.isEnabled());

        bind.findViewById(R.id.btnSubmit).performClick();
        Waits.until(bind::isFinishing);
        MyScreens.giveResult(find, bind);
        // The find page finishes once it gets the bind page's result.
        assertEquals(true, find.isFinishing());
        synchronized (backend.state()) {
            // The record's userid becomes the logged-in account, 1001 in the seed.
            assertEquals("1001", State.str(backend.state().find("cars", "car_num", "川W67890"), "userid"));
        }

        // 车辆管理里改它的吨位：31 改成 35，点“编辑”保存
        BindTruckListActivity trucks = Robolectric.buildActivity(BindTruckListActivity.class).setup().get();
        ListView list = (ListView) trucks.findViewById(R.id.listview);
        Waits.until(() -> MyScreens.count(list) == 2);
        // The demo user now has two trucks; the row is chosen by plate rather than assuming an
        // order.
        int row = "川W67890".equals(MyScreens.text(list, 0, R.id.tvLicense)) ? 0 : 1;
        // Position row + 1 skips the list header.
        list.performItemClick(null, row + 1, row);
        TruckinfoActivity info = MyScreens.open(trucks, TruckinfoActivity.class);
        assertEquals("吨位", ((TextView) info.findViewById(R.id.tvCarTypeName)).getText().toString());
        EditText tonnage = (EditText) info.findViewById(R.id.etCarTypeValue);
        assertEquals(View.VISIBLE, tonnage.getVisibility());
        assertEquals("31", tonnage.getText().toString());
        tonnage.setText("35");
        // On the info page the title bar's right button saves the edit.
        MyScreens.tapTitleRight(info);
        Waits.until(info::isFinishing);
        synchronized (backend.state()) {
            assertEquals("35", State.str(backend.state().find("cars", "car_num", "川W67890"), "car_type_value"));
        }

        // 登记时没填日期的车，照样打开绑定页，日期空着
        synchronized (backend.state()) {
            // Blanks the check-in date of another registered plate to reach the empty-date case.
            backend.state().find("cars", "car_num", "渝B23456").put("checkin_date", "");
        }
        // A fresh find page is needed because the first one has finished.
        FindTruckByNumActivity undated = withProvince("渝");
        next(undated, "B23456");
        Waits.until(() -> MyScreens.started(undated, BindTruckActivity.class));
        BindTruckActivity bindUndated = MyScreens.open(undated, BindTruckActivity.class);
        assertEquals("", ((TextView) bindUndated.findViewById(R.id.tvRegisterDate)).getText().toString());
    }

    @Test
    public void refusesAnEmptyALowercaseAndABoundPlate() {
        FindTruckByNumActivity find = withProvince("川");
        // Whitespace-only input counts as empty.
        next(find, "  ");
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        // The lowercase plate is refused by a format check that shows its toast at once, with no
        // wait.
        next(find, "w12345");
        assertEquals("请输入有效的车牌号，字母大写，不要有空格", ShadowToast.getTextOfLatestToast());

        next(find, "W12345");
        // The bound-plate refusal arrives asynchronously, so the test waits for a toast with that
        // prefix; the earlier toasts do not start with it.
        Waits.until(() -> ShadowToast.getTextOfLatestToast().startsWith("车牌号："));
        assertEquals("车牌号：川W12345 已存在！", ShadowToast.getTextOfLatestToast());
        assertFalse(MyScreens.started(find, BindTruckActivity.class));
    }
}
