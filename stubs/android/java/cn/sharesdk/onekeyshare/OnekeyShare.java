// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): the one-call share. show() has no platform grid to offer, so it shares to WeChat (the
// grid's first platform): it lets the customize callback adjust the ShareParams and shares through
// that platform, whose listener (the callback set here) hears onError because the client is not
// installed. getUrl() tells the link the share service was handed.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private String url;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() { }
    public void setTitle(String title) { }
    public void setTitleUrl(String titleUrl) { }
    public void setText(String text) { }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public void setImageUrl(String imageUrl) { }
    public void setSilent(boolean silent) { }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) customizeCallback.onShare(platform, params);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
