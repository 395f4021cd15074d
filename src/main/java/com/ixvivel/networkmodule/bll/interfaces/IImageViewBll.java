/*
 * Declares one method that takes a URL string and a target ImageView.
 */
package com.ixvivel.networkmodule.bll.interfaces;

import android.widget.ImageView;

/**
 * 功能：ImageView接口
 */
public interface IImageViewBll {

    void ImageLoader(String url, ImageView img);

}
