/*
 * Pending-payment data: a total price string and a list of PayBean rows. Each row holds photo,
 * description, colour, price, market price, goods and row ids, count, an int type and an isChecked
 * flag.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.util.List;

/**
 *	待付款的实体bean
 */
public class WaitPayBean {

	public String totalPrice;
	public List<PayBean> payBean;

	public WaitPayBean() {
	}

	public static class PayBean {

		public String photo;
		public String shopInfo;
		public String shopColor;
		public String shopPrice;
        public String market_price;
		public String goodsId;
		public String id;
		public String shopCount;
		public int type;
		public boolean isChecked;
	}

}
