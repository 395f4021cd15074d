// Stand-in for the WeChat open API handle: registers nothing and sends nothing.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信接口。由 WXAPIFactory.createWXAPI 生成；这里没有微信客户端，注册和发请求都答 false。
 */
public interface IWXAPI {

    /** 将该 app 注册到微信 */
    boolean registerApp(String appId);

    /** 发起支付请求 */
    boolean sendReq(PayReq req);
}
