package com.ixvivel.networkmodule.callbacklistener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：网络层回调，交出服务器应答的原始内容
 */
public interface NetWorkCallBackListener {

	/**
	 * 应答是JSON对象
	 */
	void requestSuccess(JSONObject response);

	/**
	 * 应答是JSON数组
	 */
	void requestSuccess(JSONArray response);

	/**
	 * 请求失败，message为应答体（或错误说明）
	 */
	void requestFailed(String message);
}
