/*
 * Shows ConcreteTrafficListInfoEntity records as history rows with an address, mixer and pump
 * truck counts, a start–end time range and an entry date. Times and dates are parsed with
 * SimpleDateFormat and then formatted again, so a field is filled only when its text parses;
 * otherwise that field is blanked.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ConcreteTrafficListInfoEntity;
import com.brivelin.xichangtruck.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConcreteHisListAdapter extends BaseAdapter {
	private List<ConcreteTrafficListInfoEntity> concreteTrafficListInfoEntities = null;
	private Context context;

	public ConcreteHisListAdapter(Context context,
			List<ConcreteTrafficListInfoEntity> concreteTrafficListInfoEntities) {
		this.context = context;
		this.concreteTrafficListInfoEntities = concreteTrafficListInfoEntities;
	}

	@Override
	public int getCount() {
		return concreteTrafficListInfoEntities.size();
	}

	@Override
	public Object getItem(int i) {
		return concreteTrafficListInfoEntities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.concrete_his_list_item, viewgroup, false);
		}

		TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
		TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);

		String address = concreteTrafficListInfoEntities.get(position).getAddress();
		int mixer_nums = concreteTrafficListInfoEntities.get(position).getMixerNums();
		int pump_nums = concreteTrafficListInfoEntities.get(position).getPumpNums();
		// The counts are ints, so a record with 3 mixers and 1 pump reads "搅拌车：3/泵车：1".
		String info = "搅拌车：" + mixer_nums + "/泵车：" + pump_nums;
		tvAddress.setText(address);
		tvInfo.setText(info);

		// 起止时间
		String startTime = concreteTrafficListInfoEntities.get(position).getStartTime();
		String endTime = concreteTrafficListInfoEntities.get(position).getEndTime();
		// DateFormat.parse(String) stops at the end of the pattern and ignores any trailing text.
		// A start time that carries seconds is therefore shown without them.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// If either time fails to parse, tvTime is cleared and the stack trace is printed.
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

		String date = concreteTrafficListInfoEntities.get(position).getEntryDate();
		// The date-only pattern stops after the day, so any time part in the entry date is dropped
		// from what is displayed.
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
