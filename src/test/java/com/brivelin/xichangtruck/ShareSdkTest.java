package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享软件：ShareSdk 经分享面板（替身）交给每个平台的参数，看自定义回调改过之后是什么。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareSdkTest.ShadowOnekeyShare.class, instrumentedPackages = "cn.sharesdk")
public class ShareSdkTest {

    /** 平台名 → 回调处理后的分享参数 */
    static final Map<String, Map<String, Object>> shared = new LinkedHashMap<String, Map<String, Object>>();

    @Test
    public void sharesAppToEachPlatformOfThePanel() {
        // 用户中心“邀请好友”的调用
        Context context = RuntimeEnvironment.getApplication();
        String web = context.getString(R.string.share_software_web);
        String imgUrl = "http://static.cargoapp.example/avatar/5942a280cee0244f01a52fbc.jpg";
        ShareSdk.showShare(context, false, null, context.getString(R.string.app_name), web,
                context.getString(R.string.main_software_info), imgUrl, new String[]{"http://a.example/", web}, "softshare");

        assertEquals("[WechatMoments, SinaWeibo, Email, ShortMessage]", shared.keySet().toString());
        Map<String, Object> moments = shared.get("WechatMoments");
        assertEquals(1, moments.get("shareType"));
        assertEquals(imgUrl, moments.get("imageUrl"));
        assertEquals("卡车助手", moments.get("title"));
        assertEquals(web, moments.get("url"));   // 多个链接时后设的为准
        assertEquals(context.getString(R.string.main_software_info), moments.get("text"));
        for (String name : new String[]{"SinaWeibo", "Email", "ShortMessage"}) {
            Map<String, Object> params = shared.get(name);
            assertNull(name, params.get("imageUrl"));
            assertNull(name, params.get("imagePath"));
            assertNull(name, params.get("shareType"));
            assertEquals(web, params.get("titleUrl"));
        }
    }

    /** 把自定义回调包一层，记下每个平台回调之后的参数 */
    @Implements(OnekeyShare.class)
    public static class ShadowOnekeyShare {
        @RealObject
        private OnekeyShare real;

        @Implementation
        protected void setShareContentCustomizeCallback(final ShareContentCustomizeCallback callback) {
            reflector(OnekeyShareReflector.class, real).setShareContentCustomizeCallback(
                    new ShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            callback.onShare(platform, paramsToShare);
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
