/*
 * Implements IDao by forwarding each call unchanged. JSON, form-string and image-loading requests
 * go to the VolleyCom instance obtained for the stored RequestQueue. Image uploads go to
 * HttpURLConnectionCom instead, and the queue plays no part in them.
 */
package com.ixvivel.networkmodule.dao.impl;

import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.common.HttpURLConnectionCom;
import com.ixvivel.networkmodule.common.VolleyCom;
import com.ixvivel.networkmodule.dao.interfaces.IDao;

import java.util.Map;

import org.json.JSONObject;

public class Dao implements IDao {

	/**
	 * Passed to VolleyCom.getInstance on every Volley-based call; set once in the constructor and
	 * never reassigned.
	 */
	private RequestQueue mQueue;

	public Dao(RequestQueue mQueue) {
		this.mQueue = mQueue;
	}

	/**
	 * JSON 异步请求
	 */
	@Override
	public void JsonRequest(String url, int method, JSONObject jsonRequest,
			String token, String contentType,
			NetWorkCallBackListener mNetWorkCallBackListener) {
		VolleyCom.getInstance(mQueue).JsonRequest(url, method, jsonRequest,
				token, contentType, mNetWorkCallBackListener);
	}

	@Override
	public void StringRequest(String url, int method, Map<String, String> mapRequest,
			String token, String contentType,
			NetWorkCallBackListener mNetWorkCallBackListener) {
		VolleyCom.getInstance(mQueue).StringRequest(url, method, mapRequest,
				token, contentType, mNetWorkCallBackListener);
	}

	@Override
	public void ImageLoader(String url, ImageView view) {
		VolleyCom.getInstance(mQueue).ImageLoader(url, view);
	}

	/**
	 * Passes uri, token and path to UploadImage in that order; mQueue is not used here.
	 */
	@Override
	public void uploadImage(String uri, String token, String path,
			NetWorkCallBackListener mNetWorkCallBackListener) {
		HttpURLConnectionCom.getInstance().UploadImage(uri, token, path,
				mNetWorkCallBackListener);
	}
}
