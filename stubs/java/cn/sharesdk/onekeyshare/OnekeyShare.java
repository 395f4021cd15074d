// Stand-in for the one-key share panel: keeps the share params; a plain list panel of the platforms
// and custom entries; a platform picked gets the params through the customize callback, a custom
// entry runs its listener; connects to no service and sends nothing.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 一键分享。setter 记下分享参数；show 时指定了平台就只给这个平台，否则弹出面板（平台和自定义入口的列表），
 * 点了平台就给这个平台，一份参数交给 ShareContentCustomizeCallback；点了自定义入口就执行它的 listener。
 * 不连任何分享服务，参数到此为止。
 */
public class OnekeyShare {

    /** 面板上的平台 */
    private static final String[] PANEL_PLATFORMS = {
            WechatMoments.NAME, SinaWeibo.NAME, Email.NAME, ShortMessage.NAME
    };
    private static final String[] PANEL_LABELS = { "微信朋友圈", "新浪微博", "邮件", "短信" };

    private final HashMap<String, Object> mParams = new HashMap<String, Object>();
    private String mPlatform;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private final ArrayList<String> mCustomerLabels = new ArrayList<String>();
    private final ArrayList<View.OnClickListener> mCustomerListeners = new ArrayList<View.OnClickListener>();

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

    /** 面板上的自定义入口，排在平台之后；面板是文字列表，不显示图标 */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        mCustomerLabels.add(label);
        mCustomerListeners.add(listener);
    }

    /** 启动分享 */
    public void show(Context context) {
        if (mPlatform != null) {
            share(mPlatform);
            return;
        }
        ArrayList<String> labels = new ArrayList<String>();
        for (String label : PANEL_LABELS) {
            labels.add(label);
        }
        labels.addAll(mCustomerLabels);
        final AlertDialog panel = new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[labels.size()]), null).create();
        panel.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                panel.dismiss();
                if (position < PANEL_PLATFORMS.length) {
                    share(PANEL_PLATFORMS[position]);
                } else {
                    mCustomerListeners.get(position - PANEL_PLATFORMS.length).onClick(view);
                }
            }
        });
        panel.show();
    }

    /** 一份参数交给这个平台的 ShareContentCustomizeCallback */
    private void share(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams paramsToShare = new Platform.ShareParams(mParams);
        // With no callback set nothing more happens, whereas the real OnekeyShare still goes on to
        // share to the chosen platform.
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, paramsToShare);
        }
    }
}
