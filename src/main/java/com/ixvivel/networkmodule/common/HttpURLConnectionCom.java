/*
 * Uploads one local image as a multipart POST on a new background thread and reports the result on
 * the main thread. UploadImage writes a single part named file containing the file's bytes, reads
 * the reply, then posts to a main-looper Handler. A 2xx reply goes through VolleyCom.deliver,
 * reaching the listener as a JSONObject or JSONArray, or as requestFailed if it is not JSON. Any
 * other reply, or an IOException, goes straight to requestFailed. getInstance returns one shared
 * instance.
 */
package com.ixvivel.networkmodule.common;

import android.os.Handler;
import android.os.Looper;

import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片上传：以 multipart/form-data 方式把本地图片文件 POST 到服务器，
 * 在后台线程执行，结果回到主线程交给监听（成功为返回的 JSON，失败为返回正文）。
 */
public class HttpURLConnectionCom {

	private static final String BOUNDARY = "----BrivelinFormBoundary";

	private static HttpURLConnectionCom mInstance;

	/**
	 * Bound to the main looper, so listener calls run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized HttpURLConnectionCom getInstance() {
		if (mInstance == null) {
			mInstance = new HttpURLConnectionCom();
		}
		return mInstance;
	}

	public void UploadImage(final String uri, final String token, final String path,
			final NetWorkCallBackListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				boolean ok;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				FileInputStream in = null;
				try {
					conn = (HttpURLConnection) new URL(uri).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (token != null) {
						// The token is sent as given, with no prefix added.
						conn.setRequestProperty("Authorization", token);
					}
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					File file = new File(path);
					out = new DataOutputStream(conn.getOutputStream());
					// Part layout: boundary line, headers, blank line, raw file bytes, then the
					// closing boundary ending in two dashes.
					out.writeBytes("--" + BOUNDARY + "\r\n");
					out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
					// The content type is always image/jpeg, whatever the file holds.
					out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
					in = new FileInputStream(file);
					copy(in, out);
					in.close();
					out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
					out.close();
					int code = conn.getResponseCode();
					// Only 2xx counts as success. For other codes the body comes from the error
					// stream; if that stream is null, the body is empty.
					ok = code >= 200 && code < 300;
					InputStream is = ok ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					if (is != null) {
						copy(is, bytes);
						is.close();
					}
					body = bytes.toString("UTF-8");
					conn.disconnect();
				} catch (IOException e) {
					ok = false;
					// On an I/O failure, the exception's text becomes the failure message.
					body = e.toString();
				} finally {
					closeQuietly(in);
					closeQuietly(out);
					if (conn != null) {
						conn.disconnect();
					}
				}
				final String result = body;
				final boolean success = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							VolleyCom.deliver(result, listener);
						} else {
							listener.requestFailed(result);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Copies in 4096-byte chunks until end of stream and closes neither stream.
	 */
	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
