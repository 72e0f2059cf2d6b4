/*
 * Refund list row: order id, total price and state strings, plus item rows added through
 * putItemBean.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.util.ArrayList;
import java.util.List;

public class RefundListBean {

    public List<ItemBean> itemBeenList;
    public String orderId;
    public String allShopPrice;
    public String orderState;

    public RefundListBean() {
        // The item list starts empty rather than null, so putItemBean can append to it right away.
        itemBeenList = new ArrayList<>();
    }

    public void putItemBean(String imgUrl, String firstTitle, String secondTitle,
                            String shopPrice,String shopCount) {
        ItemBean itemBean = new ItemBean();
        itemBean.imgUrl = imgUrl;
        itemBean.firstTitle = firstTitle;
        itemBean.secondTitle = secondTitle;
        itemBean.shopPrice = shopPrice;
        itemBean.shopCount = shopCount;

        itemBeenList.add(itemBean);
    }

    /**
     * ItemBean is a non-static inner class, so each row keeps a reference to its RefundListBean
     * and is created through putItemBean.
     */
    public class ItemBean {
        public String imgUrl;
        public String firstTitle;
        public String secondTitle;
        public String shopPrice;
        public String shopCount;
    }

}
