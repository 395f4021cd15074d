/*
 * Binds CityInfoEntity items to the same city_list_item layout that the selectable city list uses.
 * Every row is drawn in the fixed unselected style, and only the city name changes from row to
 * row. The adapter keeps the caller's list by reference and uses the position as each row's id.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.brivelin.xichangtruck.R;

import java.util.List;

public class CityListOneAdapter extends BaseAdapter {
	private Context context;
	private List<CityInfoEntity> cityInfoEntities = null;

	public CityListOneAdapter(Context context,List<CityInfoEntity> cityInfoEntities) {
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
		
		// The unselected background and text colour are applied on every bind. They match the
		// non-selected branch of the selectable city list, so the two lists look alike.
		llroot.setBackgroundResource(R.drawable.shape_solid_f5f5f5);
		tvName.setTextColor(0xff333333);
		tvName.setText(cityInfoEntities.get(position).getCityName());
		
		return view;
	}

}
