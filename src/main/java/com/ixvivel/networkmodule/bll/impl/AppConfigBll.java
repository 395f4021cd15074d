/*
 * Sends three app-config requests through mDao.StringRequest and turns the raw replies into
 * entities for the caller. Each public method stores the caller's CallBackListener in its own
 * field and builds the URL from Urls.REQUEST_HOST and a ResourcePath entry. It then passes a
 * matching private NetWorkCallBackListener. That listener parses a JSON object reply into the
 * expected entity, or a failure message into FailedEntity, and calls the stored listener. The
 * stored field is read only when the reply arrives, so it must stay set until then.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IAppConfigBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.config.ContentType;
import com.ixvivel.networkmodule.config.ResourcePath;
import com.ixvivel.networkmodule.config.Urls;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqSubmitUserPosEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAppVersionInfoEntity;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：App配置（版本检查、设备绑定、用户位置）
 */
public class AppConfigBll implements IAppConfigBll {

	/**
	 * Created per instance from the queue given to the constructor.
	 */
	private IDao mDao;

	public AppConfigBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}

	// 检查App更新
	private CallBackListener checkAppVersionCallBackListener;

	@Override
	public void checkAppVersion(CallBackListener callBackListener) {
		// Stored before sending so the reply handler can find it.
		checkAppVersionCallBackListener = callBackListener;
		String url = Urls.REQUEST_HOST + ResourcePath.CHECK_APP_VERSION;
		// GET with no form map and no Authorization value.
		mDao.StringRequest(url, Request.Method.GET, null, null, ContentType.URLENCODED_TYPE,
				checkAppVersionNetWorkCallBackListener);
	}

	private NetWorkCallBackListener checkAppVersionNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			// Prints the raw reply to standard output, then maps it onto
			// RpGetAppVersionInfoEntity.
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			RpGetAppVersionInfoEntity entity = AJsonObjectSerialization.json2Object(jsonStr,
					RpGetAppVersionInfoEntity.class);
			checkAppVersionCallBackListener.requestSuccess(entity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// The failure message is parsed as JSON into FailedEntity and passed on.
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			checkAppVersionCallBackListener.requestFailed(failedEntity);
		}
	};

	// 设备绑定（推送）
	private CallBackListener bindDeviceCallBackListener;

	/**
	 * 调用方依次传入token、用户id、推送通道id
	 */
	@Override
	public void bindDevice(String token, String userId, String channelId, CallBackListener callBackListener) {
		bindDeviceCallBackListener = callBackListener;
		// GET_BIND_DEVICE_PATH is a format string filled with userId first and channelId second,
		// so the argument order must match it.
		String url = Urls.REQUEST_HOST + String.format(ResourcePath.GET_BIND_DEVICE_PATH, userId, channelId);
		// The Bearer prefix is added here; callers pass the bare token.
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, ContentType.URLENCODED_TYPE,
				bindDeviceNetWorkCallBackListener);
	}

	private NetWorkCallBackListener bindDeviceNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// A successful reply is read as a generic SuccessfulEntity.
			SuccessfulEntity successfulEntity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			bindDeviceCallBackListener.requestSuccess(successfulEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			bindDeviceCallBackListener.requestFailed(failedEntity);
		}
	};

	// 提交用户位置信息
	private CallBackListener submitUserPosCallBackListener;

	@Override
	public void submitUserPos(String userId, RqSubmitUserPosEntity requestEntity, CallBackListener callBackListener) {
		submitUserPosCallBackListener = callBackListener;
		// The request entity is flattened into form fields and then userid is added. Because it is
		// put afterwards, it replaces any field of the same name.
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(requestEntity);
		mapRequest.put("userid", userId);
		String url = Urls.REQUEST_HOST + ResourcePath.SUBMIT_USER_POS;
		// POST without an Authorization value.
		mDao.StringRequest(url, Request.Method.POST, mapRequest, null, ContentType.URLENCODED_TYPE,
				submitUserPosNetWorkCallBackListener);
	}

	private NetWorkCallBackListener submitUserPosNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			SuccessfulEntity successfulEntity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			submitUserPosCallBackListener.requestSuccess(successfulEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			submitUserPosCallBackListener.requestFailed(failedEntity);
		}
	};
}
