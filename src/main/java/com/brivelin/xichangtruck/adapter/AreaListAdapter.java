/*
 * Binds a list of ZooInfo items to list rows, each showing the item's name in blue when its sel
 * flag is set and in dark grey otherwise. The constructor keeps the caller's list itself, so its
 * size and contents are read live on every getCount and getView call. Rows reuse the view passed
 * in and inflate area_list_item only when none is given.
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
import com.brivelin.xichangtruck.bean.ZooInfo;

import java.util.List;

public class AreaListAdapter extends BaseAdapter {
	private List<ZooInfo> areaInfoEntities;
	private Context context;

	public AreaListAdapter(Context context, List<ZooInfo> serviceInfoEntities) {
		this.context = context;
		this.areaInfoEntities = serviceInfoEntities;
	
	}

	@Override
	public int getCount() {
		return areaInfoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return areaInfoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.area_list_item, parent,
					false);
		}
	
		LinearLayout llroot = (LinearLayout) convertView
				.findViewById(R.id.llroot);
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tvAreaName);
		// Both branches set a color because a reused row still carries the color of the item it
		// showed before.
		if (areaInfoEntities.get(position).isSel()) {
			tvTitle.setTextColor(0xFF0090FF);

		} else {

			tvTitle.setTextColor(0xFF333333);
		}

		tvTitle.setText(areaInfoEntities.get(position).getZooName());
		return convertView;
	}

}
