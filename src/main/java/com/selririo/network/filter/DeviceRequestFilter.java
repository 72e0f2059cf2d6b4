/*
 * Registers a DeviceRequestBean, named device and tagged with entry page 10000, with
 * makeRequestParams. The bean is a public field so its values can be set on this instance.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.DeviceRequestBean;

public class DeviceRequestFilter extends BaseRequestFilterLayer {
        public DeviceRequestBean requestBean = new DeviceRequestBean();

        public DeviceRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "device";
                makeRequestParams.entryPageName = "10000";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

}
