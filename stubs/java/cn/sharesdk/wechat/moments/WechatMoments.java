// Stand-in for the social sharing service's WeChat Moments platform: a name only; sends nothing.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * 微信朋友圈
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
