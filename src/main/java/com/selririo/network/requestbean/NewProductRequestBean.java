/*
 * Holds recommend_id, empty by default, and version, null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class NewProductRequestBean extends BaseRequestBean {

    public String recommend_id = "";
    public String version;

}
