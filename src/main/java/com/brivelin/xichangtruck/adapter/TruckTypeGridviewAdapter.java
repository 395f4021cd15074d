/*
 * NameListAdapter showing each TruckTypeItem's type_name in a truck_type_gridview_item cell.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.brivelin.xichangtruck.bean.TruckTypeItem;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 车型网格：每格一个车型名
 */
public class TruckTypeGridviewAdapter extends NameListAdapter<TruckTypeItem> {

    public TruckTypeGridviewAdapter(Context context, List<TruckTypeItem> items) {
        super(context, items, R.layout.truck_type_gridview_item);
    }

    @Override
    protected String getName(TruckTypeItem item) {
        return item.getType_name();
    }
}
