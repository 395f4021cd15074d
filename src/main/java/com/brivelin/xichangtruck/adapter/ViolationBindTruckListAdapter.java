package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ViolationTruckListItemEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * Lists the trucks bound for traffic violation lookups, one row per entity, showing the plate and
 * the totals for count, score and price. getView reuses or inflates the row and reads one entity
 * for each call. The plate gets a space after its first two characters, and an empty score or
 * price is shown as "0".
 */
public class ViolationBindTruckListAdapter extends BaseAdapter {
    private List<ViolationTruckListItemEntity> violationTruckListItemEntities;
    private Context context;

    public ViolationBindTruckListAdapter(Context context, List<ViolationTruckListItemEntity> violationTruckListItemEntities) {
        this.context = context;
        this.violationTruckListItemEntities = violationTruckListItemEntities;
    }

    @Override
    public int getCount() {
        return violationTruckListItemEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return violationTruckListItemEntities.get(i);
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
            convertView = mInflater.inflate(R.layout.violation_bind_car_list_item, parent, false);
        }


        TextView tvCarNum = (TextView) convertView.findViewById(R.id.tvLicense);
        TextView tvTotalNum = (TextView) convertView.findViewById(R.id.tvTotalCount);
        TextView tvTotalScore = (TextView) convertView.findViewById(R.id.tvTotalScore);
        TextView tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);

        ViolationTruckListItemEntity bindTruckInfoEntity = violationTruckListItemEntities.get(position);
        String carNum = bindTruckInfoEntity.getCarNum();
        // Puts a space after the first two characters, so "川A12345" becomes "川A 12345"; the plate
        // needs at least two characters or substring throws.
        carNum = carNum.substring(0, 2) + " " + carNum.substring(2, carNum.length());
        tvCarNum.setText(carNum);

        // The count is not checked for emptiness; getTotalCount is turned into text with
        // String.valueOf.
        String totalCount = String.valueOf(bindTruckInfoEntity.getTotalCount());
        tvTotalNum.setText(totalCount);

        String totalScore = bindTruckInfoEntity.getTotalScore();
        // An empty score or price shows as "0" instead of blank.
        tvTotalScore.setText(StringUtils.isNotEmpty(totalScore) ? totalScore : "0");

        String totalPrice = bindTruckInfoEntity.getTotalPrice();
        tvTotalPrice.setText(StringUtils.isNotEmpty(totalPrice) ? totalPrice : "0");
        return convertView;
    }


}
