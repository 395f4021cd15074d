/*
 * Grid adapter over a list of RecommandBrandInfo: each cell shows the brand's logo, loaded by
 * address through SimpleImageLoader, and its name.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.RecommandBrandInfo;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;

import java.util.List;

/**
 * 推荐品牌格子：每格一个品牌标志和品牌名，位置即推荐品牌列表的下标。
 */
public class BrandRecommendDrawerListAdapter extends BaseAdapter {

    private Context context;
    private List<RecommandBrandInfo> recommandBrandInfos;

    public BrandRecommendDrawerListAdapter(Context context, List<RecommandBrandInfo> navItems) {
        this.context = context;
        // Keeps the caller's list itself, so later changes appear after notifyDataSetChanged; the
        // list must be non-null for getCount.
        this.recommandBrandInfos = navItems;
    }

    public int getCount() {
        return recommandBrandInfos.size();
    }

    public Object getItem(int position) {
        return recommandBrandInfos.get(position);
    }

    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered; a reused cell gets its logo and name set
        // again for the new position.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.brand_recommend_gridview_item, parent, false);
        }

        ImageView imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
        TextView txtName = (TextView) convertView.findViewById(R.id.tvName);

        RecommandBrandInfo info = recommandBrandInfos.get(position);
        SimpleImageLoader.display(imgLogo, info.getLogo());
        txtName.setText(info.getName());

        return convertView;
    }
}
