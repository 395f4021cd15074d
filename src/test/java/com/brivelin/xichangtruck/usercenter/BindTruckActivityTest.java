/*
 * Drives a truck through its whole life in the user-center screens against the test backend:
 * adding a plate, picking type, length and company on child list pages, checking the list row and
 * the stored car record, editing it and deleting it. Each child page's choice reaches its parent
 * through MyScreens.giveResult, so results must be handed back in stack order before the parent is
 * asserted. Every backend read goes through car(), which synchronizes on the shared state object,
 * as all state reads in these tests do. Login runs before each test. The second test shows that
 * submitting without a truck length keeps the bind page open and stores nothing.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.traffic.TruckLengthListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import antistatic.spinnerwheel.WheelVerticalView;
import backend.State;

/** 我的车辆：绑定一辆新车（车型、车厢长度、挂靠公司），在车辆管理里看到它，修改它，删除它 */
@RunWith(RobolectricTestRunner.class)
public class BindTruckActivityTest extends WithBackend {

    /**
     * Full plate as stored: the find page supplies the province prefix and the test types only the
     * rest, so this must equal that prefix plus "A88888".
     */
    private static final String PLATE = "京A88888";

    @Before
    public void login() {
        Accounts.login(backend);
    }

    /** 车辆管理列表里这块车牌的行号，没有时 -1 */
    private static int rowOf(ListView list, String plate) {
        // Scans rows by their license text and returns the first match, so a duplicate plate would
        // report the earlier row.
        for (int i = 0; i < MyScreens.count(list); i++) {
            if (plate.equals(MyScreens.text(list, i, R.id.tvLicense))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the backend car record for a plate, or null once it is gone; the lock on state() is
     * the same one every other state read in these tests takes.
     */
    private static Map<String, Object> car(String plate) {
        synchronized (backend.state()) {
            return backend.state().find("cars", "car_num", plate);
        }
    }

    @Test
    public void bindsATruckSeesItInMyTrucksEditsAndDeletesIt() {
        BindTruckListActivity trucks = Robolectric.buildActivity(BindTruckListActivity.class).setup().get();
        ListView list = (ListView) trucks.findViewById(R.id.listview);
        // The logged-in account starts with exactly one bound truck; waiting for that row makes
        // sure the first load is done before adding.
        Waits.until(() -> MyScreens.count(list) == 1);

        // 增加车辆：输入车牌（默认“京”），没登记过的车牌进绑定页
        MyScreens.tapTitleRight(trucks);
        FindTruckByNumActivity find = MyScreens.open(trucks, FindTruckByNumActivity.class);
        ((EditText) find.findViewById(R.id.etCarNum)).setText("A88888");
        find.findViewById(R.id.btnNextStep).performClick();
        // The bind page is started only after an asynchronous response, so the test waits for it
        // instead of opening it at once.
        Waits.until(() -> MyScreens.started(find, BindTruckActivity.class));
        BindTruckActivity bind = MyScreens.open(find, BindTruckActivity.class);
        assertEquals(PLATE, ((EditText) bind.findViewById(R.id.etCarNum)).getText().toString());

        // 车型：高栏
        bind.findViewById(R.id.llTruckType).performClick();
        BindTruckTypeListActivity types = MyScreens.open(bind, BindTruckTypeListActivity.class);
        ((ListView) types.findViewById(R.id.lvTruckType)).performItemClick(null, 1, 1);
        // Hands the type page's result back to the bind page; without it the type label on the
        // bind page would not change.
        MyScreens.giveResult(bind, types);
        assertEquals("高栏", ((TextView) bind.findViewById(R.id.tvTruckType)).getText().toString());

        // 车厢长度：13米（种子 truck_lengths 第 5 项）
        bind.findViewById(R.id.tvCarTypeValue).performClick();
        TruckLengthListActivity lengths = MyScreens.open(bind, TruckLengthListActivity.class);
        ListView lengthList = (ListView) lengths.findViewById(R.id.lvTruckLength);
        Waits.until(() -> MyScreens.count(lengthList) > 0);
        // Index 4 is the fifth seeded length, shown as 13米.
        lengthList.performItemClick(null, 4, 4);
        MyScreens.giveResult(bind, lengths);
        assertEquals("13米", ((TextView) bind.findViewById(R.id.tvCarTypeValue)).getText().toString());

        // 挂靠公司：从列表里选
        bind.findViewById(R.id.llCompanyName).performClick();
        CompanyListActivity companies = MyScreens.open(bind, CompanyListActivity.class);
        ListView companyList = (ListView) companies.findViewById(R.id.lvCompany);
        // The seed has three companies; the click picks the second one.
        Waits.until(() -> MyScreens.count(companyList) == 3);
        companyList.performItemClick(null, 1, 1);
        MyScreens.giveResult(bind, companies);
        assertEquals("成都蜀通物流有限公司", ((EditText) bind.findViewById(R.id.etCompanyName)).getText().toString());

        // tv_big selects the large size class, which later shows as 大型 in the list row.
        bind.findViewById(R.id.tv_big).performClick();
        bind.findViewById(R.id.btnSubmit).performClick();
        Waits.until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Results go back in stack order, bind to find and then find to list, so the list page
        // learns of the new truck through the same result path.
        MyScreens.giveResult(find, bind);
        MyScreens.giveResult(trucks, find);

        // 车辆管理里看到它
        Waits.until(() -> rowOf(list, PLATE) >= 0);
        int row = rowOf(list, PLATE);
        assertEquals("大型", MyScreens.text(list, row, R.id.tvCarNumType));
        assertEquals("成都蜀通物流有限公司", MyScreens.text(list, row, R.id.tvCompanyName));
        assertEquals("高栏", MyScreens.text(list, row, R.id.tvCarType));
        assertEquals("13米", MyScreens.text(list, row, R.id.tvCarTypeValue));
        // The chosen company is stored by id; the second row of the company list maps to
        // company_id 2 in the seed.
        assertEquals(2, State.num(car(PLATE), "company_id"));

        // 修改：改成小型车，补上发动机号；车型在滚轮上改成搅拌车，罐体方量要填
        list.performItemClick(null, row + 1, row);
        TruckinfoActivity info = MyScreens.open(trucks, TruckinfoActivity.class);
        assertEquals("高栏", ((TextView) info.findViewById(R.id.tv_chexing)).getText().toString());
        info.findViewById(R.id.tv_small).performClick();
        ((EditText) info.findViewById(R.id.etEngineNum)).setText("WP10H400E62");
        info.findViewById(R.id.ly_chexing).performClick();
        SelectPicPopupWindow wheel = MyScreens.open(info, SelectPicPopupWindow.class);
        ((WheelVerticalView) wheel.findViewById(R.id.wheelView)).setCurrentItem(6);
        wheel.findViewById(R.id.tvConfirm).performClick();
        MyScreens.giveResult(info, wheel);
        assertEquals("罐体方量", ((TextView) info.findViewById(R.id.tvCarTypeName)).getText().toString());
        EditText volume = (EditText) info.findViewById(R.id.etCarTypeValue);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // Switching type clears the value field, so the first submit is refused with the
        // incomplete-info toast.
        assertEquals("", volume.getText().toString());
        info.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        volume.setText("12");
        info.findViewById(R.id.btnSubmit).performClick();
        Waits.until(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        MyScreens.giveResult(trucks, info);
        // Waits both for the row and for its size class, since the list refreshes asynchronously
        // and an early read could still show 大型.
        Waits.until(() -> rowOf(list, PLATE) >= 0 && "小型".equals(MyScreens.text(list, rowOf(list, PLATE), R.id.tvCarNumType)));
        assertEquals("WP10H400E62", State.str(car(PLATE), "engine_num"));
        assertEquals(7, State.num(car(PLATE), "car_type"));
        assertEquals("12", State.str(car(PLATE), "car_type_value"));

        // 删除：长按，确定
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, PLATE) + 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are checked so a list that still holds the deleted row cannot pass on
        // count alone.
        Waits.until(() -> MyScreens.count(list) == 1 && rowOf(list, PLATE) < 0);
        assertNull(car(PLATE));
        // The seeded truck remains and is now row 0.
        assertEquals("川W12345", MyScreens.text(list, 0, R.id.tvLicense));
    }

    @Test
    public void aTruckWithoutItsLengthIsNotBound() {
        // Started directly with only a plate extra, so type, length and company are all empty.
        Intent intent = new Intent().putExtra("car_num", "京B66666");
        BindTruckActivity bind = Robolectric.buildActivity(BindTruckActivity.class, intent).setup().get();
        bind.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // null here shows no bind request reached the backend.
        assertNull(car("京B66666"));
    }
}
