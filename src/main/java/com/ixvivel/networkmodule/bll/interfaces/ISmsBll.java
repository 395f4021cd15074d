package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;

/**
 * 功能：短信接口
 */
public interface ISmsBll {

    /**
     * 发送验证码
     *
     * @param phoneNumber      手机号码
     * @param callBackListener 回调
     */
    void sendCode(String phoneNumber, CallBackListener callBackListener);

    /**
     * 验证验证码是否正确
     *
     * @param phoneNumber      手机号码
     * @param callBackListener 回调
     */
    void checkCode(String code, String phoneNumber, CallBackListener callBackListener);
}
