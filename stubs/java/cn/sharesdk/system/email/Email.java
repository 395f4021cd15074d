// Stand-in for the social sharing service's e-mail platform: a name only; sends nothing.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

/**
 * 邮件
 */
public class Email extends Platform {

    public static final String NAME = "Email";

    public Email() {
        super(NAME);
    }
}
