/*
 * Report parameters: order_id, content and imgs as strings null until set, type and range as ints
 * starting at 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class ReportRequestBean extends BaseRequestBean {

    public String order_id;

    public int type;

    public String content;

    public int range;

    public String imgs;

}
