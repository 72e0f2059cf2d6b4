/*
 * Order detail record holding buyer contact, money amounts and timestamps as strings, plus a list
 * of DetailItemBean rows.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean implements Cloneable{
    public String orderNumber;
    public String orderPrice;
    public String allShopPrice;
    public String name;
    public String phone;
    public String address;
    public String sendMoney;
    public String discount;
    public String realPay;
    public String commitTime;
    public String payTime;
    public String sendTime;
    public String sendNumber;
    public String createTime;
    /**
     * This list is not initialized, so it is null until it is assigned.
     */
    public List<DetailItemBean> detailTtemBean;

    public OrderDetailBean() {
    }

    /**
     * DetailItemBean is static, so rows can be built without an OrderDetailBean. Each row carries
     * prices, count and its own list of integer button codes.
     */
    public static class DetailItemBean {
        public String photo;
        public String desc;
        public String color;
        public String length;
        public String currentPrice;
        public String beforPrice;
        public String count;
        public List<Integer> buttonType;
        public String back;
    }
}
