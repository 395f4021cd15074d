/*
 * Checks the update prompt from the backend's answer through to the download. The test first asks
 * the backend for the version info through AppConfigBll and stores the returned link under
 * APK_DOWNLOAD_URL, where the prompt reads it. It then opens SoftwareUpdateActivity with a
 * description extra. Ticking the no-prompt box must store "false" under UPDATE_PROMPT_SHOW.
 * Tapping update must keep the page open with its progress bar, and idling the looper lets the
 * bound service fetch the package, whose version text is compared at the end.
 */
package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivelin.xichangtruck.usercenter.SetActivityTest;
import com.ixvivel.networkmodule.bll.impl.AppConfigBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.response.RpGetAppVersionInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 软件更新提示页：点“立即更新”，VersionUpdateService 从后台给的地址下载新版本。
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateActivityTest extends WithBackend {

    @Test
    public void updatesFromTheCheckedVersionsLink() throws Exception {
        // External storage is reported as mounted so that code which writes the download there
        // finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BrivelinApplication app = (BrivelinApplication) RuntimeEnvironment.getApplication();
        // 版本检查的回答里的下载地址，存在 apk_download_url 下（提示页从这里取）
        final String[] url = new String[1];
        // The answer arrives on the main looper, so url[0] stays null until Waits.until idles it;
        // the one-element array lets the anonymous callback hand the link back.
        new AppConfigBll(BrivelinApplication.requestQueue).checkAppVersion(new CallBackListener() {
            @Override
            public <T> void requestSuccess(T entity) {
                url[0] = ((RpGetAppVersionInfoEntity) entity).getAppVersionInfoEntity().getUrl();
            }

            // A failed check leaves url[0] null, so the wait below ends with an AssertionError
            // after ten seconds.
            @Override
            public <T> void requestFailed(T entity) {
            }
        });
        Waits.until(() -> url[0] != null);
        // Stored only after the wait, so the prompt never reads a null link.
        app.setStringValue(BrivelinApplication.APK_DOWNLOAD_URL, url[0]);

        // Called before the activity is built, ahead of the update click that binds the service.
        SetActivityTest.bindableUpdateService();
        Intent intent = new Intent(app, SoftwareUpdateActivity.class).putExtra("m_update_desc", "新增砼运用车");
        SoftwareUpdateActivity activity = Robolectric.buildActivity(SoftwareUpdateActivity.class, intent).setup().get();
        assertEquals("新增砼运用车", ((TextView) activity.findViewById(R.id.tvUpdateDesc)).getText().toString());

        // 勾“不再提示”存 "false"
        CheckBox noPrompt = (CheckBox) activity.findViewById(R.id.cbNoPrompt);
        noPrompt.performClick();
        assertEquals("false", app.getStringValue(BrivelinApplication.UPDATE_PROMPT_SHOW));

        // 提示页留着显示下载进度
        activity.findViewById(R.id.btnUpdate).performClick();
        assertNotNull(activity.findViewById(R.id.progressbar_updown));
        // The prompt stays open after the click instead of finishing, so it can show the progress
        // bar found above.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();   // 绑上服务：onServiceConnected 里开始下载
        assertEquals("versionCode=2\nversionName=1.1.0\n", SetActivityTest.landedPackageVersion());
    }
}
