// Stand-in for the Alipay payment task: pays nothing and answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付任务。这里不连支付宝，每次都答“未支付”：resultStatus 不是 9000（成功），
 * 调用方按支付失败处理。
 */
public class PayTask {

    /** 未支付的答复，字段格式与调用方的 PayResult 解析的一致 */
    private static final String UNPAID_RESULT = "resultStatus={6001};result={};memo={unpaid}";

    public PayTask(Activity activity) {
    }

    /**
     * 调用支付接口。调用方在子线程里调用；这里立即返回未支付的结果。
     *
     * @param orderInfo 订单串（不使用）
     * @param isShowPayLoading 是否显示等待框（不使用）
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return UNPAID_RESULT;
    }
}
