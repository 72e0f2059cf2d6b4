// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): a share platform. No platform client is installed here, so every share or
// user-info call answers its listener onError (client not installed) on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** The client app of this platform is never installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void showUser(String account) {
        answerNotInstalled(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answerNotInstalled(ACTION_SHARE);
    }

    private void answerNotInstalled(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(getName() + " client is not installed"));
            }
        });
    }

    /** What one share sends. */
    public static class ShareParams {
        private String title, titleUrl, text, url, imageUrl;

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
    }
}
