/*
 * Shows a share sheet for a page, using one static OnekeyShare instance that is created once and
 * reused. showShare refuses pages with an empty link or image. Otherwise it fills in the title,
 * text, link and image URL, and for the Weibo platform it replaces the text with the title plus
 * the link. When a share completes, a toast appears and the shared link is reported in a
 * TjRequestFilter request whose result is only logged. Errors and cancellations only show a toast.
 */
package com.selririo.businessutils;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.network.filter.TjRequestFilter;
import com.selririo.network.responsebean.DeviceResponseBean;
import com.selririo.utils.ToastUtils;

import java.util.HashMap;

/**
 * Desc:分享utils
 */
public class MyShareUtils {
    /**
     * Shared across all calls: each call overwrites its title, link, image and callbacks, so the
     * latest call's settings are the ones shown.
     */
    public static OnekeyShare oks;


    public static void showShare(final BaseParentActivity activity, final String tiltle, String text, final String clickedUrl, final String imgUrl) {
        // Both values are required; a null or empty link or image URL shows a toast and returns
        // before any share UI appears.
        if (TextUtils.isEmpty(clickedUrl) || TextUtils.isEmpty(imgUrl)) {
            ToastUtils.showToast("当前页面不能分享");
            return;
        }
        if (oks == null) {
            oks = new OnekeyShare();
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(tiltle);
        // titleUrl跳转链接
        oks.setTitleUrl(clickedUrl);
        // text是分享文本
        oks.setText(text);
        // url
        oks.setUrl(clickedUrl);
        // imageUrl是网络图片的url
        oks.setImageUrl(imgUrl);
        oks.setSilent(true);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Only Weibo shares get this custom text: the title, two spaces, then the link,
                // with the image set again explicitly.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    shareParams.setText(tiltle + "  " + clickedUrl);
                    shareParams.setImageUrl(imgUrl);
                }
            }

        });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                ToastUtils.showToast(activity, "分享成功");
                // The link is reported only after a completed share, and the outcome of this
                // request is only logged, never shown to the user.
                TjRequestFilter request = new TjRequestFilter(activity);
                request.requestBean.share_url = clickedUrl;
                request.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<DeviceResponseBean>() {
                    @Override
                    public void onSuccess(DeviceResponseBean deviceResponseBean) {
                        LogUtils.i("share", deviceResponseBean.toString());
                    }

                    @Override
                    public void onFailed(View view, RequestError requestError, int i) {
                        LogUtils.e("share", requestError.toString());
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                ToastUtils.showToast(activity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

                ToastUtils.showToast(activity, "分享取消");
            }
        });
        // 启动分享GUI
        oks.show(App.context);
    }
}
