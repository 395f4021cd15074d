/*
 * PagerAdapter that shows one of the given ImageViews per page and fills it from imgUrls. When
 * there are several images, page 0 and the last page carry the last and first image, so the pager
 * can loop. Each page's view is taken from imageViews by position, added to the container when
 * created and removed when destroyed.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;

import java.util.List;

/**
 * 大图查看：每页一个ImageView，图片按地址加载，空地址显示占位图。
 * 多于一张图时首尾各多一页：第0页显示最后一张，最后一页显示第一张，第i页（1..n）显示第i-1张。
 */
public class CustomViewpagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> imageViews;
    private List<String> imgUrls;

    public CustomViewpagerAdapter(Context context, List<ImageView> imageViews, List<String> imgUrls) {
        this.context = context;
        this.imageViews = imageViews;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        // The page count follows imageViews, which must hold imgUrls.size() + 2 views when there
        // are several images and one view for a single image; otherwise the index mapping runs
        // past imgUrls.
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        int count = imgUrls.size();
        int index = position;
        // Three urls a, b, c over five pages: page 0 shows c, pages 1 to 3 show a, b, c, and page
        // 4 shows a. With a single url, the page number is used directly.
        if (count > 1) {
            if (position == 0) {
                index = count - 1;
            } else if (position == count + 1) {
                index = 0;
            } else {
                index = position - 1;
            }
        }
        String url = imgUrls.get(index);
        // A null or empty address shows the download_err drawable instead of loading.
        if (url == null || url.equals("")) {
            imageView.setImageResource(R.drawable.download_err);
        } else {
            SimpleImageLoader.display(imageView, url);
        }
        // Each view is added here and taken out in destroyItem, since a view can have only one
        // parent at a time.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
