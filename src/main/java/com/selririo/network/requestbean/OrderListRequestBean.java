/*
 * Order list parameters: type, order_type, pageNow and pageSize are all ints starting at 0, so
 * pageSize is 0 unless the caller sets it.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 订单列表
 */
public class OrderListRequestBean extends BaseRequestBean {
    public int type;
    public int order_type;
    public int pageNow;
    public int pageSize;

    /**
     * Prints all four declared fields.
     */
    @Override
    public String toString() {
        return "OrderListRequestBean{" +
                "type=" + type +
                ", order_type=" + order_type +
                ", pageNow=" + pageNow +
                ", pageSize=" + pageSize +
                '}';
    }
}
