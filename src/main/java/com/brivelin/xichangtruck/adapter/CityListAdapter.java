/*
 * Binds CityInfo items to city rows. Rows whose isSel flag is set get a white background and blue
 * text, and the others get a light grey background with dark grey text. The selection state lives
 * in the items themselves, so a caller changes the flag there and refreshes the list to restyle
 * the rows.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.bean.CityInfo;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private Context context;
	private List<CityInfo> cityInfoEntities = null;

	/**
	 * Keeps the caller's list by reference; it must not be null.
	 */
	public CityListAdapter(Context context,List<CityInfo> cityInfoEntities) {
		this.context = context;
		this.cityInfoEntities = cityInfoEntities;
	}

	@Override
	public int getCount() {
		return cityInfoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return cityInfoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.city_list_item, viewgroup, false);
		}
		
		LinearLayout llroot = (LinearLayout) view.findViewById(R.id.llroot);
		TextView tvName = (TextView) view.findViewById(R.id.tvCityName);

		// Both branches set the background and the text colour, so a recycled row never keeps the
		// highlight of the city it showed before.
		if (cityInfoEntities.get(position).isSel()) {
			llroot.setBackgroundResource(R.drawable.shape_solid_ffffff);
			tvName.setTextColor(0xff0090ff);
		} else {
			llroot.setBackgroundResource(R.drawable.shape_solid_f5f5f5);
			tvName.setTextColor(0xff333333);
		}
		tvName.setText(cityInfoEntities.get(position).getCityName());
		return view;
	}

}
