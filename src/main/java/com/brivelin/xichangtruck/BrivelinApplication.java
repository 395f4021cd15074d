/*
 * Sets up process-wide state when the app starts and exposes it through static fields and small
 * helpers. onCreate records the version name, creates the shared Volley queue, the lazy image
 * loader and the ShiKeJia object, and configures Universal Image Loader. It then creates the
 * location service, fetches the vibrator and initialises the Baidu map SDK. The string constants
 * are keys into one private preferences file named SETTING_Infos, which the get/set helpers open
 * anew on each call. passwordDigest is a static PBKDF2 helper that needs no instance.
 */
package com.brivelin.xichangtruck;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.brivelin.xichangtruck.imagecache.LazyImageLoader;
import com.brivelin.xichangtruck.locationservice.LocationService;
import com.brivelin.xichangtruck.util.ShiKeJia;

import java.io.File;
import java.io.IOException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class BrivelinApplication extends Application {

    /**
     * Set to the application object itself in onCreate; it is null until that runs.
     */
    public static Context mContext;
    /**
     * 发布版本名
     */
    public static String CLIENT_VERSION = null;

    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG = Configuration.getDebug();

    public static ShiKeJia mApi;

    public static final String PUSH_DEVICE_CHANNEL_ID = "push_device_channel_id";

    // citystatsu
    public static final String POS_CITY = "city";
    public static final String POS_PRIVINCE = "prince";
    public static final String POS_CITY_ID = "city_id";
    public static final String POS_PROVINCE_ID = "province_id";
    /**
     * Instance field rather than static, so other code reaches it by casting getApplication() to
     * this class; onCreate builds it with the application context.
     */
    public LocationService locationService;
    public Vibrator mVibrator;

    /**
     * Key names for user profile entries; this class does not read or write them itself.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_REAL_NAME = "user_real_name";
    public static final String USER_ID_NUM = "user_id_num";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_PASSWORD = "user_password";
    public static final String BIND_TRUCK_NUMS = "bind_truck_nums";
    public static final String USER_AVATAR_BASE64 = "user_avatar";
    public static final String UPDATE_PROMPT_SHOW = "update_prompt_show";
    // 检测更新下载链接
    public static final String APK_DOWNLOAD_URL = "apk_download_url";

    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";

    /**
     * One queue for the whole process, created in onCreate before any activity starts.
     */
    public static RequestQueue requestQueue;
    public static LazyImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();

        // Read first so CLIENT_VERSION is set before the rest of the setup; it is an empty string
        // if the package lookup fails.
        CLIENT_VERSION = getClientVersionName();

        requestQueue = Volley.newRequestQueue(this);
        mContext = this;

        mImageLoader = new LazyImageLoader();
        mApi = new ShiKeJia();

        // Must run before any ImageLoader.getInstance() display call, because the singleton cannot
        // load images until init has been given a configuration.
        initImageLoader();

        /***
         * 初始化定位sdk
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    public void initImageLoader() {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
        DiskCache discCache;
        try {
            // LRU disk cache capped at 1024*1024*100 = 104,857,600 bytes (100 MB) or 100 files,
            // whichever is reached first, with files named by the MD5 of the image URI; null means
            // there is no reserve directory.
            discCache = new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 1024 * 1024 * 100, 100);
        } catch (IOException e) {
            // If the LRU cache throws while opening its directory, an unbounded cache on the same
            // directory is used instead, so images are still cached on disk, just without a size
            // or count limit.
            discCache = new UnlimitedDiscCache(cacheDir);
        }

        // Memory cache of 1024*1024*4 = 4,194,304 bytes that evicts the least frequently used
        // images and keeps one decoded size per image, at most 480x800. Ten loader threads run at
        // NORM_PRIORITY - 2 = 3 and serve the newest request first (LIFO), with a 5,000 ms connect
        // and 30,000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(10)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(1024 * 1024 * 4))
                .memoryCacheSize(1024 * 1024 * 4)
                .discCacheSize(1024 * 1024 * 100).discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(discCache).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout, readTimeout
                .writeDebugLogs() // Remove for release app
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns false for a key that has never been stored.
     */
    public Boolean getBoolValue(String in_settingName) {

        SharedPreferences sp = getSharedPreferences("SETTING_Infos", MODE_PRIVATE);
        return sp.getBoolean(in_settingName, false);
    }

    /**
     * commit blocks until the value is written to the preferences file; its success flag is not
     * checked.
     */
    public void setBooleanValue(String in_settingName, boolean in_val) {

        SharedPreferences sp = getSharedPreferences("SETTING_Infos", MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sp.edit();
        ed.putBoolean(in_settingName, in_val);
        ed.commit();
    }


    /**
     * Returns an empty string, not null, for a key that has never been stored.
     */
    public String getStringValue(String in_settingName) {

        SharedPreferences sp = getSharedPreferences("SETTING_Infos", MODE_PRIVATE);
        return sp.getString(in_settingName, "");
    }

    /**
     * Same synchronous commit as setBooleanValue; passing a null value removes the key.
     */
    public void setStringValue(String in_settingName, String in_val) {

        SharedPreferences sp = getSharedPreferences("SETTING_Infos", MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sp.edit();
        ed.putString(in_settingName, in_val);
        ed.commit();
    }

    /**
     * 密码只以加盐摘要存到本地（PBKDF2，手机号为盐），修改密码时用同样的摘要比对旧密码
     */
    public static String passwordDigest(String mobile, String password) {
        try {
            // 10,000 iterations of HMAC-SHA1 derive a 256-bit (32-byte) key, and Base64 without
            // line breaks turns it into a 44-character string. The same mobile and password always
            // give the same string, so a stored digest and a freshly computed one can be compared
            // with equals. A null mobile is concatenated as the text null.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("user:" + mobile).getBytes("UTF-8"), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including a missing PBKDF2 provider or a null password (whose
            // NullPointerException is caught here), surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }


    /**
     * 获取客户端版本名
     */
    private String getClientVersionName() {
        // Stays empty if getPackageInfo throws; versionName itself may be null when the manifest
        // does not declare one.
        String version_name = "";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            version_name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version_name;
    }

}
