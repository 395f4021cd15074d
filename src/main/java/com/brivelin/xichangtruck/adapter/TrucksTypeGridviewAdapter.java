/*
 * NameListAdapter showing each TruckTypeItem's type_name in a traffic_grid_item cell, differing
 * from TruckTypeGridviewAdapter only in layout.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 车型筛选格子：每格一个车型名称
 */
public class TrucksTypeGridviewAdapter extends NameListAdapter<TruckTypeItem> {

    public TrucksTypeGridviewAdapter(Context context, List<TruckTypeItem> items) {
        super(context, items, R.layout.traffic_grid_item);
    }

    @Override
    protected String getName(TruckTypeItem item) {
        return item.getType_name();
    }
}
