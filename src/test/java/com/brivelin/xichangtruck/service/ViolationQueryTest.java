/*
 * Tests the violation query screen: the province picker, the checks on the fields before a search,
 * and the record list a search leads to. openWithSichuanBig and type are public static and can be
 * called from other tests. They rely on the @Before having logged in and loaded the provinces,
 * because the province grid lists those stored provinces. Each test first chooses big vehicle and
 * 川, then types a plate, frame number and engine number.
 */
package com.brivelin.xichangtruck.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Regions;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.util.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 违章查询：选省份（按规则显示车架号、发动机号）、查询，看到该车的违章 */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryTest extends WithBackend {

    /** 登录，并像启动时那样由 SplashActivity 从后台取开通违章查询的省份存入 MyPreference */
    @Before
    public void loginAndLoadProvinces() {
        Accounts.login(backend);
        Regions.load();
    }

    /** 大型汽车，在弹出的省份网格里选“川”，等规则显示出车架号一行 */
    public static ViolationInputActivity openWithSichuanBig() {
        ViolationInputActivity activity = Robolectric.buildActivity(ViolationInputActivity.class).setup().get();
        // Big vehicle is chosen before the province popup opens; a search made after this choice
        // sends car_num_type 01.
        activity.findViewById(R.id.tv_big).performClick();
        activity.findViewById(R.id.ly_showpop).performClick();
        // The grid sits in the latest PopupWindow, not in the activity's own views, so it is
        // reached through the application shadow.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_carlength);
        // Every cell is bound and compared by its tv text; if no cell reads 川, nothing is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("川".equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv)).getText())) {
                grid.performItemClick(null, i, i);
            }
        }
        View frameRow = activity.findViewById(R.id.ly_frame);
        // The frame row turns visible only after the chosen province's rule is applied, so this
        // wait shows that the pick took effect.
        Waits.until(() -> frameRow.getVisibility() == View.VISIBLE);
        assertEquals("川", ((TextView) activity.findViewById(R.id.tv_currpro)).getText().toString());
        return activity;
    }

    /**
     * The plate is typed without its province character, which comes from the province picked in
     * the popup.
     */
    public static void type(ViolationInputActivity activity, String plate, String frame, String engine) {
        ((EditText) activity.findViewById(R.id.etCarNum)).setText(plate);
        ((EditText) activity.findViewById(R.id.etFrameNum)).setText(frame);
        ((EditText) activity.findViewById(R.id.etEngineNum)).setText(engine);
        activity.findViewById(R.id.btnSearch).performClick();
    }

    @Test
    public void queryShowsThePlatesViolations() {
        ViolationInputActivity input = openWithSichuanBig();
        type(input, "W12345", "LZZ1CLVB001234", "123456");
        Waits.until(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(ViolationRecordListActivity.class.getName(), next.getComponent().getClassName());
        // The plate extra is sent in the same encoded form that ViolationOrderTest passes straight
        // to the record list.
        assertEquals("%E5%B7%9DW12345", next.getStringExtra("car_num"));
        assertEquals("01", next.getStringExtra("car_num_type"));

        ViolationRecordListActivity list = Robolectric.buildActivity(ViolationRecordListActivity.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lvViolation);
        Waits.until(() -> rows.getAdapter() != null);
        // 三条违章里一条已处理，列出未处理的两条
        assertEquals(2, rows.getAdapter().getCount());
        // Totals over the two open rows: row 0 carries 3 points and 200, the other 6 points and
        // 200, giving 9 points and 400.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("400", ((TextView) list.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("9", ((TextView) list.findViewById(R.id.tv_point)).getText().toString());
        // The tips line prints the total as a double (400.0), while tv_money shows 400.
        assertEquals("已选2条，共计罚款400.0元", ((TextView) list.findViewById(R.id.tv_tips)).getText().toString());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("地点：西昌市航天大道与三岔口路交叉口", ((TextView) first.findViewById(R.id.tvArea)).getText().toString());
        assertEquals("扣3分 罚款200元", ((TextView) first.findViewById(R.id.tvScore)).getText().toString());
    }

    @Test
    public void missingPlateOrNumberIsRefused() {
        ViolationInputActivity input = openWithSichuanBig();
        // Empty plate and empty frame are refused on the click itself, so their toasts are checked
        // without a wait.
        type(input, "", "001234", "123456");
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        type(input, "W12345", "", "123456");
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        // 后台按登记的车辆核对发动机号后6位
        type(input, "W12345", "001234", "654321");
        // This refusal comes back from the backend, so unlike the two local ones it has to be
        // awaited.
        Waits.until(() -> "发动机号后6位不正确".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three refused searches started an activity, because nothing was taken from
        // the start queue in this test.
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
