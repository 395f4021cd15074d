package com.brivelin.xichangtruck.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示：通过universal-image-loader加载到ImageView。
 * ImageLoader must have been initialised, which BrivelinApplication.onCreate does before any
 * activity starts.
 */
public class SimpleImageLoader {

    /**
     * Kept in memory and on disc so list rows scrolled back into view do not download again.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 显示图片。An empty or null url leaves the view cleared.
     */
    public static void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }
}
