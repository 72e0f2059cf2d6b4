// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): the answer of MLink.checkYYB.
package cn.magicwindow.mlink;

import android.content.Context;

public interface YYBCallback {

    void onSuccess();

    void onFailed(Context context);
}
