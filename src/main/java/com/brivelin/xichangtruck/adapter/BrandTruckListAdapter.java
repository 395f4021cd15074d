/*
 * Binds a list of BrandCarListInfo items to list rows, one row per item, showing the logo, name,
 * tags and lowest price. The adapter keeps a reference to the caller's list, not a copy, so
 * changes to that list appear once the list view is told to refresh. Each row's advice button
 * hands that row's id, logo, name and raw low price to the listener given at construction.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.BrandCarListInfo;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;

import java.util.List;

public class BrandTruckListAdapter extends BaseAdapter {
	private List<BrandCarListInfo> brandCarInfos = null;
	private Context context;
	/**
	 * Callback for the advice-price button; it receives the row's values as they were when the row
	 * was last bound.
	 */
	public interface BrandTruckListAdapterListener{
		public void doAskMinPrice(int truckInfoId,String logo,String truckName,String price);
	}
	private BrandTruckListAdapterListener listener = null;
	/**
	 * The listener may be null, and clicks are then ignored. The list must not be null, because
	 * getCount reads its size directly.
	 */
	public BrandTruckListAdapter(Context context,
			List<BrandCarListInfo> brandCarItems,BrandTruckListAdapterListener in_listener) {
		this.context = context;
		this.brandCarInfos = brandCarItems;
		listener = in_listener;
	}

	@Override
	public int getCount() {
		return brandCarInfos.size();
	}

	@Override
	public Object getItem(int i) {
		return brandCarInfos.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is simply the position, so an item's id shifts when items are inserted or removed
		// ahead of it.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// A recycled row is reused as is, and only a new row is inflated. attachToRoot is false
		// because the list view adds the row itself.
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.brand_truck_list_item, viewgroup, false);
		}
		
		// Views are looked up on every bind, so a recycled row is fully rebound from this
		// position's item.
		ImageView imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		TextView tvTags = (TextView) view.findViewById(R.id.tvTags);
		TextView tvPrice = (TextView) view.findViewById(R.id.tvMinPrice);
		Button btnAdvice = (Button) view.findViewById(R.id.btnAdvicePrice);
		
		SimpleImageLoader.display(imgLogo, brandCarInfos.get(position).getLogo());
		tvName.setText(brandCarInfos.get(position).getName());
		tvTags.setText(brandCarInfos.get(position).getTags());
		// Price text is cleared when low_price is empty; "12.5" shows as "12.5万元".
		if (StringUtils.isNotEmpty(brandCarInfos.get(position).getLow_price())) {
			tvPrice.setText(brandCarInfos.get(position).getLow_price()+"万元");
		} else {
			tvPrice.setText("");
		}
		// These finals are captured by the click handler. setOnClickListener replaces the handler
		// of a recycled button, so a click always reports the item last bound to that row. The
		// price passed on is the raw low_price without "万元", and it may be empty.
		final int truckinfoID = brandCarInfos.get(position).getId();
		final String logo = brandCarInfos.get(position).getLogo();
		final String truckName = brandCarInfos.get(position).getName();
		final String price = brandCarInfos.get(position).getLow_price();
		
		btnAdvice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (listener!=null) {
					listener.doAskMinPrice(truckinfoID,logo, truckName,price);
				}
				
			}
		});
		return view;
	}

}
