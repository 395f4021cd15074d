/*
 * Base list adapter for rows that show a single name. Subclasses pass the row layout and implement
 * getName, and getView fills that layout's tvName with getName of the item at the position. Items
 * are held as passed, and each position serves as its id.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 每行（格）只显示一个名称的列表：行布局里 tvName 显示 getName 给出的文字
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    /**
     * Layout id to inflate; it must contain a TextView with id tvName.
     */
    private int layout;

    protected NameListAdapter(Context context, List<T> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    /** 这一项显示的名称 */
    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row just gets its name replaced.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(layout, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(getName(items.get(position)));
        return convertView;
    }
}
