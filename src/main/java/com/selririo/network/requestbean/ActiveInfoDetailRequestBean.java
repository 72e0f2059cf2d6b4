/*
 * Request parameters holding a single id, empty by default, on top of BaseRequestBean.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ActiveInfoDetailRequestBean extends BaseRequestBean {

    public String id = "";
}
