/*
 * Wraps a Volley RequestQueue for form requests, raw-body requests and image loading, and turns
 * every reply into NetWorkCallBackListener calls. StringRequest and JsonRequest both queue a
 * ComRequest. On success its reply text goes through deliver, which picks JSONObject or JSONArray;
 * on error, errorBody supplies the server body or the error text. getInstance keeps one instance
 * and rebuilds it, image cache included, when a different queue is passed.
 */
package com.ixvivel.networkmodule.common;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley 请求的公共入口：字符串（表单）请求、JSON 请求和图片加载。
 * 成功时按返回体是对象还是数组回调 JSONObject 或 JSONArray；
 * 失败时把服务器返回的正文原样交给 requestFailed，由各 Bll 解析为 FailedEntity。
 */
public class VolleyCom {

	private static VolleyCom mInstance;

	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	private VolleyCom(RequestQueue queue) {
		mQueue = queue;
		mImageLoader = new ImageLoader(queue, new ImageCache() {
			// An LruCache without sizeOf counts entries, so at most 20 bitmaps are kept.
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}
		});
	}

	public static synchronized VolleyCom getInstance(RequestQueue queue) {
		// Compares by identity: passing any other queue object replaces the singleton.
		if (mInstance == null || mInstance.mQueue != queue) {
			mInstance = new VolleyCom(queue);
		}
		return mInstance;
	}

	/**
	 * 字符串请求，mapRequest 作为表单参数（POST/PUT 时）
	 */
	public void StringRequest(String url, int method, Map<String, String> mapRequest, String token,
			String contentType, NetWorkCallBackListener listener) {
		mQueue.add(new ComRequest(url, method, mapRequest, null, token, contentType, listener));
	}

	/**
	 * JSON 请求，jsonRequest 作为请求体
	 */
	public void JsonRequest(String url, int method, JSONObject jsonRequest, String token,
			String contentType, NetWorkCallBackListener listener) {
		// The JSON object is sent in its string form; null gives no explicit body.
		String body = jsonRequest == null ? null : jsonRequest.toString();
		mQueue.add(new ComRequest(url, method, null, body, token, contentType, listener));
	}

	/**
	 * 加载网络图片到 ImageView
	 */
	public void ImageLoader(String url, ImageView view) {
		// Zero resource ids mean no placeholder or error image is set on the view.
		mImageLoader.get(url, ImageLoader.getImageListener(view, 0, 0));
	}

	/**
	 * 返回正文交给监听：对象回调 JSONObject，数组回调 JSONArray，无法解析时当作失败
	 */
	static void deliver(String body, NetWorkCallBackListener listener) {
		try {
			// Trimmed text starting with [ is parsed as an array, anything else as an object.
			// Example: body "  [1]" gives a JSONArray. "ok" throws, so requestFailed gets "ok".
			// null becomes "", which also throws and passes null on.
			String text = body == null ? "" : body.trim();
			if (text.startsWith("[")) {
				listener.requestSuccess(new JSONArray(text));
			} else {
				listener.requestSuccess(new JSONObject(text));
			}
		} catch (JSONException e) {
			listener.requestFailed(body);
		}
	}

	private static class ComRequest extends Request<String> {

		private final Map<String, String> mParams;
		private final String mBody;
		private final String mToken;
		private final String mContentType;
		private final NetWorkCallBackListener mListener;

		ComRequest(String url, int method, Map<String, String> params, String body, String token,
				String contentType, final NetWorkCallBackListener listener) {
			// Captures the listener parameter directly, since it is handed to super before
			// mListener is assigned.
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					listener.requestFailed(errorBody(error));
				}
			});
			mParams = params;
			mBody = body;
			mToken = token;
			mContentType = contentType;
			mListener = listener;
			// No caching, a 15 s timeout and zero retries, so each failure reaches requestFailed
			// once.
			setShouldCache(false);
			setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			Map<String, String> headers = new HashMap<String, String>();
			// The header is added only when a token is given, and its value is used as is.
			if (mToken != null) {
				headers.put("Authorization", mToken);
			}
			return headers;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			return mParams;
		}

		@Override
		public String getBodyContentType() {
			String type = mContentType != null ? mContentType : "application/x-www-form-urlencoded";
			// The charset comes from getParamsEncoding, which is UTF-8 unless overridden.
			return type + "; charset=" + getParamsEncoding();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			// An explicit body wins; otherwise Volley's default form-encodes mParams, and null
			// params give no body.
			if (mBody != null) {
				try {
					return mBody.getBytes(getParamsEncoding());
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}
			return super.getBody();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			// Reply bytes are decoded as UTF-8, whatever charset the headers declare.
			return Response.success(text(response), HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			deliver(response, mListener);
		}
	}

	static String text(NetworkResponse response) {
		try {
			// Falls back to the platform charset only if UTF-8 is unsupported.
			return new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(response.data);
		}
	}

	/**
	 * 失败时服务器返回的正文；没有返回时用异常信息
	 */
	static String errorBody(VolleyError error) {
		// Prefers the server's body, such as a 400 reply's JSON, so the Bll classes can parse it.
		// Errors with no response, such as timeouts, give the error's toString.
		if (error.networkResponse != null && error.networkResponse.data != null) {
			return text(error.networkResponse);
		}
		return error.toString();
	}
}
