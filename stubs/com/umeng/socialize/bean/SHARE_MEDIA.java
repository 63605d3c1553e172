// Stand-in for Umeng share's SHARE_MEDIA (library not served): only the constants this app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
