package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.TruckinfoParamTopEntitiy;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * Shows a list of name and value pairs, one row per entity, from a list held by reference as
 * passed in. getView reuses a recycled row or inflates a new one, then sets the parameter name and
 * value text from the entity at that position. Nothing else changes a row's look, so every row
 * shares one layout.
 */
public class TruckinfoOverviewParamAdapter extends BaseAdapter {
    private List<TruckinfoParamTopEntitiy> truckinfoParamTopEntitiys;
    private Context context;

    /**
     * The second argument is the list of parameter entities to show, despite its parameter name.
     */
    public TruckinfoOverviewParamAdapter(Context context, List<TruckinfoParamTopEntitiy> navDrawerItems) {
        this.context = context;
        this.truckinfoParamTopEntitiys = navDrawerItems;
    }

    @Override
    public int getCount() {
        return truckinfoParamTopEntitiys.size();
    }

    @Override
    public Object getItem(int i) {
        return truckinfoParamTopEntitiys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up again on every call, because no holder is kept as a tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.truckinfo_overview_param_item, parent, false);
        }

        TextView tvParamName = (TextView) convertView.findViewById(R.id.tvParamName);
        TextView tvParamValue = (TextView) convertView.findViewById(R.id.tvParamValue);

        tvParamName.setText(truckinfoParamTopEntitiys.get(position).getParamName());
        tvParamValue.setText(truckinfoParamTopEntitiys.get(position).getParamValue());


        return convertView;
    }
}
