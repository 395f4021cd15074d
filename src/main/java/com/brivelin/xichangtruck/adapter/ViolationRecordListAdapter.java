package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.VioCarEntity;
import com.brivelin.xichangtruck.R;

import java.util.HashMap;
import java.util.List;

/**
 * Lists single traffic violations for a car, each row with a checkbox whose state comes from a
 * second, parallel list of maps. The two lists share positions: entry i of the entity list is
 * shown with the "boolean" value of map i. Rows are recycled through a ViewHolder kept as the
 * view's tag, whose public cb field lets code holding a row view reach its checkbox. The adapter
 * only shows the stored check state and never writes it back.
 */
public class ViolationRecordListAdapter extends BaseAdapter {
    private List<VioCarEntity> violationRecordListEntities;
    /**
     * Must be at least as long as the entity list, and each map's "boolean" key must hold a
     * Boolean.
     */
    private List<HashMap<String, Object>> list;
    private Context context;

    public ViolationRecordListAdapter(Context context, List<VioCarEntity> violationRecordListEntities, List<HashMap<String, Object>> list) {
        this.context = context;
        this.violationRecordListEntities = violationRecordListEntities;
        this.list = list;
    }

    @Override
    public int getCount() {
        return violationRecordListEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return violationRecordListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.violation_list_item, parent, false);

            vh = new ViewHolder();

            vh.tvAddr = (TextView) convertView.findViewById(R.id.tvArea);
            vh.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            vh.tvContent = (TextView) convertView.findViewById(R.id.tvRemark);
            vh.cb = (CheckBox) convertView.findViewById(R.id.cb);

            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();

        }


        VioCarEntity violationRecordListEntity = violationRecordListEntities.get(position);
        String address = violationRecordListEntity.getAddress();

        // A point value of exactly "0" shows only the fine, while anything else adds points; for
        // example, point "3" and fine "200" give "扣3分 罚款200元", and point "0" gives "罚款200元".
        String score = "0".equals(violationRecordListEntity.getPoint()) ? "罚款" + violationRecordListEntity.getFine() + "元" : "扣" + violationRecordListEntity.getPoint() + "分 罚款" + violationRecordListEntity.getFine() + "元";


        String time = violationRecordListEntity.getTime();
        String content = violationRecordListEntity.getReason();
        try {
            vh.tvAddr.setText("地点：" + address);
            vh.tvScore.setText(score);
            vh.tvTime.setText("时间：" + time);
            vh.tvContent.setText("原因：" + content);

            // tvPrice gets province, city and "交管局" joined, not a price.
            vh.tvPrice.setText(violationRecordListEntity.getProvince() + violationRecordListEntity.getCity() + "交管局");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast unboxes the stored value, so a missing or null "boolean" entry throws here; the
        // checkbox is set on each bind, so recycled rows take the current row's state.
        vh.cb.setChecked((Boolean) list.get(position).get("boolean"));
        return convertView;
    }


    public class ViewHolder {
        TextView tvAddr;
        TextView tvScore;
        TextView tvTime;
        TextView tvPrice;
        TextView tvContent;
        public CheckBox cb;


    }

}
