/*
 * Carries one aid string, empty by default, for clearing an address.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ClearAddressRequestBean extends BaseRequestBean {

    public String aid = "";
}
