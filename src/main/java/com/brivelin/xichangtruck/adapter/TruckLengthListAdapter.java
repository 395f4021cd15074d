/*
 * NameListAdapter showing each TruckLengthInfoEntitiy's name in a traffic_list_item row;
 * TruckLengthGridviewAdapter gives the grid form.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.ixvivel.networkmodule.entity.TruckLengthInfoEntitiy;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 车长列表：每行一个车长名称
 */
public class TruckLengthListAdapter extends NameListAdapter<TruckLengthInfoEntitiy> {

    public TruckLengthListAdapter(Context context, List<TruckLengthInfoEntitiy> items) {
        super(context, items, R.layout.traffic_list_item);
    }

    @Override
    protected String getName(TruckLengthInfoEntitiy item) {
        return item.getName();
    }
}
