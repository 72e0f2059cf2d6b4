/*
 * Concrete request-settings object whose setters fill the inherited fields;
 * NetProcessFactory.setRequestObject then reads those fields to build and send the request.
 */
package com.elranor.httputil;

import com.elranor.BaseParentActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * Get/POST请求具体对象的实体构造
 */
public class MakeRequestParams extends BaseRequestParams {

    public MakeRequestParams() {
        super();
    }

    @Override
    public void setContext(BaseParentActivity baseParentActivity) {
        this.activity = baseParentActivity;
    }

    @Override
    public void setEntryPageName(String entryPageName) {
        this.entryPageName = entryPageName;
    }

    /**
     * Expected to be BaseRequestParams.GET or POST; the base constructor's default is POST.
     */
    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * Replaces the empty RequestParams created by the base constructor.
     */
    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }
}
