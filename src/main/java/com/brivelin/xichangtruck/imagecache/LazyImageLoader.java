package com.brivelin.xichangtruck.imagecache;

/**
 * 应用级的图片加载器句柄，BrivelinApplication在onCreate中创建并保存在mImageLoader里。
 * Images are shown through SimpleImageLoader, which uses the ImageLoader configured in
 * BrivelinApplication.initImageLoader.
 */
public class LazyImageLoader {

    public LazyImageLoader() {
    }
}
