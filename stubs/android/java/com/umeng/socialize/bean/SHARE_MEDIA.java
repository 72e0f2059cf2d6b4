// Stand-in for the Umeng share SDK (not served by any registry; sharing is a service that is not
// rebuilt): the platform type a share or sign-in listener is told about. No share or sign-in is
// started here, so no platform is ever named.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
