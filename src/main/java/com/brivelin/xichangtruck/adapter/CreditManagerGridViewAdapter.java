/*
 * Fills a grid with credit photos. The caller gives a pixel size, and every cell's image view is
 * forced to a square of that size. Each photo's URL is loaded through SimpleImageLoader, and cells
 * without a URL show the download_err drawable instead.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvivel.networkmodule.entity.CreditPhotoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;

import java.util.List;

public class CreditManagerGridViewAdapter extends BaseAdapter {
	private List<CreditPhotoEntity> creditMgrPhotos = null;
	private Context context;
	/**
	 * Side length in pixels, used for both the width and the height of every cell image.
	 */
	private int photoW;
	/**
	 * Keeps the caller's photo list by reference; it must not be null.
	 */
	public CreditManagerGridViewAdapter(Context context,
			List<CreditPhotoEntity> creditMgrPhotos,int photo_w) {
		this.context = context;
		this.creditMgrPhotos = creditMgrPhotos;
		this.photoW = photo_w;
	}

	@Override
	public int getCount() {
		return creditMgrPhotos.size();
	}

	@Override
	public Object getItem(int i) {
		return creditMgrPhotos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.credit_mgr_gridview_item, viewgroup, false);
		}
		
		CreditPhotoEntity entity = creditMgrPhotos.get(position);
		String img_url = entity.getImg();
		
		ImageView imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
		
		// New params are set on every bind, so a recycled cell is sized as well; a photoW of 200
		// gives a 200×200 image. The params are LinearLayout params, which fit only when the
		// image's parent is a LinearLayout.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(photoW, photoW);
		imgPhoto.setLayoutParams(param);
		
		// An empty or missing image URL cancels any pending load and shows the placeholder.
		if (StringUtils.isNotEmpty(img_url)) {
			SimpleImageLoader.display(imgPhoto, img_url);
		} else {
			SimpleImageLoader.display(imgPhoto, null);
			imgPhoto.setImageResource(R.drawable.download_err);
		}
		return view;
	}

}
