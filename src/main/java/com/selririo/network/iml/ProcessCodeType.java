/*
 * Supplies the state screens shown around network requests: each method builds a new
 * CodeTypeObject, inflates a layout for loading, connection failure, no network or no data from
 * the stored context, and tags it with the matching codeType constant. Only the two failure states
 * name a retry button id, and all four set isDerectShow to false.
 */
package com.selririo.network.iml;

import android.content.Context;
import android.view.View;

import com.elranor.ConfigUtil;
import com.elranor.exception.BaseProcessCodeType;
import com.elranor.exception.CodeTypeObject;
import com.selririo.meimei.lichengkongjian.R;

public class ProcessCodeType implements BaseProcessCodeType {

    public Context context;

    /**
     * Reads ConfigUtil.context once, so an instance made before that field is set keeps the
     * earlier value for every later inflate.
     */
    public ProcessCodeType() {
        this.context = ConfigUtil.context;
    }

    /**
     * Only the loading state turns off the refresh button and sets shortShowView; each call
     * inflates a fresh view rather than reusing one.
     */
    @Override
    public CodeTypeObject processRequestNetLoadding() {
        CodeTypeObject mCodeTypeObject = new CodeTypeObject();
        mCodeTypeObject.codeType = CodeTypeObject.loadding;
        mCodeTypeObject.view = View.inflate(context, R.layout.overide_loadding, null);
        mCodeTypeObject.haveRefreshButton = false;
        mCodeTypeObject.shortShowView = true;
        mCodeTypeObject.isDerectShow = false;
        return mCodeTypeObject;
    }

    @Override
    public CodeTypeObject processConnectFailed() {
        CodeTypeObject mCodeTypeObject = new CodeTypeObject();
        mCodeTypeObject.view = View.inflate(context, R.layout.overide_request_failed, null);
        mCodeTypeObject.buttonId = R.id.btn_failed_retry;
        mCodeTypeObject.isDerectShow = false;
        mCodeTypeObject.codeType = CodeTypeObject.connectFailed;
        return mCodeTypeObject;
    }

    @Override
    public CodeTypeObject processNoNet() {
        CodeTypeObject mCodeTypeObject = new CodeTypeObject();
        mCodeTypeObject.view = View.inflate(context, R.layout.overide_request_no_net, null);
        mCodeTypeObject.buttonId = R.id.btn_no_net_retry;
        mCodeTypeObject.isDerectShow = false;
        mCodeTypeObject.codeType = CodeTypeObject.noNet;
        return mCodeTypeObject;
    }

    @Override
    public CodeTypeObject processNoData() {
        CodeTypeObject mCodeTypeObject = new CodeTypeObject();
        mCodeTypeObject.view = View.inflate(context, R.layout.overide_no_data, null);
        mCodeTypeObject.isDerectShow = false;
        mCodeTypeObject.codeType = CodeTypeObject.noData;
        return mCodeTypeObject;
    }

}
