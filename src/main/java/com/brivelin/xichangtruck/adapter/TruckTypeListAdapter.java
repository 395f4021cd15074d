/*
 * NameListAdapter showing each TruckTypeItem's type_name in a traffic_list_item row.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 车型列表：每行一个车型名称
 */
public class TruckTypeListAdapter extends NameListAdapter<TruckTypeItem> {

    public TruckTypeListAdapter(Context context, List<TruckTypeItem> items) {
        super(context, items, R.layout.traffic_list_item);
    }

    @Override
    protected String getName(TruckTypeItem item) {
        return item.getType_name();
    }
}
