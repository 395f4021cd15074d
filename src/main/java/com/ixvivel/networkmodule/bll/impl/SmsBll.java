/*
 * Sends an SMS verification code to a mobile number and checks a code the user entered, both as
 * GETs with no Authorization value. Each method stores the caller's listener in its own field,
 * then fires the request with a fixed parsing listener. On reply, that listener maps the JSON
 * object to SuccessfulEntity or RpCheckSMSEntity, or the failure text to FailedEntity, and hands
 * it to the stored listener. Because each field holds only the latest listener, a second call to
 * the same method before the first reply sends both replies to the second caller.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.ISmsBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.response.RpCheckSMSEntity;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SmsBll implements ISmsBll {
	
	private IDao mDao;

	public SmsBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}

	/**
	 * Form-encodes one query value as UTF-8, which every Java platform must support, so the
	 * checked exception is rethrown unchecked; for example "+86 138" becomes %2B86+138.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void sendCode(String mobile, CallBackListener callBackListener) {
		// Set before the request is queued, because the reply handler reads this field rather than
		// a captured value.
		sendCodeCallBackListener = callBackListener;
		String url = String.format("http://api.freight.example/common/sms/sendCode?mobile=%s", encodeParam(mobile));
		// The third and fourth arguments are null: no form map and no Authorization value.
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded", sendCodeNetWorkCallBackListener);
	}
	
	private CallBackListener sendCodeCallBackListener;
	private NetWorkCallBackListener sendCodeNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			SuccessfulEntity successfulEntity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			sendCodeCallBackListener.requestSuccess(successfulEntity);
		}

		// Array replies are not expected from this endpoint and produce no callback.
		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// The failure text is parsed as JSON, so the caller gets a FailedEntity built from
			// whatever fields it contains.
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			
			sendCodeCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void checkCode(String mobie, String code, CallBackListener callBackListener) {
		checkCodeCallBackListener = callBackListener;
		String url = String.format("http://api.freight.example/common/sms/checkCode?mobile=%s&code=%s", encodeParam(mobie), code);
		mDao.StringRequest(url, Request.Method.GET, null, null, "application/x-www-form-urlencoded", checkCodeNetWorkCallBackListener);
	}

	private CallBackListener checkCodeCallBackListener;
	private NetWorkCallBackListener checkCodeNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// The check result is parsed into its own entity rather than the generic
			// SuccessfulEntity used for sendCode.
			RpCheckSMSEntity rpCheckSMSEntity = AJsonObjectSerialization.json2Object(jsonStr, RpCheckSMSEntity.class);
			checkCodeCallBackListener.requestSuccess(rpCheckSMSEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			checkCodeCallBackListener.requestFailed(failedEntity);
		}
	};

	
	
}
