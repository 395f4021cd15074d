// Stand-in for the WeChat pay request: holds the fields the caller sets.
package com.tencent.mm.sdk.modelpay;

/**
 * 微信支付请求参数，由调用方逐个填写后交给 IWXAPI.sendReq。
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
