/*
 * PagerAdapter showing one given ImageView per page with a drawable taken from the icons
 * TypedArray. With more than one icon it wraps, so page 0 and the last page show the last and
 * first icon. Views are added to the container when created and removed when destroyed.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 顶部轮播图：每页一个ImageView，图片取自图标数组。
 * 多于一张图时首尾各多一页：第0页显示最后一张，最后一页显示第一张，第i页（1..n）显示第i-1张。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> imageViews;
    private TypedArray icons;

    public ViewPagerAdapter(Context context, List<ImageView> imageViews, TypedArray icons) {
        this.context = context;
        this.imageViews = imageViews;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The page count follows imageViews, which must hold icons.length() + 2 views when there
        // are several icons, or the index mapping runs past the array.
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        int count = icons.length();
        int index = position;
        // Four icons over six pages: page 0 shows icon 3, pages 1 to 4 show icons 0 to 3, and page
        // 5 shows icon 0.
        if (count > 1) {
            if (position == 0) {
                index = count - 1;
            } else if (position == count + 1) {
                index = 0;
            } else {
                index = position - 1;
            }
        }
        // Resource id at index in the icon array, or 0 when that entry holds none.
        imageView.setImageResource(icons.getResourceId(index, 0));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
