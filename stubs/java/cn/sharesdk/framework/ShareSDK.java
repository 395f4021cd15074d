// Stand-in for the social sharing service's entry: finds a platform by name; connects to nothing.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 按名字取分享平台（OnekeyShare.show 用）。
 */
public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        if (Email.NAME.equals(name)) {
            return new Email();
        }
        if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        return new Platform(name);
    }
}
