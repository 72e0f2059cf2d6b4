/*
 * Sets up the "upload" request on entry page "10000" with an UploadImgRequestBean. The bean is a
 * public field, so callers can set its other values on the same instance.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.UploadImgRequestBean;

public class UploadImgRequestFilter extends BaseRequestFilterLayer  {
    public UploadImgRequestBean requestBean=new UploadImgRequestBean();

    public  UploadImgRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method="upload";
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean,true);

    }

}
