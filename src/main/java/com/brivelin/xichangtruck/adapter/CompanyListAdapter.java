package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.CompanyInfoEntity;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 挂靠公司列表：每行一个公司名
 */
public class CompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyInfoEntity> companyInfoEntities;

    public CompanyListAdapter(Context context, List<CompanyInfoEntity> companyInfoEntities) {
        this.context = context;
        this.companyInfoEntities = companyInfoEntities;
    }

    @Override
    public int getCount() {
        return companyInfoEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return companyInfoEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.company_list_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(companyInfoEntities.get(position).getName());
        return convertView;
    }
}
