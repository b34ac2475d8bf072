// Stand-in for the Umeng share SDK (social share and sign-in, not served by any registry): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
