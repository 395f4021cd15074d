/*
 * Covers the lowest-price inquiry form opened from a truck's detail page. The first test fills the
 * name, phone, two cities, quantity and time, then submits. It checks the toast and the last row
 * in the backend's "inquiries" list. The second test submits an empty name and then a short phone,
 * and checks that neither is stored. Both reach the form through TruckDetailTest.openTruck, which
 * starts the request count that open waits on.
 */
package com.brivelin.xichangtruck.buycar;

import static com.brivelin.xichangtruck.buycar.BuyCarScreens.rows;
import static com.brivelin.xichangtruck.buycar.BuyCarScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Regions;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 询底价: a valid inquiry is stored; a missing name or phone, or a wrong phone, is refused. */
@RunWith(RobolectricTestRunner.class)
public class AskMinPriceTest extends WithBackend {

    /**
     * Reads while holding the state object's monitor, so the read does not run between other code
     * synchronized on it.
     */
    private static List<Map<String, Object>> inquiries() {
        synchronized (backend.state()) {
            return backend.state().list("inquiries");
        }
    }

    /** The ask page opened as the intent says, once its dealers and city are loaded. */
    private static AskMinPriceActivity open(Intent intent) {
        // Fails with the class names if the tapped button started some other screen.
        assertEquals(AskMinPriceActivity.class.getName(), intent.getComponent().getClassName());
        AskMinPriceActivity ask = Robolectric.buildActivity(AskMinPriceActivity.class, intent).setup().get();
        // Relies on BuyCarScreens.watchRequests having run, which openTruck does; the wait then
        // covers the dealer and city requests the form sends.
        BuyCarScreens.waitForAnswers();
        return ask;
    }

    /** Taps the row beside the label and picks the province and city in the address dialog. */
    private static void pickCity(AskMinPriceActivity ask, String label, String province, String city) {
        // The label is found by its text, and its parent's second child is the row that opens the
        // address dialog.
        ArrayList<View> labels = new ArrayList<View>();
        ask.getWindow().getDecorView().findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) labels.get(0).getParent()).getChildAt(1).performClick();
        // The same dialog list shows provinces first; after the province tap it holds that
        // province's cities, so the second lookup finds the city. indexOf gives -1 for a missing
        // name.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAddress);
        list.performItemClick(null, rows(list, R.id.tvName).indexOf(province), 0);
        list.performItemClick(null, rows(list, R.id.tvName).indexOf(city), 0);
    }

    @Test
    public void asksTheDetailPageDealersForTheLowestPrice() {
        Regions.load();
        TruckDetailActivity detail = TruckDetailTest.openTruck("四川", "成都");
        BuyCarScreens.waitForAnswers();
        detail.findViewById(R.id.btnAskMinPrice).performClick();
        AskMinPriceActivity ask = open(shadowOf(detail).getNextStartedActivity());

        assertEquals("东风天龙KL 465马力 6X4牵引车", text(ask.findViewById(R.id.tvTruckName)));
        assertEquals("38.5万元", text(ask.findViewById(R.id.tvMinPrice)));
        ListView dealers = (ListView) ask.findViewById(R.id.lvDealer);
        assertEquals(Arrays.asList("成都东风商用车销售有限公司"), rows(dealers, R.id.tvCompanyName));
        // The only dealer starts checked, which is why dealer_ids below holds just its id.
        assertTrue(((CheckBox) dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.checkbox)).isChecked());

        ((EditText) ask.findViewById(R.id.etName)).setText("王先生");
        ((EditText) ask.findViewById(R.id.etPhone)).setText("13912345678");
        pickCity(ask, "上牌城市", "四川", "绵阳");
        pickCity(ask, "提车城市", "重庆", "重庆");
        // One tap on the add control; the stored buy_nums of 2 shows it adds one to a starting
        // count of 1.
        ask.findViewById(R.id.llAddNum).performClick();
        ask.findViewById(R.id.rbOneMonth).performClick();
        ask.findViewById(R.id.btnSubmit).performClick();
        // The page finishes only after the backend answers the submission, so the looper is idled
        // until then.
        Waits.until(ask::isFinishing);

        assertEquals("询价已提交，经销商会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // Read after the page finished, so the last entry is this submission; each inquiries()
        // call reads the list anew.
        Map<String, Object> inquiry = inquiries().get(inquiries().size() - 1);
        assertEquals("王先生", inquiry.get("username"));
        assertEquals("13912345678", inquiry.get("phone"));
        assertEquals(101, inquiry.get("truck_info_id"));
        // The ids of the two cities picked above: 绵阳 for the registration city and 重庆 for the
        // pickup city.
        assertEquals(5107, inquiry.get("s_city_id"));
        assertEquals(5001, inquiry.get("t_city_id"));
        assertEquals(2, inquiry.get("buy_nums"));
        assertEquals(1, inquiry.get("buy_time"));
        assertEquals(Arrays.asList(1), inquiry.get("dealer_ids"));
    }

    @Test
    public void refusesAMissingNameOrPhoneAndAWrongPhone() {
        TruckDetailActivity detail = TruckDetailTest.openTruck("四川", "凉山");
        // Counted before any submission, so the last assertion shows that both refused attempts
        // left the store unchanged.
        int stored = inquiries().size();
        View overview = TruckDetailTest.pageView(detail, 0, OverviewFragment.class);
        ListView dealers = (ListView) overview.findViewById(R.id.lvDealer);
        Waits.until(() -> !rows(dealers, R.id.tvCompanyName).isEmpty());
        // 经销商一行的“询底价”
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.btnAskMinPrice).performClick();
        AskMinPriceActivity ask = open(shadowOf(detail).getNextStartedActivity());
        // Opened from a dealer's own row, the form lists only that dealer.
        assertEquals(Arrays.asList("西昌东风汽车贸易有限公司"), rows((ListView) ask.findViewById(R.id.lvDealer), R.id.tvCompanyName));

        ((EditText) ask.findViewById(R.id.etPhone)).setText("13912345678");
        // With the name still empty, the refusal toast is checked straight away, with no wait.
        ask.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.etName)).setText("王先生");
        ((EditText) ask.findViewById(R.id.etPhone)).setText("1391234");
        ask.findViewById(R.id.btnSubmit).performClick();
        // The phone-format toast is only checked after idling the looper, so it is waited for.
        Waits.until(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isFinishing());
        assertEquals(stored, inquiries().size());
    }
}
