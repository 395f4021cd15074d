/*
 * Lists provinces as rows that show a name, with a highlight for selected entries. The selected
 * flag on each ProvinceInfo picks the row style on every bind. The adapter only reads selection
 * and never sets it.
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
import com.brivelin.xichangtruck.bean.ProvinceInfo;

import java.util.List;

public class ProvinceListAdapter extends BaseAdapter {

    private Context context;
    private List<ProvinceInfo> proInfoEntities;
    public ProvinceListAdapter(Context context, List<ProvinceInfo> proInfoEntities) {
        super();
        this.context = context;
        this.proInfoEntities = proInfoEntities;
    }

    @Override
    public int getCount() {
        return proInfoEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return proInfoEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows keep no holder, so both child views are looked up each time.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.province_list_item, parent, false);

        }

        LinearLayout llroot = (LinearLayout) convertView.findViewById(R.id.llroot);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvProName);

        // Colors are opaque ARGB ints. A selected row gets the f5f5f5 background and 0090ff text,
        // and any other row the f0f0f0 background and 333333 text. Setting both branches stops a
        // recycled row keeping an old style.
        if(proInfoEntities.get(position).isSel()){
            llroot.setBackgroundResource(R.drawable.shape_solid_f5f5f5);
            tvName.setTextColor(0xff0090ff);
        }else{
            llroot.setBackgroundResource(R.drawable.shape_solid_f0f0f0);
            tvName.setTextColor(0xff333333);
        }

        tvName.setText(proInfoEntities.get(position).getProvinceName());

        return convertView;
    }
}
