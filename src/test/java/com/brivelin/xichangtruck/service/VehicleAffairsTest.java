/*
 * Submits a 综合车务 order and a 年检上牌 order through the shared fill helper, then opens each matching
 * list screen and reads its first data row. It finally checks the stored annual-inspection order
 * in the backend. fill types the business and plate, picks the region, and sets the vehicle type
 * by running the real SelectPicPopupWindow and passing its result back. The supplier, by contrast,
 * is answered with a ready-made value. The second test uses a region with no suppliers and expects
 * the supplier row to open nothing.
 */
package com.brivelin.xichangtruck.service;

import static com.brivelin.xichangtruck.service.FinanceForms.pick;
import static com.brivelin.xichangtruck.service.FinanceForms.region;
import static com.brivelin.xichangtruck.service.FinanceForms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.usercenter.SelectPicPopupWindow;

import java.util.Map;

import antistatic.spinnerwheel.WheelVerticalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 综合车务、年检上牌：申请，列表里看到 */
@RunWith(RobolectricTestRunner.class)
public class VehicleAffairsTest extends WithBackend {

    /**
     * The business text goes into et_jine, the same field the loan forms use for the amount.
     */
    private static Activity fill(Class<? extends Activity> form, String business, String plate, int cityId, String city) {
        Activity activity = Robolectric.buildActivity(form).setup().get();
        ((EditText) activity.findViewById(R.id.et_jine)).setText(business);
        ((EditText) activity.findViewById(R.id.et_chepai)).setText(plate);
        pick(activity, R.id.ly_diqu, region(51, "四川", cityId, city));
        // 车型由选择器选最后一项“其他”
        activity.findViewById(R.id.ly_chexing).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The picker is built from the intent the form started, so it gets the extras the form
        // sent.
        SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class, started).setup().get();
        ((WheelVerticalView) picker.findViewById(R.id.wheelView)).setCurrentItem(9);
        picker.findViewById(R.id.tvConfirm).performClick();
        // The picker's own result code and intent are forwarded, so the form receives exactly what
        // the picker set on confirm.
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView tvFuwushang = (TextView) activity.findViewById(R.id.tv_fuwushang);
        // The wait ends once the supplier hint mentions 服务商, which matches both the normal hint
        // and 该地区暂无服务商.
        Waits.until(() -> tvFuwushang.getHint().toString().contains("服务商"));
        return activity;
    }

    /**
     * Builds the list screen, waits for more than two rows, and returns the text of the row at
     * position 1.
     */
    private static String firstRow(Class<? extends Activity> listScreen) {
        Activity list = Robolectric.buildActivity(listScreen).setup().get();
        ListView listview = (ListView) list.findViewById(R.id.listview);
        Waits.until(() -> listview.getAdapter() != null && listview.getAdapter().getCount() > 2);
        View row = listview.getAdapter().getView(1, null, listview);
        return ((TextView) row.findViewById(R.id.tvAddrStart)).getText().toString();
    }

    @Test
    public void applyForVehicleAffairsAndAnnualInspection() {
        Accounts.login(backend);
        // Each entry pairs a form, the business text it submits and the list screen where the
        // order should show up.
        Object[][] orders = {{ChewuAddActivity.class, "过户", ChewuActivity.class}, {NianjianShangpaiAddActivity.class, "年检", NianjianShangpaiActivity.class}};
        for (Object[] order : orders) {
            @SuppressWarnings("unchecked")
            Activity activity = fill((Class<? extends Activity>) order[0], (String) order[1], "川W12345", 5134, "凉山");
            pick(activity, R.id.ly_fuwushang, value("刘经理（西昌农商银行）"));
            activity.findViewById(R.id.btnSearch).performClick();
            Waits.until(activity::isFinishing);
            assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
            @SuppressWarnings("unchecked")
            String row = firstRow((Class<? extends Activity>) order[2]);
            // The row must read business, region and plate, each separated by two spaces.
            assertEquals(order[1] + "  四川凉山  川W12345", row);
        }
        synchronized (backend.state()) {
            // order_type 1 is how the annual-inspection order is found among the traffic_orders
            // rows.
            Map<String, Object> inspection = backend.state().find("traffic_orders", "order_type", 1);
            assertEquals("年检", inspection.get("traffic_type"));
            assertEquals("3001", inspection.get("supplier_id"));
            // The literal 10 is boxed to an Integer, so this passes only if car_type is stored as
            // an Integer, not a Long or a String.
            assertEquals(10, inspection.get("car_type"));
        }
    }

    /** 绵阳没有车务服务商：不能选服务商 */
    @Test
    public void regionWithoutSuppliersOffersNone() {
        Accounts.login(backend);
        Activity activity = fill(ChewuAddActivity.class, "补证", "川B11111", 5107, "绵阳");
        TextView tvFuwushang = (TextView) activity.findViewById(R.id.tv_fuwushang);
        // With no suppliers for 绵阳, the hint must change to the no-supplier text.
        assertEquals("该地区暂无服务商", tvFuwushang.getHint().toString());
        activity.findViewById(R.id.ly_fuwushang).performClick();
        assertEquals("该地区暂无服务商，请选择其他地区", ShadowToast.getTextOfLatestToast());
        // fill already consumed the earlier launches, so null here shows that tapping the supplier
        // row started nothing and the toast was its only response.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
