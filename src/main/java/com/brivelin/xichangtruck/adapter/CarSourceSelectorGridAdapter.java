/*
 * Grid adapter over a fixed String array; each cell's tvName shows the entry at its position.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;

/**
 * 顶部筛选弹窗的格子：省、市、区、车长、车型或租期的名称
 */
public class CarSourceSelectorGridAdapter extends BaseAdapter {
    private Context context;
    private String[] data;

    public CarSourceSelectorGridAdapter(Context context, String[] data) {
        this.context = context;
        // The array is kept as given and must be non-null, as getCount reads its length.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered; otherwise the old cell's text is
        // overwritten.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.traffic_grid_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(data[position]);
        return convertView;
    }
}
