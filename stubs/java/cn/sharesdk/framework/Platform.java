// Stand-in for the social sharing service's platform: a name and the params shared to it; sends nothing.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 分享平台。只有名字（各平台类的 NAME），不连任何平台。
 */
public class Platform {

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * 分享到一个平台的参数。每个平台拿到自己的一份，改了不影响别的平台。
     */
    public static class ShareParams {

        private final HashMap<String, Object> mParams;

        public ShareParams(HashMap<String, Object> params) {
            mParams = new HashMap<String, Object>(params);
        }

        /** 分享类型（如微信朋友圈指定的类型） */
        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        /** 本地图片路径 */
        public void setImagePath(String imagePath) {
            mParams.put("imagePath", imagePath);
        }

        /** 网络图片地址 */
        public void setImageUrl(String imageUrl) {
            mParams.put("imageUrl", imageUrl);
        }
    }
}
