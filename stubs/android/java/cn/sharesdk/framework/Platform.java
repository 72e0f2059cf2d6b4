// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): a share platform. No platform client is installed here, so every share or
// user-info call answers its listener onError (client not installed) on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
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

    /** What one share sends; no client is installed to take it. */
    public static class ShareParams {
        public void setText(String text) { }
        public void setImageUrl(String imageUrl) { }
    }
}
