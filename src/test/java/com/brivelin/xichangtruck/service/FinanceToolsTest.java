/*
 * Covers four finance screens against the backend: the rate calculator, the loan application,
 * deposit payment and the product explanation page. FinanceForms.pick answers each picker on the
 * forms by tapping its row and feeding back the value the picker would return. Results are checked
 * on screen, in toasts, in the backend's stored rows, or in HTML fetched from the URL the WebView
 * loaded.
 */
package com.brivelin.xichangtruck.service;

import static com.brivelin.xichangtruck.service.FinanceForms.pick;
import static com.brivelin.xichangtruck.service.FinanceForms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.pay.PayFailActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 产品费率计算、申请贷款、付款、产品说明页 */
@RunWith(RobolectricTestRunner.class)
public class FinanceToolsTest extends WithBackend {

    /**
     * Waits for the product name to load and checks it is 新车分期, then types the amount. Term and
     * down payment stay at the screen's defaults unless a test picks them.
     */
    private static Activity rateScreen(String money) {
        Activity activity = Robolectric.buildActivity(ProductRateActivity.class).setup().get();
        TextView tvProName = (TextView) activity.findViewById(R.id.tvProName);
        Waits.until(() -> tvProName.getText().length() > 0);
        assertEquals("新车分期", tvProName.getText().toString());
        ((EditText) activity.findViewById(R.id.etMoneyNums)).setText(money);
        return activity;
    }

    /** 新车分期 15万、18个月、首付20%：首付3万，月供 120000×(1+0.58%×18)/18，保证金5% */
    @Test
    public void calculateFee() {
        Activity activity = rateScreen("150000");
        // With 150000 and a 20% down payment, 30000 is paid up front and 120000 is financed.
        pick(activity, R.id.llDeadLine, value("18个月"));
        pick(activity, R.id.llRate, value("20%"));
        activity.findViewById(R.id.btnSubmit).performClick();
        View llResult = activity.findViewById(R.id.llResult);
        Waits.until(() -> llResult.getVisibility() == View.VISIBLE);
        // Worked through: 0.58% × 18 = 10.44%, 120000 × 1.1044 = 132528, and 132528 / 18 =
        // 7362.666…, shown as 7362.67. The bond is 5% of 150000, which is 7500.
        assertEquals("7362.67", ((TextView) activity.findViewById(R.id.tvMothlyPay)).getText().toString());
        assertEquals("30000.00", ((TextView) activity.findViewById(R.id.tvFirstPay)).getText().toString());
        assertEquals("7500.00", ((TextView) activity.findViewById(R.id.tvBond)).getText().toString());
    }

    /** 申请贷款 26.8万、18个月、首付15%：后台按 18 期记下 */
    @Test
    public void applyLoanKeepsTheTermPicked() {
        Accounts.login(backend);
        Activity activity = Robolectric.buildActivity(ApplyLoanActivity.class).setup().get();
        // 价格多打了几位，超出整数范围：提示价格范围，不崩
        ((EditText) activity.findViewById(R.id.etTruckPrice)).setText("26800000000");
        activity.findViewById(R.id.btnSubmit).performClick();
        // 26800000000 is larger than the int maximum 2147483647, so the form has to answer with
        // the range toast instead of failing on the number.
        assertEquals("请输入购车价格为5万至100万", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etTruckPrice)).setText("268000");
        pick(activity, R.id.llDeadLine, value("18个月"));
        pick(activity, R.id.llPayRadio, value("15%"));
        activity.findViewById(R.id.btnSubmit).performClick();
        // The screen finishing marks a successful submit, and only then is the success toast
        // checked.
        Waits.until(activity::isFinishing);
        assertEquals("申请已提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            // find picks the loan row by its total. divide must hold the 18-month term and
            // pre_percent the 15%.
            Map<String, Object> loan = backend.state().find("loans", "total", 268000);
            assertEquals(18, ((Number) loan.get("divide")).intValue());
            assertEquals(15, ((Number) loan.get("pre_percent")).intValue());
        }
    }

    /** 默认首付5%低于新车分期的最低首付：拒绝，不显示结果 */
    @Test
    public void downPaymentBelowTheProductsMinimumIsRefused() {
        // No down payment is picked, so the 5% default applies against the product's 20% minimum.
        Activity activity = rateScreen("100000");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The test waits for the refusal toast, then checks that the result panel stayed hidden.
        Waits.until(() -> "新车分期首付不低于20%".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.llResult).getVisibility());
    }

    /** 付保证金：下单后支付宝替身答未支付，落到支付失败页 */
    @Test
    public void payDepositLandsOnFailPage() {
        Accounts.login(backend);
        Activity activity = Robolectric.buildActivity(FinanceReceivableActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etMoney)).setText("500");
        activity.findViewById(R.id.btnSubmit).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can consume it.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayFailActivity.class.getName(), next.getComponent().getClassName());
        // The toast carries the same "unpaid" status that the order row holds below.
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            Map<String, Object> order = backend.state().find("pay_orders", "userid", "1001");
            // The stored money is compared to 500.0 with zero tolerance.
            assertEquals(500.0, ((Number) order.get("money")).doubleValue(), 0);
            assertEquals("unpaid", order.get("status"));
        }
    }

    /** 产品说明页：WebView 打开的页面由后台按分期产品生成 */
    @Test
    public void productExplainPageListsTheProducts() throws Exception {
        Activity activity = Robolectric.buildActivity(ProductExplainActivity.class).setup().get();
        // The URL the WebView last loaded is fetched over plain HTTP, so the page content comes
        // straight from the backend.
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Passing html as the message prints the whole page when the fragment is missing. The
        // figures match those used in calculateFee.
        assertTrue(html, html.contains("<h3>新车分期</h3><p>月利率 0.58%，保证金比例 5.00%，最低首付 20%</p>"));
    }
}
