/*
 * Holds one order's display fields; convertData prefixes order number, colour, price and count
 * with their labels in place, so a second call prefixes them twice.
 */
package com.selririo.meimei.lichengkongjian.been;

import android.graphics.Bitmap;

public class WaitSendBean {
    public String orderNumber;
    public String shopColor;
    public String shopPrice;
    public String shopCount;
    public String date;

    public String shopInfo;
    public Bitmap photo;

    public void convertData(){
        this.orderNumber = "订单号: " + orderNumber;
        this.shopColor = "颜色: " + shopColor;
        this.shopPrice = "¥ " + shopPrice;
        this.shopCount = "x "+shopCount;
    }
}
