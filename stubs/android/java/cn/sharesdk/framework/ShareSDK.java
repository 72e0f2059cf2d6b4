// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): gives the platform object of a name (one per name), or null for an
// unknown name.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) platform = new Wechat();
            else if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo();
            if (platform != null) PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
