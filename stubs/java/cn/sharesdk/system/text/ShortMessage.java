// Stand-in for the social sharing service's text-message platform: a name only; sends nothing.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/**
 * 短信
 */
public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }
}
