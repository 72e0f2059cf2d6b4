// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): the one-call share. It keeps what is set; show() has no platform grid
// to offer, so it shares to WeChat (the grid's first platform): it builds the ShareParams from the
// kept values, lets the customize callback adjust them, and shares through that platform, whose
// listener (the callback set here) hears onError because the client is not installed.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private String title, titleUrl, text, url, imageUrl;
    private boolean silent;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() { ssoDisabled = true; }
    public boolean isSSODisabled() { return ssoDisabled; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public String getTitleUrl() { return titleUrl; }
    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public boolean isSilent() { return silent; }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) customizeCallback.onShare(platform, params);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
