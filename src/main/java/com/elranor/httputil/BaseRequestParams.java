/*
 * Abstract holder for one HTTP request's settings: the method, the xUtils RequestParams, the
 * calling activity, the entry page name and an optional request bean. Subclasses supply the
 * context and entry-page setters.
 */
package com.elranor.httputil;

import com.elranor.BaseParentActivity;
import com.lidroid.xutils.http.RequestParams;

public abstract class BaseRequestParams {

    /**
     * NetProcessFactory sends only for these two values; any other requestMethod sends nothing.
     */
    public final static int GET = 0x01;
    public final static int POST = 0x02;

    public RequestParams requestParams;
    public BaseParentActivity activity;
    public String entryPageName;
    public int requestMethod;

    /**
     * 是否是Java Bean 来进行 RequestBean 的转化
     */
    public boolean isJavaBean = true;
    public boolean haveRequestParams = false;
    public Object obj;

    public BaseRequestParams() {
        super();
        // 默认是 POST 方式
        this.requestMethod = POST;
        // Each instance starts with an empty RequestParams, so callers can add to it without a
        // null check.
        requestParams = new RequestParams();
    }

    public void setReqeustBean(Object obj,boolean haveRequestParams){
        this.obj = obj;
        this.haveRequestParams = haveRequestParams;
    }

    public abstract void setContext(BaseParentActivity activity);

    public abstract void setEntryPageName(String entryPageName);

}
