// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): the settings MagicWindowSDK.initSDK takes; there is no service to use them.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {

    public MWConfiguration(Context context) {
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        return this;
    }
}
