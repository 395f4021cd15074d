/*
 * Fetches a user's risk list and the details of one named risk from the freight API over HTTPS
 * with a bearer token, turning JSON array replies into response entities. Each public method
 * builds the URL and passes the Dao a wrapper from bindListener. When the reply arrives, the
 * wrapper writes its captured caller listener into the shared field and forwards to the fixed
 * parsing listener, which reads that field to deliver an entity or a FailedEntity.
 */
package com.ixvivel.networkmodule.bll.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IHealthRiskBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksInfoBasicEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksInfoListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksListItemEntity;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthRiskBll implements IHealthRiskBll {

	private IDao mDao;

	/**
	 * Each instance wraps the given Volley queue in its own Dao, so every request from this object
	 * goes through that queue.
	 */
	public HealthRiskBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}

	private CallBackListener getRisksListCallBackListener;
	/**
	 * Built once per instance and reused for every list call; it reads
	 * getRisksListCallBackListener only when a reply is handled.
	 */
	private NetWorkCallBackListener getRisksListNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
		}

		// Object-shaped replies go to the empty handler above, so only a JSON array reply reaches
		// the caller.
		@Override
		public void requestSuccess(JSONArray response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// Maps the array element by element into RpGetRisksListItemEntity objects, then wraps
			// the list so the caller receives one response entity.
			List<RpGetRisksListItemEntity> risksInfoEntityList = (List<RpGetRisksListItemEntity>) AJsonObjectSerialization.json2List(jsonStr, RpGetRisksListItemEntity.class);
			RpGetRisksListEntity rpGetRisksListEntity = new RpGetRisksListEntity();
			rpGetRisksListEntity.setRisksInfoEntity(risksInfoEntityList);
			getRisksListCallBackListener.requestSuccess(rpGetRisksListEntity);
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			// The failure text is treated as JSON and mapped onto FailedEntity before it is handed
			// on.
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getRisksListCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void getRisksList(String userId, String token,
			CallBackListener callBackListener) {
		getRisksListCallBackListener = callBackListener;
		String url = String.format("https://api.freight.example/users/%s/risks", userId);
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/json", bindListener(callBackListener, false));
	}

	private CallBackListener getRisksInfoCallBackListener;
	private NetWorkCallBackListener getRisksInfoNetWorkCallBackListener = new NetWorkCallBackListener() {
		@Override
		public void requestSuccess(JSONObject response) {
		}

		@Override
		public void requestSuccess(JSONArray response) {
			String jsonStr = response.toString();
			System.out.println(jsonStr);
			// Same array handling as the list call, but each element becomes an
			// RpGetRisksInfoBasicEntity inside an RpGetRisksInfoListEntity.
			List<RpGetRisksInfoBasicEntity> risksInfoBasicEntity = (List<RpGetRisksInfoBasicEntity>) AJsonObjectSerialization.json2List(jsonStr, RpGetRisksInfoBasicEntity.class);
			RpGetRisksInfoListEntity rpGetRisksInfoListEntity = new RpGetRisksInfoListEntity();
			rpGetRisksInfoListEntity.setRisksInfoBasicEntity(risksInfoBasicEntity);
			getRisksInfoCallBackListener.requestSuccess(rpGetRisksInfoListEntity);
		}

		@Override
		public void requestFailed(String message) {
			System.out.println(message);
			FailedEntity failedEntity = AJsonObjectSerialization.json2Object(message, FailedEntity.class);
			getRisksInfoCallBackListener.requestFailed(failedEntity);
		}
	};

	@Override
	public void getRisksInfo(String userId, String riskName, String token,
			CallBackListener callBackListener) {
		getRisksInfoCallBackListener = callBackListener;
		// Uri.encode percent-escapes the risk name so it stays one path segment; for example "heat
		// stress" becomes heat%20stress, and a slash becomes %2F.
		String url = String.format("https://api.freight.example/users/%s/risks/%s", userId, Uri.encode(riskName));
		String authorization = "Bearer " + token;
		mDao.StringRequest(url, Request.Method.GET, null, authorization, "application/json", bindListener(callBackListener, true));
	}

	private NetWorkCallBackListener bindListener(final CallBackListener callBackListener, final boolean risksInfo) {
		return new NetWorkCallBackListener() {
			@Override
			public void requestSuccess(JSONObject response) {
				select().requestSuccess(response);
			}

			@Override
			public void requestSuccess(JSONArray response) {
				select().requestSuccess(response);
			}

			@Override
			public void requestFailed(String message) {
				select().requestFailed(message);
			}

			// Runs on each reply, not at request time. Re-pointing the shared field here means a
			// reply goes to the listener of the request that produced it, even if a later call
			// overwrote the field in between.
			private NetWorkCallBackListener select() {
				// true selects the single-risk details pair, false the risk list pair.
				if (risksInfo) {
					getRisksInfoCallBackListener = callBackListener;
					return getRisksInfoNetWorkCallBackListener;
				}
				getRisksListCallBackListener = callBackListener;
				return getRisksListNetWorkCallBackListener;
			}
		};
	}

}
