package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivelin.xichangtruck.bean.ConcreteTrafficLeaseItem;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 租期筛选格子：每格一个租期名称
 */
public class LeaseGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<ConcreteTrafficLeaseItem> items;

    public LeaseGridviewAdapter(Context context, List<ConcreteTrafficLeaseItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.traffic_grid_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(items.get(position).getLease_name());
        return convertView;
    }
}
