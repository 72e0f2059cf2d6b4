// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): the page-visit hooks; the visits are only logged.
package cn.magicwindow;

import android.app.Activity;
import android.util.Log;

public class Session {

    public static void onResume(Activity activity) {
        Log.d("MWSession", "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("MWSession", "onPause " + activity.getClass().getSimpleName());
    }
}
