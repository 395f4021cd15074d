/*
 * Shared string constants: a WeChat app id, two payment-channel tags, AliPay and WXPay, and the
 * address of a finance product explanation page.
 */
package com.brivelin.xichangtruck.config;

public class Const {


    /**
     * 微信appid
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";



    /**阿里支付**/
    public final static String ALI_PAY = "AliPay";

    /**微信支付**/
    public final static String WX_PAY = "WXPay";

    /**理财产品说明**/
    public final static String FINANCE_PRO_EXPLAIN_URL = "http://api.company.example/proInfoView";

}
