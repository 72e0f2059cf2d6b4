/*
 * Category list request holding one pid, empty by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class CategoryListRequestBean extends BaseRequestBean {

    public String pid = "";

    /**
     * Prints pid only; inherited fields are not included.
     */
    @Override
    public String toString() {
        return "CategoryListRequestBean{" +
                "pid='" + pid + '\'' +
                '}';
    }
}
