/*
 * Mutable parameter bag that gathers what is needed to act on an order button. It holds order and
 * goods ids, sub-order lists from both the list and detail responses, the root and button views,
 * the activity and context, and type, position and origin values. IGNORE and ORDER_DETAIL are int
 * constants, and orderType starts at 0.
 */
package com.selririo.meimei.lichengkongjian.been;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elranor.BaseParentActivity;
import com.selririo.network.responsebean.OrderDetailResponseBean;
import com.selririo.network.responsebean.OrderListResponseBean;

import java.util.List;

public class OrderButtonBean {

    public static final int IGNORE = -1;
    public static final int ORDER_DETAIL = 1;

    public String id;

    /**
     * There is one sub-order list per response type, and both start null; a caller fills whichever
     * list matches where the data came from.
     */
    public List<OrderListResponseBean.DataBean.SuborderBean> suborder;
    public List<OrderDetailResponseBean.DataBean.SuborderBean> detailSuborder;
    public String orderId;
    public boolean saleAfterFlag;
    public String goodsId;
    public ViewGroup rootView;
    public View buttonView;
    public int buttonType;
    public int orderType = 0;
    public String tip;
    public String payType;
    public BaseParentActivity activity;
    public int from;
    public int itemPositon;
    public Context context;
    public boolean isDetail;

}
