/*
 * Holds a pending-receipt row with a Bitmap photo and string fields that convertData rewrites into
 * display text.
 */
package com.selririo.meimei.lichengkongjian.been;

import android.graphics.Bitmap;

public class WaitReceivedBean {
	public Bitmap photo;
	public String shopInfo;
	public String shopColor;
	public String shopPrice;
	public String orderNumber;
	public String date;
	public String confirmReceived;

	/**
	 * Rewrites the fields in place, so calling it twice prefixes them again. The second call also
	 * throws NumberFormatException, because the first call has already replaced 1 with 已确认. A
	 * state other than 1 or 2 keeps its numeric text.
	 */
	public void convertData() {
		orderNumber = "订单号: " + orderNumber;
		shopColor = "颜色: " + shopColor;
		shopPrice = "¥ " + shopPrice;
		int state = Integer.parseInt(confirmReceived);
		if (state == 1) {
			confirmReceived = "已确认";
		} else if (state == 2) {
			confirmReceived = "确认收货";
		}
	}
}
