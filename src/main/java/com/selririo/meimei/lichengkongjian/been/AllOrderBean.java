/*
 * Holds one order row for display together with the order-list response it came from. setData
 * stores that response and derives one button code per entry from its oper flags. addPrefix
 * returns a copy whose text fields carry display labels.
 */
package com.selririo.meimei.lichengkongjian.been;

import com.selririo.network.responsebean.OrderListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AllOrderBean implements Cloneable {
    public String photoUrl;
    public String shopInfo;
    public String shopColor;
    public String shopPrice;
    public String shopCount;
    public String allShopCount;
    public String orderStatus;
    public List<AllOrderBean> orderList;
    public String orderNumber;
    public int type = 1;
    public OrderListResponseBean data;
    public List<Integer> orderButtonType;

    public void setData(OrderListResponseBean data) {
        this.data = data;
        // This is recomputed on every setData call, so orderButtonType follows the last response
        // passed in.
        orderButtonType = calcButtonType(data);
    }

    /**
     * Walks the data entries in order and adds at most one code per entry, taken from the first
     * flag equal to 1 in the order cancel=1, go_pay=2, confirm=3, comment=4, sale_after=5,
     * buy_again=6. For example, go_pay=1 and confirm=1 gives 2. An entry with no flag set adds
     * nothing, so result positions can drift from entry positions.
     */
    private List<Integer> calcButtonType(OrderListResponseBean lists) {
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < lists.getData().size(); i++) {
            OrderListResponseBean.DataBean.OperBean operBean = lists.getData().get(i).getOper();
            if (operBean.getCancel() == 1) {
                list.add(1);
            } else if (operBean.getGo_pay() == 1) {
                list.add(2);
            } else if (operBean.getConfirm() == 1) {
                list.add(3);
            } else if (operBean.getComment() == 1) {
                list.add(4);
            } else if (operBean.getSale_after() == 1) {
                list.add(5);
            } else if (operBean.getBuy_again() == 1) {
                list.add(6);
            }
        }
        return list;
    }

    //添加前缀
    public AllOrderBean addPrefix() {
        AllOrderBean bean = null;
        try {
            // Object.clone makes a shallow copy, so orderList, data and orderButtonType stay
            // shared with this object. A null shopPrice becomes "¥ null".
            bean = (AllOrderBean) this.clone();
            bean.orderNumber = "订单编号: " + orderNumber;
            bean.shopColor = "颜色: " + shopColor;
            bean.shopPrice = "¥ " + shopPrice;
            bean.shopCount = "X " + shopCount;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

}
