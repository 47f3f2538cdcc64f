// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
