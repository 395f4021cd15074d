/*
 * Opens a one-key share dialog. showShare fills an OnekeyShare with the title, link, text, image
 * and site fields. It registers a callback that adjusts the parameters for each platform just
 * before sharing, and it adds a custom browser entry that opens a web page taken from a string
 * resource.
 */
package com.brivelin.xichangtruck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSdk {
    public static void showShare(final Context context, boolean silent,
                                 String platform, String title, String titleURL,
                                 String content, String imgURL, String[] urls, String modelName) {
        OnekeyShare oks = new OnekeyShare();
        // 微信朋友圈使用指定分享类型；新浪微博、邮件、短信不带图片
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // This callback runs per platform at share time, so Moments gets share type 1
                // while other platforms keep the default.
                if(platform.getName().equals(WechatMoments.NAME)){
                    paramsToShare.setShareType(1);
                }

                // Weibo, email and SMS have both the image path and the image URL cleared, so they
                // share without an image; every other platform keeps imgURL.
                if(platform.getName().equals(SinaWeibo.NAME) || platform.getName().equals(Email.NAME) ||
                        platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setImagePath(null);
                    paramsToShare.setImageUrl(null);
                }
            }
        });

        oks.setAddress("");
        // 分享标题
        oks.setTitle(title);
        oks.setTitleUrl(titleURL);
        // 分享文本
        oks.setText(content);
        oks.setImageUrl(imgURL);
        // 分享链接
        for (int i = 0; i < urls.length; ++i)
            oks.setUrl(urls[i]);

        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://www.sitehost.example/");
        oks.setSilent(silent);
        // The platform is optional: only a non-null name is passed to setPlatform.
        if (platform != null)
            oks.setPlatform(platform);

        // 添加浏览器自定义入口
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_oks_classic_browser);
        String label = "浏览器";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                startBrowser(context);
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        // 启动分享GUI
        oks.show(context);
    }

    private static void startBrowser(Context context) {
        Intent t = new Intent();
        t.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(context.getString(R.string.share_software_web));
        t.setData(content_url);
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity, and
        // starting an activity from such a context without it throws.
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(t);
    }
}
