// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): gives the one MLink of the process.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    public static MLink createAPI(Context context) {
        return MLink.getInstance(context);
    }
}
