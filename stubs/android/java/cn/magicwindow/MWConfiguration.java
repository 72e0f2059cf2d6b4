// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): the settings MagicWindowSDK.initSDK takes; kept, not sent anywhere.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {

    private final Context context;
    private boolean logEnable;
    private int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public int getSharePlatform() {
        return sharePlatform;
    }
}
