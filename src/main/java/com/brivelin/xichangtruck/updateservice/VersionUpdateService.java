/*
 * Downloads an APK from the "url" extra of the start intent, shows progress in a notification, and
 * on success opens the package installer. onStartCommand passes the URL to updateStart, which
 * picks the target file on external storage, posts a 0% notification and starts updateRunnable on
 * a new thread. The runnable calls downloadUpdateFile, which streams the body to disk and posts
 * progress messages. Every outcome goes through updateHandler, which toggles
 * HomeFragment.progressBar, updates downloadState and downloadProgress, and stops the service on
 * completion or failure. Bound clients get the instance through MyBinder.getService and can poll
 * updateState and updateProgress.
 */
package com.brivelin.xichangtruck.updateservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivelin.xichangtruck.MainActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.fragment.HomeFragment;
import com.brivelin.xichangtruck.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdateService extends Service {

    // 下载状态设置
    private final static int DOWNLOAD_COMPLETE = 0;        //下载完成，打开APK时使用
    /**
     * These message codes also serve as downloadState values; the handler additionally stores 3
     * after a failure, which has no named constant.
     */
    private final static int DOWNLOAD_FAIL = 1;            //下载失败，保存状态

    private final static int DOWNLOAD_PROGRESS=2;  //更新

    /**
     * Static, so it holds the last URL passed to updateStart; updateRunnable reads it when the
     * thread runs.
     */
    private static String updateUrl = ""; //下载APK地址


    /**
     * Read by updateState. It is set to 0 when a download starts and to DOWNLOAD_FAIL as
     * downloadUpdateFile begins; the handler sets it again on completion or failure.
     */
    private int downloadState = DOWNLOAD_COMPLETE;

    /**
     * Last percentage the handler received, from 0 to 100; read by updateProgress.
     */
    private int downloadProgress=0;
    /**
     * Set in updateStart only when external storage reports "mounted"; otherwise it keeps its
     * previous value.
     */
    private File updateDir = null;  //下载目录
    private File updateFile = null; //下载APK文件

    private NotificationManager updateNotificationManager = null;//下载进度通知条
    private Notification updateNotification = null;//下载进度通知条
    private Intent updateIntent = null; //下载进度通知跳转Intent
    private PendingIntent updatePendingIntent = null;//下载进度通知Pending

    private BrivelinApplication app;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same MyBinder, so all clients reach this one service instance.
        return myBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    private MyBinder myBinder = new MyBinder();

    public class MyBinder extends Binder {
        public void MyBinder() {
        }

        /**
         * Clients call this after binding, then poll updateState and updateProgress directly.
         */
        public VersionUpdateService getService() {
            // 返回当前服务实例
            return VersionUpdateService.this;
        }
    }


    public int updateState() {
        return downloadState;
    }

    public int updateProgress() {
        return downloadProgress;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can arrive when the system restarts the service. With no URL to fetch,
        // this start request is stopped and the service asks not to be restarted.
        if(intent==null)
        {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String mUrl=intent.getStringExtra("url");
        updateStart(mUrl);
        // The download is already running on its own thread by this point; the start mode comes
        // from the base class.
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * 下载更新
     */

    public void updateStart(String updateUrl)
    {
        // HomeFragment.progressBar is static and can be null, so every access in this class is
        // guarded.
        if(HomeFragment.progressBar!=null)
        HomeFragment.progressBar.setVisibility(View.VISIBLE);
        // Writes the static field through this, since the parameter has the same name.
        this.updateUrl=updateUrl;
        if ("mounted"
                .equals(android.os.Environment.getExternalStorageState())) {
            // The APK goes to AnTruck/AnTruck.apk under the external storage root and is
            // overwritten on each download.
            updateDir = new File(Environment.getExternalStorageDirectory(),
                    "AnTruck/");
            updateFile = new File(updateDir.getPath(), "AnTruck.apk");
        }

        //启动服务的时候初始化数据
        downloadState = 0;
        //建立通知条
        updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        updateNotification = new Notification();
        updateIntent = new Intent(this, MainActivity.class);
        // While downloading, tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT lets
        // this PendingIntent replace any earlier one with request code 0.
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);//实例化一个PendingIntent

        // 定义通知栏展现的内容信息
        updateNotification=new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("壹卡车")
                //设置通知的完整内容，注意与之相对的是上面调用的setContentTitle()
                .setContentText("0%")
                //设置PendingIntent
                .setContentIntent(updatePendingIntent)
                //构建一个标准样式的Notification实例
                .build();

        // Id 0 is used for every notification here, so later progress and completion notices
        // replace this one rather than stacking.
        updateNotificationManager.notify(0, updateNotification);//发出通知

        //开启一个新的线程下载
        new Thread(new updateRunnable()).start();
    }


    //文件下载
    class updateRunnable implements Runnable
    {
        /**
         * Obtained when the runnable is constructed; run sends it once, as either complete or
         * fail.
         */
        Message message=updateHandler.obtainMessage();

        public void run()
        {
            try {
                if(!updateDir.exists())
                {
                    updateDir.mkdirs();
                }
                if(!updateFile.exists())
                {
                    updateFile.createNewFile();
                }
                // Any positive byte count counts as success, so an empty body reports
                // DOWNLOAD_FAIL.
                if(downloadUpdateFile(updateHandler, updateUrl, updateFile)>0)
                {
                    message.what=DOWNLOAD_COMPLETE;
                    updateHandler.sendMessage(message);
                }
                else
                {
                    message.what=DOWNLOAD_FAIL;
                    updateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what=DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }
    public long downloadUpdateFile(Handler uHandler, String downloadUrl,  File saveFile ) throws Exception
    {
        int downloadCount=0;
        long totalSize = 0;
        int currentSize=0;
        // Marked as failed up front, so updateState reports failure if the copy throws before the
        // handler runs.
        downloadState=DOWNLOAD_FAIL;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        int updateTotalSize=0;
        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection)url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            // currentSize stays 0 here, so no RANGE header is sent and each download starts from
            // byte 0.
            if(currentSize > 0)
            {
                httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // getContentLength returns -1 when the server sends no length; progress reports are
            // then skipped, since they need updateTotalSize > 0.
            updateTotalSize = httpConnection.getContentLength();
            // Only 404 is rejected here; other error statuses fail later, when getInputStream
            // throws.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // The false argument truncates any earlier APK at this path instead of appending to
            // it.
            fos = new FileOutputStream(saveFile, false);

            byte buffer[] = new byte[4096];
            Message message;
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                message=new Message();
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // Throttles reports to roughly every 10 percent. The first chunk always reports;
                // after that, a report fires once the percent minus 10 exceeds downloadCount. For
                // example, the first report sets downloadCount to 10, the next fires at 21% (21 -
                // 10 = 11 > 10) and sets it to 20, and the one after fires above 30%. totalSize is
                // a long, so totalSize*100 does not overflow.
                if(updateTotalSize>0&&((downloadCount==0)||(int) (totalSize*100/updateTotalSize)-10>downloadCount))
                {
                    downloadCount+=10;
                    // 定义通知栏展现的内容信息
                    updateNotification=new Notification.Builder(this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("正在下载")
                            //设置通知的完整内容，注意与之相对的是上面调用的setContentTitle()
                            .setContentText((int) (totalSize*100/updateTotalSize) + "%")
                            //设置PendingIntent
                            .setContentIntent(updatePendingIntent)
                            //构建一个标准样式的Notification实例
                            .build();
                    updateNotificationManager.notify(0, updateNotification);

                    message.what=DOWNLOAD_PROGRESS;
                    message.arg1=(int) (totalSize*100/updateTotalSize);
                    // uHandler is updateHandler, so progress reaches the main thread as a
                    // DOWNLOAD_PROGRESS message.
                    uHandler.sendMessage(message);
                }

            }
        } finally {
            // Cleanup runs on both success and failure; exceptions still propagate to run, which
            // reports DOWNLOAD_FAIL.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Returns the number of bytes written, which run uses as its success test.
        return totalSize;
    }

    /**
     * Created without a Looper while the service is being constructed, so it binds to the main
     * thread's looper. handleMessage therefore runs on the UI thread, where the progress bar can
     * be touched.
     */
    private Handler updateHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    //点击安装PendingIntent
                    updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = Utils.getImageContentUri(VersionUpdateService.this, updateFile);

                    } else {
                        uri = Uri.fromFile(updateFile);
                    }//下载完成提醒
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // Needed because startActivity is called from a Service, which has no task of
                    // its own.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                    // Replaces the MainActivity PendingIntent, so tapping the finished
                    // notification launches the installer.
                    updatePendingIntent = PendingIntent.getActivity(VersionUpdateService.this, 0, installIntent, 0);
                    updateNotification.defaults = Notification.DEFAULT_SOUND;//铃声提醒
                    updateNotification.tickerText = "下载完成";

                    // 定义通知栏展现的内容信息
                    updateNotification=new Notification.Builder(VersionUpdateService.this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("壹卡车")
                            //设置通知的完整内容，注意与之相对的是上面调用的setContentTitle()
                            .setContentText("下载完成,点击安装。")
                            //设置PendingIntent
                            .setContentIntent(updatePendingIntent)
                            //构建一个标准样式的Notification实例
                            .build();
                    updateNotificationManager.notify(0, updateNotification);
                    // Opens the installer right away; the notification lets the user reopen it
                    // later.
                    startActivity(installIntent);

                    if(HomeFragment.progressBar!=null)
                    HomeFragment.progressBar.setVisibility(View.GONE);

                    VersionUpdateService.this.stopService(updateIntent);//停掉服务自身
                    VersionUpdateService.this.stopSelf();

                    // After a completed download, pollers of updateState read DOWNLOAD_PROGRESS
                    // (2).
                    downloadState=DOWNLOAD_PROGRESS;
                    break;
                case DOWNLOAD_FAIL:
                    // Failure shows up to updateState callers as 3, which is distinct from the
                    // DOWNLOAD_FAIL (1) that downloadUpdateFile sets while running.
                    downloadState=3;
                    if(HomeFragment.progressBar!=null)
                        HomeFragment.progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"下载失败", Toast.LENGTH_SHORT).show();
                    VersionUpdateService.this.stopSelf();
                //下载失败
                    break;

                case DOWNLOAD_PROGRESS:
                    // arg1 carries the percentage computed in downloadUpdateFile.
                    downloadProgress=msg.arg1;
                    if(HomeFragment.progressBar!=null)
                        HomeFragment.progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    if(HomeFragment.progressBar!=null)
                        HomeFragment.progressBar.setVisibility(View.GONE);
                    stopService(updateIntent);
                    stopSelf();
                    break;
            }
        };
    };

}
