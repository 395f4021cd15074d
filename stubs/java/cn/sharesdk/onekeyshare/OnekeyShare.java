// Stand-in for the one-key share panel: keeps the share params and hands them to the customize
// callback with each platform; pays no service and shows no panel.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 一键分享。setter 记下分享参数；show 时指定了平台就只给这个平台，否则给面板上的每个平台，
 * 各一份参数交给 ShareContentCustomizeCallback。不连任何分享服务，参数到此为止。
 */
public class OnekeyShare {

    /** 面板上的平台 */
    private static final String[] PANEL_PLATFORMS = {
            WechatMoments.NAME, SinaWeibo.NAME, Email.NAME, ShortMessage.NAME
    };

    private final HashMap<String, Object> mParams = new HashMap<String, Object>();
    private String mPlatform;
    private ShareContentCustomizeCallback mCustomizeCallback;

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setAddress(String address) {
        mParams.put("address", address);
    }

    /** 分享标题 */
    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    /** 分享文本 */
    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    /** 分享链接，后设的替换先设的 */
    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    /** 是否跳过编辑页直接分享；这里没有编辑页，不起作用 */
    public void setSilent(boolean silent) {
    }

    /** 指定分享到的平台（平台类的 NAME） */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    /** 面板上的自定义入口；这里不显示面板，不保留 */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    /** 启动分享 */
    public void show(Context context) {
        String[] platforms = mPlatform != null ? new String[] { mPlatform } : PANEL_PLATFORMS;
        for (String name : platforms) {
            Platform platform = ShareSDK.getPlatform(name);
            Platform.ShareParams paramsToShare = new Platform.ShareParams(mParams);
            if (mCustomizeCallback != null) {
                mCustomizeCallback.onShare(platform, paramsToShare);
            }
        }
    }
}
