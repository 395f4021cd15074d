/*
 * Declares the network operations a data-access implementation must provide: form-map requests,
 * JSON-body requests, image loading and image upload. Every method returns void, so results come
 * back through NetWorkCallBackListener. ImageLoader is the one that takes no listener.
 */
package com.ixvivel.networkmodule.dao.interfaces;

import android.widget.ImageView;

import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;

import java.util.Map;

import org.json.JSONObject;

public interface IDao {

    /**
     * The map carries the request parameters as string pairs. The module and tag strings are
     * passed through to the implementation alongside the listener.
     */
    public void StringRequest(String url, int method, Map<String, String> map, String module, String tag, NetWorkCallBackListener listener);

    public void JsonRequest(String url, int method, JSONObject jsonObject, String module, String tag, NetWorkCallBackListener listener);

    public void ImageLoader(String url, ImageView imageView);

    public void uploadImage(String key, String path, String imgurl, NetWorkCallBackListener listener);

}
