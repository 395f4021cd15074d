/*
 * Robolectric tests of the settings screen, run against the backend that WithBackend provides. One
 * test confirms logout in a dialog and checks that the screen then offers login. The other two run
 * the version check: it either downloads and installs a newer package, or does nothing when the
 * backend reports the same version. The download test binds a VersionUpdateService built
 * beforehand, because Robolectric starts no services itself. It then polls both the file the
 * download thread writes and the install intent started on the application.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.updateservice.VersionUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 设置：退出登录；检查新版本并下载。
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest extends WithBackend {

    @Test
    public void logsOutThenOffersLogin() {
        // Logs in first, because the assertions below expect the button to read as logout and
        // expect a stored user_id that logout then clears.
        Accounts.login(backend);
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity activity = controller.get();
        Button btnLogout = (Button) activity.findViewById(R.id.btnLogout);
        assertEquals("退出登录", btnLogout.getText().toString());

        btnLogout.performClick();
        // The latest dialog is the logout confirmation. Idling the main looper afterwards runs the
        // work the positive button posted, before the prefs and the started activity are checked.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An empty default stands for an absent key, so this passes only if logout removed or
        // blanked user_id.
        assertEquals("", Accounts.prefs().getString("user_id", ""));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(0, login.requestCode);

        // 登录页返回没登录：按钮变成“登录”，再点直接去登录，不再确认
        controller.pause().stop();
        // Delivering the result between stop and restart matches the screen coming back from the
        // login page. The button text is read only after resume.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        assertEquals("登录", btnLogout.getText().toString());
        btnLogout.performClick();
        // Request code 1 tells this direct login start apart from the code-0 start issued right
        // after logout.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void downloadsNewVersion() throws Exception {
        // The package is written under Environment.getExternalStorageDirectory(), so storage is
        // reported as mounted before the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered before the activity exists, so the bindService made on tapping
        // version_check_lay receives this service's binder.
        bindableUpdateService();
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView versionInfo = (TextView) activity.findViewById(R.id.version_info_tv);
        // The version check answers asynchronously, so the test waits for the label to report a
        // newer version before tapping.
        Waits.until(() -> "发现最新版本".equals(versionInfo.getText().toString()));

        activity.findViewById(R.id.version_check_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // 绑上服务：onServiceConnected 里开始下载

        // Compares the version.txt entry of the downloaded package. landedPackageVersion keeps
        // retrying while the file is missing or only partly written.
        assertEquals("versionCode=2\nversionName=1.1.0\n", landedPackageVersion());
        // 下载完成：打开安装页，安装包经 FileProvider 的 content:// Uri 交出
        Application app = RuntimeEnvironment.getApplication();
        // The install intent is started through the Application context, so it is peeked from the
        // application's shadow. Polling covers a download that finishes after the file was first
        // read.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    /** 下载线程写完的安装包里的版本信息。 */
    public static String landedPackageVersion() throws Exception {
        // The download target is a fixed path relative to the external storage root.
        File apk = new File(Environment.getExternalStorageDirectory(), "AnTruck/AnTruck.apk");
        // Retries for up to 10 seconds, once every 50 ms. Any exception or failed assertion from
        // packageVersion (no file yet, a truncated zip, an unexpected first entry) counts as not
        // written yet. After the deadline the last error is rethrown, so the failure shows the
        // real cause.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return packageVersion(apk);
            } catch (Exception | AssertionError e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void sameVersionDownloadsNothing() {
        Map<String, Object> version;
        // backend.state() is shared with the backend's request handling, so it is read and changed
        // only while holding its monitor. Setting version_code to 1 makes the installed app count
        // as current.
        synchronized (backend.state()) {
            version = backend.state().object("app_version");
            version.put("version_code", 1);
        }
        try {
            SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
            TextView versionInfo = (TextView) activity.findViewById(R.id.version_info_tv);
            Waits.until(() -> "当前已是最新版本".equals(versionInfo.getText().toString()));

            activity.findViewById(R.id.version_check_lay).performClick();
            // On an up-to-date version the tap only shows a toast.
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
            // No bound service connection means bindService was never called, so no download
            // started.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        } finally {
            synchronized (backend.state()) {
                // Puts version_code back to 2 even if an assertion failed, so the change does not
                // leak into later tests that share this state.
                version.put("version_code", 2);
            }
        }
    }

    /**
     * Robolectric 不自己起服务：建好 VersionUpdateService，bindService 时交出它的 binder（系统所做的）。
     */
    public static VersionUpdateService bindableUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VersionUpdateService.class);
        // Built through the service controller so that onCreate runs. Its onBind result is then
        // registered under the component name, so any later bindService to VersionUpdateService
        // connects to this same instance.
        VersionUpdateService service = Robolectric.buildService(VersionUpdateService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VersionUpdateService.class), service.onBind(intent));
        return service;
    }

    /** 下载下来的安装包里的版本信息 */
    private static String packageVersion(File apk) throws Exception {
        // The package is read as a zip whose first entry must be version.txt, and that entry's
        // bytes decoded as UTF-8 are the result. An empty zip yields a null entry and a
        // NullPointerException, which the caller's retry loop absorbs.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(apk.toPath()))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("version.txt", entry.getName());
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
