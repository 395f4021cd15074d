/*
 * NameListAdapter showing each TruckLengthInfoEntitiy's name in a traffic_grid_item cell;
 * TruckLengthListAdapter gives the list form.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.ixvivel.networkmodule.entity.TruckLengthInfoEntitiy;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 车长筛选格子：每格一个车长名称
 */
public class TruckLengthGridviewAdapter extends NameListAdapter<TruckLengthInfoEntitiy> {

    public TruckLengthGridviewAdapter(Context context, List<TruckLengthInfoEntitiy> items) {
        super(context, items, R.layout.traffic_grid_item);
    }

    @Override
    protected String getName(TruckLengthInfoEntitiy item) {
        return item.getName();
    }
}
