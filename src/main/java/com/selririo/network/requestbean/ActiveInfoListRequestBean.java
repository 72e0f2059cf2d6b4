/*
 * Paged list request whose fields are all strings: cate_id defaults to "1001", pageNow to "0" and
 * pageSize to "10".
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ActiveInfoListRequestBean extends BaseRequestBean {

    public String cate_id = "1001";
    public String pageNow = "0";
    public String pageSize = "10";

    /**
     * Lists only the three fields declared here, not inherited ones.
     */
    @Override
    public String toString() {
        return "ActiveInfoListRequestBean{" +
                "cate_id='" + cate_id + '\'' +
                ", pageNow='" + pageNow + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
