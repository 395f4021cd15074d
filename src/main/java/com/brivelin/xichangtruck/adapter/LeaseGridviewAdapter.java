/*
 * Shows the same lease names as ConcreteTrafficLeaseListAdapter, but in traffic_grid_item cells
 * for a grid.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;

import com.brivelin.xichangtruck.bean.ConcreteTrafficLeaseItem;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 租期筛选格子：每格一个租期名称
 */
public class LeaseGridviewAdapter extends NameListAdapter<ConcreteTrafficLeaseItem> {

    public LeaseGridviewAdapter(Context context, List<ConcreteTrafficLeaseItem> items) {
        super(context, items, R.layout.traffic_grid_item);
    }

    @Override
    protected String getName(ConcreteTrafficLeaseItem item) {
        return item.getLease_name();
    }
}
