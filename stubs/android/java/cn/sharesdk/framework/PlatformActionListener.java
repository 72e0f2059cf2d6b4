// Stand-in for the ShareSDK library (not served by any registry; sharing is a service that is not
// rebuilt): the listener of a share or user-info call.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
