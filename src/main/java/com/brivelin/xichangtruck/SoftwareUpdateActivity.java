/*
 * Shows a software-update prompt over a dimmed full-screen layout, with the description taken from
 * an intent extra. If storage is usable, the update button binds VersionUpdateService and switches
 * to a progress layout. Once the service connects, the download starts from the stored
 * apk_download_url. A Timer then polls the service every 500 ms, updating the bar in state 1 and
 * finishing the activity in state 2 or 3. The checkbox stores the update_prompt_show preference,
 * and onDestroy unbinds the service and cancels the timer.
 */
package com.brivelin.xichangtruck;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.updateservice.VersionUpdateService;
import com.brivelin.xichangtruck.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class SoftwareUpdateActivity extends Activity {
    /**
     * Stays null until onServiceConnected and becomes null again on disconnect or destroy; the
     * polling task does nothing while it is null.
     */
    VersionUpdateService HCUpdateSer = null;

    private RelativeLayout rlroot;

    private TextView tvUpdateDesc;

    private Button btnUpdate;

    private Button btnCancel;

    private CheckBox cbNoTipAgain;

    private ProgressBar updating = null;

    private BrivelinApplication app = null;

    Timer mTimer = null;

    /**
     * Records whether bindService returned true, so onDestroy unbinds only a connection that was
     * actually bound; unbinding an unbound connection throws IllegalArgumentException.
     */
    private boolean mBound = false;

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    // 请求状态码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to
     * grant permissions
     *
     * @param activity
     */
    public static void verifyStoragePermissions(android.app.Activity activity) {
        // Only write permission is checked, but when it is missing both storage permissions are
        // requested together; the request is asynchronous, so onCreate continues without waiting
        // for the answer.
        try {
            // Check if we have write permission
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HCUpdateSer = ((VersionUpdateService.MyBinder) service).getService();
            // The download starts here, once binding delivers the binder, and not at the moment
            // bindService is called.
            HCUpdateSer.updateStart(app.getStringValue("apk_download_url"));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HCUpdateSer = null;
        }
    };

    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.btnUpdate:
                    if(Utils.IsCanUseSdCard()){
                        Intent intent =new Intent(SoftwareUpdateActivity.this,VersionUpdateService.class);
                        intent.putExtra("url", app.getStringValue("apk_download_url"));
                        // BIND_AUTO_CREATE creates the service if needed. The progress layout is
                        // shown right away, before the connection arrives.
                        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
                        setProgressView();
                    }else{
                        Toast.makeText(SoftwareUpdateActivity.this, "更新失败，SD卡不可用", Toast.LENGTH_SHORT).show();
                    }


                    break;
                case R.id.btnCancel:
                    SoftwareUpdateActivity.this.finish();
                    break;
                case R.id.cbNoPrompt:
                    // The preference is stored as the string "false" when the box is checked and
                    // as "true" when it is unchecked.
                    if (cbNoTipAgain.isChecked()) {
                        app.setStringValue("update_prompt_show", "false");
                    } else {
                        app.setStringValue("update_prompt_show", "true");
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onetruck_version_check_activity);

        // Runtime permission requests apply only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            verifyStoragePermissions(this);
        }
        
        app = (BrivelinApplication) getApplication();

        rlroot = (RelativeLayout) findViewById(R.id.relativelayout);
        tvUpdateDesc = (TextView) findViewById(R.id.tvUpdateDesc);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        cbNoTipAgain = (CheckBox) findViewById(R.id.cbNoPrompt);

        DisplayMetrics metric = new DisplayMetrics();
        SoftwareUpdateActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;

        // The cast assumes rlroot sits in a LinearLayout. It is sized to the full screen in pixels
        // and given ARGB 0x50000000, which is black at alpha 0x50 (80 of 255).
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)rlroot.getLayoutParams();
        param.width = width;
        param.height = height;
        rlroot.setLayoutParams(param);
        rlroot.setBackgroundColor(0x50000000);

        btnUpdate.setOnClickListener(onclick_handler);
        btnCancel.setOnClickListener(onclick_handler);

        cbNoTipAgain.setOnClickListener(onclick_handler);

        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            tvUpdateDesc.setText(b.getString("m_update_desc"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("软件更新提示页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("软件更新提示页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds whenever bindService was called successfully, even if the connection has not
        // been delivered yet.
        if(mBound) unbindService(connection);
        mBound = false;

        HCUpdateSer = null;
        // Cancelling the timer and clearing the service reference stop the poller from touching
        // this activity after it is destroyed.
        if(mTimer != null) mTimer.cancel();
        mTimer = null;
        super.onDestroy();
        app = null;
    }

    private void setProgressView()
    {
        // Replaces the whole prompt layout, so the earlier views are no longer shown.
        setContentView(R.layout.version_check_progress);

        updating = (ProgressBar) findViewById(R.id.progressbar_updown);
        mTimer = new Timer();
        // The TimerTask runs on the Timer's own background thread, first after 500 ms and then
        // every 500 ms.
        mTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                if(HCUpdateSer == null) return;
                if(HCUpdateSer.updateState() == 1)
                {
                    int p = HCUpdateSer.updateProgress();
                    // Progress is capped at 100; for example, 104 becomes 100.
                    if (p > 100) p = 100;
                    updating.setProgress(p);
                }
                else if (HCUpdateSer.updateState() == 2)
                {
                    // Cancelling from inside the task stops further runs before the activity
                    // finishes.
                    mTimer.cancel();
                    SoftwareUpdateActivity.this.finish();
                }
                else if (HCUpdateSer.updateState() == 3)
                {
                    mTimer.cancel();
                    SoftwareUpdateActivity.this.finish();
                }
            }
        },500,500);

    }

}
