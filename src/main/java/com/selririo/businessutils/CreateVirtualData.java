/*
 * Builds fixed sample order data for display: 19 top-level orders (i runs from 1 to 19), each
 * marked unpaid with type 2 and carrying a nested list of goods entries. Even i gets 3 nested
 * goods and odd i gets 2, so the counts go 2, 3, 2, 3 and so on, starting at i = 1. Every order
 * gets button types 1 and 2, which OrderListUtils.getStringFromType maps to the cancel and pay
 * buttons.
 */
package com.selririo.businessutils;

import com.selririo.meimei.lichengkongjian.been.AllOrderBean;

import java.util.ArrayList;
import java.util.List;

public class CreateVirtualData {

    public static List<AllOrderBean> getAllOrderData() {
        List<AllOrderBean> list = new ArrayList();
        for (int i = 1; i < 20; i++) {
            AllOrderBean allOrderBean = new AllOrderBean();
            allOrderBean.photoUrl = "http://p0.so.qhmsg.com/bdr/_240_/t012ab623a1f5527d3a.jpg";
            allOrderBean.orderNumber = "123423542545245";
            allOrderBean.shopInfo = "商品不措商品不措商品不措商品不措商品不措商品不措商品不措商品不措";
            allOrderBean.shopColor = "深色";
            allOrderBean.shopPrice = "40";
            allOrderBean.shopCount = "2";
            allOrderBean.orderStatus = "未付款";
            allOrderBean.allShopCount = "120";
            allOrderBean.type = 2;
            List<AllOrderBean> orderList = new ArrayList<>();
            int count = i % 2 == 0 ? 3 : 2;
            for (int j = 0; j < count; j++) {
                AllOrderBean lo = new AllOrderBean();
                lo.photoUrl = "http://p0.so.qhmsg.com/bdr/_240_/t012ab623a1f5527d3a.jpg";
                lo.orderNumber = "123423542545245";
                lo.shopInfo = "商品不措商品不措商品不措商品不措商品不措商品不措商品不措商品不措";
                lo.shopColor = "深色";
                lo.shopPrice = "40";
                lo.shopCount = "2";
                // The list stores whatever addPrefix returns for the entry.
                orderList.add(lo.addPrefix());
            }
            allOrderBean.orderList = orderList;
            List<Integer> orderButtonType = new ArrayList<>();
            orderButtonType.add(1);
            orderButtonType.add(2);
            allOrderBean.orderButtonType = orderButtonType;
            list.add(allOrderBean);
        }
        return list;
    }
}
