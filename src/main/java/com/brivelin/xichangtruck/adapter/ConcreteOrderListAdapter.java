/*
 * Shows ConcreteOrderEntity items in the concrete history row layout, with the address, mixer and
 * pump counts, a start–end time range and the entry date. It follows the same parse-then-format
 * steps as the history adapter. It reads the order's own getters, and it turns a missing entry
 * date into an empty string before parsing.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ConcreteOrderEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConcreteOrderListAdapter extends BaseAdapter {
	private List<ConcreteOrderEntity> concreteOrderEntities = null;
	private Context context;
	public ConcreteOrderListAdapter(Context context,
			List<ConcreteOrderEntity> concreteOrderEntities) {
		this.context = context;
		this.concreteOrderEntities = concreteOrderEntities;
	}

	@Override
	public int getCount() {
		return concreteOrderEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return concreteOrderEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This adapter shares the history row layout, so every view id looked up below must
			// exist in concrete_his_list_item.
			view = mInflater.inflate(R.layout.concrete_his_list_item, viewgroup, false);
		}

		TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
		TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);

		String address = concreteOrderEntities.get(position).getAddr();
		int mixer_nums = concreteOrderEntities.get(position).getMixerNum();
		int pump_nums = concreteOrderEntities.get(position).getPumpNum();
		// For example, 2 mixers and 1 pump give "搅拌车：2/泵车：1", the same format the history rows
		// use.
		String info = "搅拌车：" + mixer_nums + "/泵车：" + pump_nums;
		tvAddress.setText(address);
		tvInfo.setText(info);

		// 起止时间
		String startTime = concreteOrderEntities.get(position).getStartTime();
		String endTime = concreteOrderEntities.get(position).getEndTime();
		// Round-trips through the pattern so both times display as "yyyy-MM-dd HH:mm". If either
		// fails to parse, tvTime is cleared.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date startDate = sdf.parse(startTime);
			Date endDate = sdf.parse(endTime);
			startTime = sdf.format(startDate);
			endTime = sdf.format(endDate);
			tvTime.setText(startTime + "  -  " + endTime);
		} catch (ParseException e) {
			tvTime.setText("");
			e.printStackTrace();
		}

		String date = concreteOrderEntities.get(position).getEntryDate();
		// A missing entry date becomes "". That string fails to parse, so tvDate is cleared for
		// it.
		if (!StringUtils.isNotEmpty(date)) {
			date = "";
		}
		
		// The date-only pattern stops parsing after the day, so a time part in the entry date does
		// not appear in tvDate.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date temp;
		try {
			temp = sdf.parse(date);
			date = sdf.format(temp);
			tvDate.setText(date);
		} catch (ParseException e) {
			tvDate.setText("");
			e.printStackTrace();
		}
		
		return view;
	}

}
