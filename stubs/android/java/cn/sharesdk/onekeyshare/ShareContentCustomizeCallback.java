// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): lets the app adjust what one platform is sent.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
