package com.umeng.socialize.bean;

/** Stand-in for the umeng social SDK's platform list. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
