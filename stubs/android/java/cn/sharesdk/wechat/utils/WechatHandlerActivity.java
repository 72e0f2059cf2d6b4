// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): the activity WeChat opens to hand the app a message. WeChat is not
// here, so no message ever arrives: the activity finishes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for content (never happens here). */
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    /** WeChat shows a message of the app (never happens here). */
    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
