package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.bean.TruckTypeItem;

import java.util.List;

/**
 * 车型网格：每格一个车型名
 */
public class TruckTypeGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<TruckTypeItem> truckTypeItems;

    public TruckTypeGridviewAdapter(Context context, List<TruckTypeItem> truckTypeItems) {
        this.context = context;
        this.truckTypeItems = truckTypeItems;
    }

    @Override
    public int getCount() {
        return truckTypeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return truckTypeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.truck_type_gridview_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(truckTypeItems.get(position).getType_name());
        return convertView;
    }
}
