/*
 * NameListAdapter showing each lease item's lease name in a traffic_list_item row.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.brivelin.xichangtruck.bean.ConcreteTrafficLeaseItem;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 租期列表：每行一个租期名称
 */
public class ConcreteTrafficLeaseListAdapter extends NameListAdapter<ConcreteTrafficLeaseItem> {

    public ConcreteTrafficLeaseListAdapter(Context context, List<ConcreteTrafficLeaseItem> items) {
        super(context, items, R.layout.traffic_list_item);
    }

    @Override
    protected String getName(ConcreteTrafficLeaseItem item) {
        return item.getLease_name();
    }
}
