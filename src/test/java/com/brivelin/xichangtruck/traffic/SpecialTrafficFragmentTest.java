/*
 * Tests the special-line goods list on the home freight tab. The tests filter by start area and
 * truck length, open a goods detail, and take an order from a row's phone button, with and without
 * login. Rows are compared by their tvInfo text against the four goods constants. Orders are
 * looked up by info id in the shared backend state, under its lock.
 */
package com.brivelin.xichangtruck.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Regions;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** 专线运输: filter the goods, open one, take an order. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTrafficFragmentTest extends WithBackend {

    /**
     * Row texts join length, truck type, weight and goods with " | "; the detail page and the
     * owner history join the same fields with "/".
     */
    private static final String STEEL = "13米 | 平板车 | 32吨 | 螺纹钢";
    private static final String GOODS = "9.6米 | 厢式车 | 15吨 | 日用百货";
    private static final String CEMENT = "13米 | 高栏车 | 34吨 | 水泥";
    private static final String MEAT = "9.6米 | 冷藏车 | 12吨 | 冷冻肉类";

    /** The page with its first list shown: the open goods, newest first (瓷砖 is done). */
    private static SpecialTrafficFragment openPage() {
        Regions.load();
        SpecialTrafficFragment page = Screens.homePage(SpecialTrafficFragment.class);
        // Unfiltered and newest first, the list is MEAT, CEMENT, GOODS, STEEL.
        Waits.until(() -> Screens.rows(list(page), R.id.tvInfo).equals(Arrays.asList(MEAT, CEMENT, GOODS, STEEL)));
        return page;
    }

    private static ListView list(SpecialTrafficFragment page) {
        return (ListView) page.getView().findViewById(R.id.listview);
    }

    @Test
    public void filtersByOriginAndLengthAndOpensTheGoods() {
        Accounts.login(backend);
        SpecialTrafficFragment page = openPage();
        ListView list = list(page);

        // 点了省份就关掉弹窗：再打开时还从省份选起
        page.getView().findViewById(R.id.ly_startcity).performClick();
        Screens.pick("四川");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        page.getView().findViewById(R.id.ly_startcity).performClick();
        // The popup starts again from provinces, so 四川 is picked a second time before 凉山 and 不限.
        Screens.pick("四川");
        Screens.pick("凉山");
        Screens.pick("不限");
        // 凉山 keeps MEAT and CEMENT; 9.6米 then narrows the list to MEAT, because the two filters
        // combine.
        Waits.until(() -> Screens.rows(list, R.id.tvInfo).equals(Arrays.asList(MEAT, CEMENT)));
        page.getView().findViewById(R.id.ly_carlength).performClick();
        Screens.pick("9.6米");
        Waits.until(() -> Screens.rows(list, R.id.tvInfo).equals(Arrays.asList(MEAT)));
        assertEquals("凉山", ((TextView) page.getView().findViewById(R.id.tv_top_start)).getText().toString());

        // List position 1 opens the first data row, MEAT, since position 0 is taken by a header
        // row.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SpecialGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        SpecialGoodsDetailActivity detail = Robolectric.buildActivity(SpecialGoodsDetailActivity.class, intent).setup().get();
        TextView owner = (TextView) detail.findViewById(R.id.tvOwnerName);
        Waits.until(() -> owner.getText().toString().equals("陈红"));
        assertEquals("四川凉山西昌市", text(detail.findViewById(R.id.tvAddrStart)));
        assertEquals("贵州贵阳南明区", text(detail.findViewById(R.id.tvAddrDest)));
        assertEquals("9.6米/冷藏车/12吨/冷冻肉类", text(detail.findViewById(R.id.tvGoodInfo)));
        assertEquals("一装一卸", text(detail.findViewById(R.id.tvZxtype)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llMemo).getVisibility());
    }

    @Test
    public void takesAnOrderWhenLoggedIn() {
        Accounts.login(backend);
        SpecialTrafficFragment page = openPage();
        // Row 0 is MEAT, and its phone button creates an order for info id 4.
        Screens.rowViews(list(page)).get(0).findViewById(R.id.imgTel).performClick();
        Waits.until(() -> order(4) != null);
        Map<String, Object> order = order(4);
        assertEquals(Accounts.DEMO_USER_ID, order.get("userid"));
        // An order taken from the phone button is stored with type 0.
        assertEquals(0, order.get("type"));
    }

    @Test
    public void withoutLoginTheOrderAndTheDetailAskForLogin() {
        // 上次存下的城市后台不认识：列表照样不限出发地加载
        ((BrivelinApplication) RuntimeEnvironment.getApplication()).setStringValue("city", "北京");
        SpecialTrafficFragment page = openPage();
        // Row 1 is CEMENT, info id 3; without login this tap opens LoginActivity instead of
        // placing an order.
        Screens.rowViews(list(page)).get(1).findViewById(R.id.imgTel).performClick();
        Intent login = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // List position 2 is CEMENT again, shifted by the header row; opening its detail also
        // leads to login.
        list(page).performItemClick(null, 2, 2);
        login = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(order(3));
    }

    /**
     * Reads the order under the backend state's lock, since the app writes orders to the same
     * state.
     */
    private static Map<String, Object> order(int infoid) {
        synchronized (backend.state()) {
            return backend.state().find("orders", "infoid", infoid);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
