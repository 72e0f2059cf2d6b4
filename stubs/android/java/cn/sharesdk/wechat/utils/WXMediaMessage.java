// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): a message WeChat passes to WechatHandlerActivity.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
