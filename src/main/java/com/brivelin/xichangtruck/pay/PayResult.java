/*
 * Splits the raw Alipay result string into key/value pairs and keeps resultStatus, result and
 * memo. Other keys are ignored and absent ones stay null, and all three stay null for null or
 * empty input.
 */
package com.brivelin.xichangtruck.pay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果：PayTask.pay 返回的字符串，形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

    /**
     * A lazy value plus the lookahead lets values contain braces. In result={x={1}};memo={ok} the
     * first } is not followed by ;key={, so result becomes x={1}.
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)");

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        Matcher matcher = ITEM.matcher(rawResult);
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    /** 支付状态码，9000 为支付成功 */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
