/*
 * Loads an image from a URL into an ImageView by delegating straight to a Dao built over the
 * supplied Volley queue.
 */
package com.ixvivel.networkmodule.bll.impl;

import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IImageViewBll;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;

public class ImageViewBll implements IImageViewBll {

	private IDao mDao;

	public ImageViewBll(RequestQueue mQueue) {
		mDao = new Dao(mQueue);
	}
	
	@Override
	public void ImageLoader(String url, ImageView view) {
		mDao.ImageLoader(url, view);
	}

}
