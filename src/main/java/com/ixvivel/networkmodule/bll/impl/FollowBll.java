/*
 * Sends follow-list, follow and unfollow requests to fixed endpoints, each with a Bearer token.
 * Each method saves the caller's CallBackListener in its own field and passes mDao.StringRequest a
 * private NetWorkCallBackListener. On a JSON object reply, that listener parses the matching
 * entity and calls the saved listener. On failure, it parses the message into FailedEntity. All
 * three requests declare a form-encoded content type.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IFollowBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqAddFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteFollowEntity;
import com.ixvivel.networkmodule.entity.request.RqGetFollowListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFollowListEntitiy;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：关注（货主）
 */
public class FollowBll implements IFollowBll {

	/**
	 * Created per instance from the queue given to the constructor.
	 */
	private IDao mDao;

	public FollowBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}

	// 获取关注列表(我关注的)
	private CallBackListener getFollowListCallBackListener;

	@Override
	public void getFollowList(String token, RqGetFollowListEntity requestEntity, CallBackListener callBackListener) {
		// Saved before sending; the handler below reads it when the reply arrives.
		getFollowListCallBackListener = callBackListener;
		// from_userid is inserted into the query string as is through String.format, with no URL
		// encoding.
		String url = String.format("https://api.freight.example/shipper/listFollow?from_userid=%s", requestEntity.getFrom_userid());
		// The Bearer prefix is added here; the token argument is the bare token.
		String authorization = "Bearer " + token;
		// GET, so no form map is sent.
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/x-www-form-urlencoded", getFollowListNetWorkCallBackListener);
	}

	private NetWorkCallBackListener getFollowListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// The list reply is mapped onto RpGetFollowListEntitiy.
			RpGetFollowListEntitiy rpGetFollowListEntitiy = AJsonObjectSerialization.json2Object(jsonStr, RpGetFollowListEntitiy.class);
			getFollowListCallBackListener.requestSuccess(rpGetFollowListEntitiy);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// The failure message is parsed as JSON into FailedEntity for the caller.
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getFollowListCallBackListener.requestFailed(failedEntity);
		}
	};

	// 添加关注
	private CallBackListener addFollowCallBackListener;

	@Override
	public void addFollow(String token, RqAddFollowEntity requestEntity, CallBackListener callBackListener) {
		addFollowCallBackListener = callBackListener;
		// Every field of the request entity becomes a form parameter.
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(requestEntity);
		String authorization = "Bearer " + token;
		// POST carrying the form map and the token.
		mDao.StringRequest("https://api.freight.example/shipper/addFollow", Request.Method.POST, mapRequest, authorization, "application/x-www-form-urlencoded", addFollowNetWorkCallBackListener);
	}

	private NetWorkCallBackListener addFollowNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// A successful reply is read as a generic SuccessfulEntity.
			SuccessfulEntity successfulEntity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			addFollowCallBackListener.requestSuccess(successfulEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			addFollowCallBackListener.requestFailed(failedEntity);
		}
	};

	// 取消关注
	private CallBackListener delFollowCallBackListener;

	@Override
	public void delFollow(String token, RqDeleteFollowEntity requestEntity, CallBackListener callBackListener) {
		delFollowCallBackListener = callBackListener;
		// Same form flattening as addFollow; only the endpoint and the entity type differ.
		Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(requestEntity);
		String authorization = "Bearer " + token;
		mDao.StringRequest("https://api.freight.example/shipper/delFollow", Request.Method.POST, mapRequest, authorization, "application/x-www-form-urlencoded", delFollowNetWorkCallBackListener);
	}

	private NetWorkCallBackListener delFollowNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// Same success handling as addFollow, passed to the unfollow caller's listener.
			SuccessfulEntity successfulEntity = AJsonObjectSerialization.json2Object(jsonStr, SuccessfulEntity.class);
			delFollowCallBackListener.requestSuccess(successfulEntity);
		}

		@Override
		public void requestSuccess(JSONArray response) {
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			delFollowCallBackListener.requestFailed(failedEntity);
		}
	};
}
