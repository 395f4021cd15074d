/*
 * Checks what the app hands ShareSDK when it shares itself from the invite-friends panel. A shadow
 * of OnekeyShare wraps the app's customize callback, so once that callback has adjusted a
 * platform's params, the resulting map is stored in shared under the platform name. Four platforms
 * are picked in turn and their params compared; the browser entry must then start a view intent
 * for the download page.
 */
package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享软件：我的 → 邀请好友弹出分享面板（替身）；点平台时 ShareSdk 交给它的参数看自定义回调改过之后是什么，
 * 点“浏览器”打开下载页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareSdkTest.ShadowOnekeyShare.class, instrumentedPackages = "cn.sharesdk")
public class ShareSdkTest extends WithBackend {

    /** 平台名 → 回调处理后的分享参数 */
    static final Map<String, Map<String, Object>> shared = new LinkedHashMap<String, Map<String, Object>>();

    @Test
    public void sharesAppFromThePanelOfInviteFriends() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the user-centre tab before using the invite entry.
        main.findViewById(R.id.rbUserCenter).performClick();
        for (String label : new String[]{"微信朋友圈", "新浪微博", "邮件", "短信"}) {
            pick(main, label);
        }
        String web = main.getString(R.string.share_software_web);
        // LinkedHashMap keeps insertion order, so the keys list in the order the labels were
        // picked.
        assertEquals("[WechatMoments, SinaWeibo, Email, ShortMessage]", shared.keySet().toString());
        Map<String, Object> moments = shared.get("WechatMoments");
        // Only moments gets a share type and an image URL from the app's callback.
        assertEquals(1, moments.get("shareType"));
        assertEquals("http://static.cargoapp.example/avatar/5942a280cee0244f01a52fbc.jpg", moments.get("imageUrl"));
        assertEquals("卡车助手", moments.get("title"));
        assertEquals(web, moments.get("url"));
        assertEquals(main.getString(R.string.main_software_info), moments.get("text"));
        for (String name : new String[]{"SinaWeibo", "Email", "ShortMessage"}) {
            Map<String, Object> params = shared.get(name);
            // The platform name serves as the failure message, so a failing assertion says which
            // platform broke.
            assertNull(name, params.get("imageUrl"));
            assertNull(name, params.get("imagePath"));
            assertNull(name, params.get("shareType"));
            assertEquals(web, params.get("titleUrl"));
        }

        pick(main, "浏览器");
        // The browser pick is checked through the started intent rather than the shared map.
        Intent browser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(web, browser.getDataString());
    }

    /** 点“邀请好友”，在弹出的面板上点这一项 */
    private static void pick(MainActivity main, String label) {
        // Opens a fresh panel for each pick; idling the main looper lets it show before the latest
        // dialog is read.
        main.findViewById(R.id.invite_friends_ray).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // A label missing from the list clicks nothing here, and that shows up later as a null
            // entry in shared.
            if (label.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /** 把自定义回调包一层，记下每个平台回调之后的参数 */
    @Implements(OnekeyShare.class)
    public static class ShadowOnekeyShare {
        /**
         * Robolectric injects the OnekeyShare instance this shadow belongs to.
         */
        @RealObject
        private OnekeyShare real;

        @Implementation
        protected void setShareContentCustomizeCallback(final ShareContentCustomizeCallback callback) {
            // Goes through the reflector so the real setter stores the wrapper; calling the method
            // directly would re-enter this shadow.
            reflector(OnekeyShareReflector.class, real).setShareContentCustomizeCallback(
                    new ShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            // The app's callback runs first, so the recorded map is the customized
                            // one.
                            callback.onShare(platform, paramsToShare);
                            // Reads the private mParams field by reflection and keeps that map
                            // object itself.
                            shared.put(platform.getName(),
                                    ReflectionHelpers.<Map<String, Object>>getField(paramsToShare, "mParams"));
                        }
                    });
        }
    }

    @ForType(OnekeyShare.class)
    interface OnekeyShareReflector {
        @Direct
        void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback);
    }
}
