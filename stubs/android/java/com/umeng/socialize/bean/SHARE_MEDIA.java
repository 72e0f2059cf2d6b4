// Stand-in for the Umeng share SDK (not served by any registry; sharing is a service that is not
// rebuilt): the platforms a share or sign-in listener is told about.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
