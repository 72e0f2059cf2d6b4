/*
 * Paged request keyed by user_id, empty by default, with pageNow "0" and pageSize "10" held as
 * strings.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ActiveInfoVListRequestBean extends BaseRequestBean {

    public String user_id = "";
    public String pageNow = "0";
    public String pageSize = "10";

    /**
     * Prints the three fields declared here, leaving out inherited ones.
     */
    @Override
    public String toString() {
        return "ActiveInfoVListRequestBean{" +
                "user_id='" + user_id + '\'' +
                ", pageNow='" + pageNow + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
