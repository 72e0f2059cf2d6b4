/*
 * Receives WeChat requests through the ShareSDK handler activity. A message request relaunches
 * this app, and a show request toasts the extra info of an app-extend message.
 */
package com.selririo.meimei.lichengkongjian.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        if(message != null) {
            // Launch intent of this app's own package, so the request opens the app at its entry
            // screen; a null message does nothing.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
