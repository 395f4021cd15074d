package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.TruckinfoParamEntitiy;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * Shows truck parameters in rows that each hold a name and up to two values, taken from a left
 * list and a right list. The row count comes from the left list when it has items, otherwise from
 * the right list. In getView both lists are read at the same position, so row i pairs left.get(i)
 * with right.get(i). When both lists have items, the name written from the right list replaces the
 * one from the left.
 */
public class TruckinfoParamsAdapter extends BaseAdapter {
    private List<TruckinfoParamEntitiy> truckinfoParamEntitiysLeft;
    private List<TruckinfoParamEntitiy> truckinfoParamEntitiysRight;

    private Context context;

    public TruckinfoParamsAdapter(Context context, List<TruckinfoParamEntitiy> truckinfoParamEntitiysLeft, List<TruckinfoParamEntitiy> truckinfoParamEntitiysRight) {
        this.context = context;
        this.truckinfoParamEntitiysLeft = truckinfoParamEntitiysLeft;
        this.truckinfoParamEntitiysRight = truckinfoParamEntitiysRight;
    }

    @Override
    public int getCount() {
        // Left size if it is above zero, else right size, else zero; for example, left 5 and right
        // 7 give 5, and left 0 and right 7 give 7.
        return truckinfoParamEntitiysLeft.size() > 0 ? truckinfoParamEntitiysLeft.size() : truckinfoParamEntitiysRight.size() > 0 ? truckinfoParamEntitiysRight.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Follows the same choice of list as getCount; null comes back only when both lists are
        // empty, and then the count is zero.
        return truckinfoParamEntitiysLeft.size() > 0 ? truckinfoParamEntitiysLeft.get(i) : truckinfoParamEntitiysRight.size() > 0 ? truckinfoParamEntitiysRight.get(i) : null;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.truckinfo_params_item, parent, false);
        }

        TextView tvParamName = (TextView) convertView.findViewById(R.id.tvParamName);
        TextView tvParamValueL = (TextView) convertView.findViewById(R.id.tvParamValueL);
        TextView tvParamValueR = (TextView) convertView.findViewById(R.id.tvParamValueR);
        if (truckinfoParamEntitiysLeft.size() > 0) {
            tvParamName.setText(truckinfoParamEntitiysLeft.get(position).getParam_name());
            tvParamValueL.setText(truckinfoParamEntitiysLeft.get(position).getParam_value());
        }
        // Runs after the left block, so when both lists have rows the name comes from the right
        // entity.
        if (truckinfoParamEntitiysRight.size() > 0) {
            tvParamName.setText(truckinfoParamEntitiysRight.get(position).getParam_name());
            tvParamValueR.setText(truckinfoParamEntitiysRight.get(position).getParam_value());
        }

        return convertView;
    }
}
