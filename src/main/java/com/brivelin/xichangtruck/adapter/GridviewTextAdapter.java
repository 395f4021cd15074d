/*
 * Renders a grid of text cells from FilterGridviewItem entries, each showing its title and styled
 * by its selected flag. A selected item gets a blue background with white text, any other item a
 * light background with grey text. The adapter never changes selection itself; it only reads the
 * flag on each bind.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.bean.FilterGridviewItem;

import java.util.List;

public class GridviewTextAdapter extends BaseAdapter {

    private Context context;
    private List<FilterGridviewItem> mainChannelItems;

    public GridviewTextAdapter(Context context, List<FilterGridviewItem> navItems){
        this.context=context;
        this.mainChannelItems=navItems;
    }

    public int getCount() {
        return mainChannelItems.size();
    }

    public Object getItem(int position) {
        return mainChannelItems.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.gridview_text_item, parent, false);
        }

        LinearLayout llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.tvName);

        txtTitle.setText(mainChannelItems.get(position).getTitle());

        // Both branches set the background and the text color, so a recycled cell never keeps the
        // style of the item it showed before.
        if (mainChannelItems.get(position).isSelected()) {
            llBg.setBackgroundResource(R.drawable.shape_stroke_solid_blue);
            txtTitle.setTextColor(Color.parseColor("#ffffff"));
        } else {
            llBg.setBackgroundResource(R.drawable.shape_stroke_solid_fffff);
            txtTitle.setTextColor(Color.parseColor("#888888"));
        }

        return convertView;
    }
}
