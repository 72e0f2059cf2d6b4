// Stand-in for the Umeng share SDK (not served by any registry; sharing is a service that is not
// rebuilt): the app only hands activity results to it. No share or sign-in is ever started here,
// since no platform client is installed, so there is no pending flow for a result to finish.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode + ": no share in progress");
    }
}
