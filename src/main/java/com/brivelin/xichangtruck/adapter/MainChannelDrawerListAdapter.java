/*
 * Grid adapter over DrawerTextItem: each cell shows the item's title and, when it has one, its
 * icon resource.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.bean.DrawerTextItem;

import java.util.List;

/**
 * 金融频道格子：每格一个图标和标题，位置即频道序号。
 */
public class MainChannelDrawerListAdapter extends BaseAdapter {

    private Context context;
    private List<DrawerTextItem> mainChannelItems;

    public MainChannelDrawerListAdapter(Context context, List<DrawerTextItem> navItems) {
        this.context = context;
        this.mainChannelItems = navItems;
    }

    public int getCount() {
        return mainChannelItems.size();
    }

    public Object getItem(int position) {
        return mainChannelItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.main_channel_gridview_item, parent, false);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.tvTitle);

        DrawerTextItem item = mainChannelItems.get(position);
        txtTitle.setText(item.getTitle());
        // 没有图标的项（-1）不显示图标
        if (item.getIcon() != -1) {
            imgIcon.setImageResource(item.getIcon());
            // Set visible explicitly because a recycled cell may have been hidden for an earlier
            // item without an icon.
            imgIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up across cells.
            imgIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
