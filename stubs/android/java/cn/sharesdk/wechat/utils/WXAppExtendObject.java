// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): the app-data part of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
