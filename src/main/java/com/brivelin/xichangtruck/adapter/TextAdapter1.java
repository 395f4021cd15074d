/*
 * Fills a list of plain strings with one entry marked as selected, styling rows in one of several
 * modes picked by flag. selectedPosition starts at -1, so no row is highlighted until
 * setSelectedPosition is called. The selected row's text is shown in colorPrimary and the others
 * in black. With flag 0 the background also changes, and with flag 2 the icon and the divider view
 * swap visibility. Setting the selection only stores the index, so rows change after the list view
 * redraws them.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;

public class TextAdapter1 extends BaseAdapter {
    String[] texts;
    Context context;
    LayoutInflater inflater;
    /**
     * Mode switch read in getView: 0 colours the background and 2 toggles the icon and divider;
     * other values only change the text colour.
     */
    int flag = 0;

    public TextAdapter1(String[] texts, Context context, int flag) {

        this.texts = texts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.flag = flag;
    }


    /**
     * Stores the index without redrawing; a position outside 0 to count minus one highlights
     * nothing.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    private int selectedPosition = -1;

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public String getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder vh;
        // Child views are found once per inflated row and kept in a ViewHolder stored as its tag,
        // so recycled rows skip the lookups.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lv_text1, parent, false);
            vh = new ViewHolder();
            vh.textTv = (TextView) convertView.findViewById(R.id.tv_text_ll);
            vh.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            vh.view = convertView.findViewById(R.id.v);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();

        }


        // Both branches set a colour, so a recycled row never keeps the highlight of the position
        // it showed before.
        if (selectedPosition == position) {
            vh.textTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            vh.textTv.setTextColor(Color.BLACK);
        }


        if (flag == 0) {
            if (selectedPosition == position) {
                vh.textTv.setBackgroundColor(context.getResources().getColor(R.color.navigator_text_white));

            } else {

                vh.textTv.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
            }

        } else {
            // In this mode the selected row shows iv and hides the divider view, and the other
            // rows do the reverse.
            if (flag == 2) {
                vh.ly.setVisibility(View.VISIBLE);


                if (selectedPosition == position) {
                    vh.iv.setVisibility(View.VISIBLE);
                    vh.view.setVisibility(View.GONE);
                } else {
                    vh.iv.setVisibility(View.GONE);
                    vh.view.setVisibility(View.VISIBLE);
                }
            }
        }
        vh.textTv.setText(texts[position]);


        return convertView;
    }

    private class ViewHolder {
        public TextView textTv;
        LinearLayout ly;
        View view;
        ImageView iv;
    }


}
