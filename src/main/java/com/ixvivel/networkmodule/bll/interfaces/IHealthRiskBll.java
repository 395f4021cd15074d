/*
 * Declares a risk list lookup and a single-risk lookup; both take a user id and token, and answer
 * through CallBackListener.
 */
package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;

public interface IHealthRiskBll {

    void getRisksList(String userid, String token, CallBackListener callbackListener);
    void getRisksInfo(String userid, String riskinfoid, String token, CallBackListener callbackListener);

}
