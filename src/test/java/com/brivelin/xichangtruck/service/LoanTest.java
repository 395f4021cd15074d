/*
 * Applies for each of three loan kinds through one form helper, then lists the insurance loans and
 * cancels one. The backend's loans rows for user 1001 are checked after each stage. apply fills
 * the amount, region, vehicle type, term and supplier, and the supplier is picked only after the
 * form has reacted to the region. The second test picks a supplier that does not offer insurance
 * loans and expects a refusal with no row stored.
 */
package com.brivelin.xichangtruck.service;

import static com.brivelin.xichangtruck.service.FinanceForms.pick;
import static com.brivelin.xichangtruck.service.FinanceForms.region;
import static com.brivelin.xichangtruck.service.FinanceForms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 保险贷款、经营贷款、购车分期：申请与取消 */
@RunWith(RobolectricTestRunner.class)
public class LoanTest extends WithBackend {

    /** Fills a loan form for 凉山, the given supplier and 等额本息, and submits it. */
    private static Activity apply(Class<? extends Activity> form, String amount, int cityId, String city, String supplier) {
        // Each call builds a fresh form activity, so the three loan kinds share no form state.
        Activity activity = Robolectric.buildActivity(form).setup().get();
        ((EditText) activity.findViewById(R.id.et_jine)).setText(amount);
        // The region is picked first. The wait below for the 请选择服务商 hint holds back the supplier
        // pick until the form has taken in the region.
        pick(activity, R.id.ly_diqu, region(51, "四川", cityId, city));
        TextView tvFuwushang = (TextView) activity.findViewById(R.id.tv_fuwushang);
        Waits.until(() -> "请选择服务商".contentEquals(tvFuwushang.getHint()));
        pick(activity, R.id.ly_chexing, value("平板"));
        pick(activity, R.id.ly_qixian, value("12个月"));
        pick(activity, R.id.ly_fuwushang, value(supplier));
        activity.findViewById(R.id.tv_big).performClick();
        activity.findViewById(R.id.btnSearch).performClick();
        return activity;
    }

    /**
     * Takes the backend lock and returns user 1001's loan rows. It is called again at every check,
     * so each count reflects the latest state.
     */
    private static List<Map<String, Object>> loans() {
        synchronized (backend.state()) {
            return backend.state().filter("loans", "userid", "1001");
        }
    }

    @Test
    public void applyForEachLoanKindAndCancelOne() {
        Accounts.login(backend);
        // The array is typed Class<?>, so each element is cast back to an Activity class below,
        // with the unchecked warning suppressed.
        Class<?>[] forms = {BaoxianLoanAddActivity.class, JingyinLoanAddActivity.class, BuyCarLoanAddActivity.class};
        for (int i = 0; i < forms.length; i++) {
            @SuppressWarnings("unchecked")
            Activity activity = apply((Class<? extends Activity>) forms[i], "5", 5134, "凉山", "刘经理（西昌农商银行）");
            Waits.until(activity::isFinishing);
            assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, loans().size());
        // The first stored loan must carry supplier_id "3001" for the supplier picked.
        assertEquals("3001", loans().get(0).get("supplier_id"));

        // 保险贷款列表：四川凉山 5万元，等待审核，取消它
        Activity list = Robolectric.buildActivity(BaoxianLoanActivity.class).setup().get();
        ListView listview = (ListView) list.findViewById(R.id.listview);
        // More than two rows must load before the row at position 1 is built.
        Waits.until(() -> listview.getAdapter() != null && listview.getAdapter().getCount() > 2);
        android.view.View row = listview.getAdapter().getView(1, null, listview);
        // The row text is province and city, four spaces, then the amount in 万 with one decimal.
        assertEquals("四川凉山    5.0万元", ((TextView) row.findViewById(R.id.tvAddrStart)).getText().toString());
        assertEquals("等待审核", ((TextView) row.findViewById(R.id.tvInfo)).getText().toString());
        row.findViewById(R.id.tv_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the 取消成功 toast before counting the rows again.
        Waits.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, loans().size());
        for (Map<String, Object> loan : loans()) {
            // No remaining row has loan_type 1, which shows the insurance loan was the one
            // removed. String.valueOf lets a number or a string compare the same way.
            assertFalse("1".equals(String.valueOf(loan.get("loan_type"))));
        }
    }

    /** 成都的服务商只办购车分期：保险贷款被拒，不记录 */
    @Test
    public void supplierMustOfferTheLoanKind() {
        Accounts.login(backend);
        // Counting before and after lets the check hold whatever loan rows already exist.
        int before = loans().size();
        Activity activity = apply(BaoxianLoanAddActivity.class, "5", 5101, "成都", "赵经理（成都车务服务中心）");
        Waits.until(activity::isFinishing);
        assertEquals("该服务商不办理此类贷款", ShadowToast.getTextOfLatestToast());
        assertEquals(before, loans().size());
        // The form finishes even when the application is refused.
        assertTrue(activity.isFinishing());
    }
}
