/*
 * Request parameters with page and relation_pos_id, both empty strings by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class BannerRequestBean extends BaseRequestBean {

    public String page = "";
    public String relation_pos_id = "";

    /**
     * Prints both declared fields; inherited fields are left out.
     */
    @Override
    public String toString() {
        return "BannerRequestBean{" +
                "page='" + page + '\'' +
                ", relation_pos_id='" + relation_pos_id + '\'' +
                '}';
    }
}
