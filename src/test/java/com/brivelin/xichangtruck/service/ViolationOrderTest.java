/*
 * Drives violation handling from start to end against the test backend. It starts the record list
 * with the extras the query page would send, deselects one row, and confirms the order. The
 * payment comes back unpaid, so the test checks the stored order and payment rows, then reopens
 * the order through the order list and its detail page. Each screen is built by hand from the
 * Intent the screen before it started, which next() reads and checks, so the steps must run in
 * this order. backend.state() is shared with the app and is read only inside synchronized blocks.
 */
package com.brivelin.xichangtruck.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.pay.PayFailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** 违章代办：勾选违章、确认下单、支付（未支付进入失败页），在订单列表和订单详情里看到它 */
@RunWith(RobolectricTestRunner.class)
public class ViolationOrderTest extends WithBackend {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next Intent the activity started, once one is queued, and asserts its target
     * class. getNextStartedActivity removes it from the queue, so each start can be taken only
     * once.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pickConfirmAndSeeTheOrder() {
        // The backend lookups further down key on Accounts.DEMO_USER_ID, so the order must be
        // placed by a logged-in user.
        Accounts.login(backend);
        // 违章查询页打开记录页时带的参数
        Intent query = new Intent(RuntimeEnvironment.getApplication(), ViolationRecordListActivity.class)
                .putExtra("car_num", "%E5%B7%9DW12345").putExtra("car_num_type", "01")
                .putExtra("engine_num", "123456").putExtra("frame_num", "001234");
        // setup() runs the full create/start/resume sequence, so the page sends its own request
        // for the rows.
        ViolationRecordListActivity list = Robolectric.buildActivity(ViolationRecordListActivity.class, query).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lvViolation);
        // Rows are read only after the adapter appears.
        Waits.until(() -> rows.getAdapter() != null);
        // 取消第二条（扣6分），只办第一条
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // Both rows start selected (ViolationQueryTest sees 已选2条), so one tap on row 1 leaves
        // 已选1条.
        Waits.until(() -> text(list, R.id.tv_tips).startsWith("已选1条"));
        list.findViewById(R.id.tv_ok).performClick();
        Intent confirmIntent = next(list, ViolationDealOrderConfirmActivity.class);
        // The confirm page gets the plate type under a different key, carNumType, from the
        // car_num_type extra the list received.
        assertEquals("01", confirmIntent.getStringExtra("carNumType"));

        ViolationDealOrderConfirmActivity confirm = Robolectric.buildActivity(ViolationDealOrderConfirmActivity.class, confirmIntent).setup().get();
        // The confirm page fills its fields from its own request, so they are read only once the
        // company line is non-empty.
        Waits.until(() -> text(confirm, R.id.tv_company).length() > 0);
        assertEquals("刘经理（西昌农商银行）", text(confirm, R.id.tv_company));
        // 215 is the one remaining violation's 200 fine plus a 15 service fee, as the detail row
        // spells out at the end.
        assertEquals("215元", text(confirm, R.id.tv_money));
        // 下单后用支付宝付订单金额；支付宝的替身答未支付：提示后进入支付失败页
        confirm.findViewById(R.id.tv_ok).performClick();
        next(confirm, PayFailActivity.class);
        // The unpaid result is shown as a toast carrying the status text as it is.
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order;
        // Reads happen under the state's lock because the app's request handling writes the same
        // state.
        synchronized (backend.state()) {
            order = backend.state().find("violation_orders", "userid", Accounts.DEMO_USER_ID);
            // Only violation id 1 is in the order, so the deselected second row was left out.
            assertEquals(Arrays.asList(1), order.get("violation_ids"));
            // The payment row is tied to the order by carrying the order number (ddbh) in its body
            // field.
            Map<String, Object> payment = backend.state().find("pay_orders", "body", order.get("ddbh"));
            assertEquals(215.0, ((Number) payment.get("money")).doubleValue(), 0);
            assertEquals("unpaid", payment.get("status"));
            // 未支付：违章仍未处理
            assertEquals("0", backend.state().find("violations", "id", 1).get("status"));
        }

        VioOrderListActivity orders = Robolectric.buildActivity(VioOrderListActivity.class).setup().get();
        ListView orderRows = (ListView) orders.findViewById(R.id.listview);
        // Row 1 is read only after the adapter reports more than two rows, the header row
        // included.
        Waits.until(() -> orderRows.getAdapter() != null && orderRows.getAdapter().getCount() > 2);
        // 第0行是下拉刷新头
        View row = orderRows.getAdapter().getView(1, null, orderRows);
        assertEquals("川W12345", ((TextView) row.findViewById(R.id.tv_carnum)).getText().toString());
        // The list shows 服务中 for this unpaid order, while the detail page shows 处理中 for the same
        // order.
        assertEquals("服务中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        orderRows.performItemClick(row, 1, 1);
        Intent detailIntent = next(orders, ViolationDealOrderDetailActivity.class);
        // The order id travels as a String extra, so the stored numeric id is compared through
        // String.valueOf.
        assertEquals(String.valueOf(order.get("id")), detailIntent.getStringExtra("id"));

        ViolationDealOrderDetailActivity detail = Robolectric.buildActivity(ViolationDealOrderDetailActivity.class, detailIntent).setup().get();
        Waits.until(() -> text(detail, R.id.tv_ordernum).length() > 0);
        assertEquals(order.get("ddbh"), text(detail, R.id.tv_ordernum));
        assertEquals("处理中", text(detail, R.id.tv_state));
        assertEquals("刘经理（西昌农商银行）", text(detail, R.id.tv_company));
        ListView vios = (ListView) detail.findViewById(R.id.lvViolation);
        // The detail page lists only the one violation chosen on the record list.
        assertEquals(1, vios.getAdapter().getCount());
        // 200 fine plus 15 fee gives the 215 total shown on the confirm page.
        assertEquals("罚金200元,服务费15元", ((TextView) vios.getAdapter().getView(0, null, vios).findViewById(R.id.tvInfo)).getText().toString());
    }
}
