/*
 * Sets up the "getUserInfo" request on entry page "10001", a page it shares with the rank list and
 * share statistics filters. It adds no response parsing of its own.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.UserDetailRequestBean;

public class UserDetailFilter extends BaseRequestFilterLayer {
    public UserDetailRequestBean requestBean=new UserDetailRequestBean();
    public  UserDetailFilter(BaseParentActivity activity){
        super(activity);
        requestBean.method="getUserInfo";
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean,true);
    }
}
