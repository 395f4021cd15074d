/*
 * List adapter over OftenRouteEntity: each row shows the entity's message text as the route and
 * its entry date cut down to the date part.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.OftenRouteEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 我的常跑路线列表：每行一条路线（始发地-目的地）和添加日期
 */
public class MyOftenRouteListAdapter extends BaseAdapter {
	private Context context;
	private List<OftenRouteEntity> oftenRouteEntities;

	public MyOftenRouteListAdapter(Context context, List<OftenRouteEntity> oftenRouteEntities) {
		this.context = context;
		this.oftenRouteEntities = oftenRouteEntities;
	}

	@Override
	public int getCount() {
		return oftenRouteEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return oftenRouteEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.my_often_route_list_item, parent, false);
		}
		TextView tvRoute = (TextView) convertView.findViewById(R.id.tvRoute);
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

		OftenRouteEntity entity = oftenRouteEntities.get(position);
		tvRoute.setText(entity.getMsg());
		// 只显示日期部分，如 2017-05-10
		String date = entity.getEntryDate();
		// Only values longer than 10 characters are cut to characters 0 to 9, so a 19-character
		// date-and-time keeps its first 10; shorter values, and values isNotEmpty rejects, pass
		// through unchanged.
		if (StringUtils.isNotEmpty(date) && date.length() > 10) {
			date = date.substring(0, 10);
		}
		tvDate.setText(date);
		return convertView;
	}
}
