/*
 * Sends the cart totals under data after items are removed. Both totals are Strings, so comparing
 * or summing them needs parsing first.
 */
package com.selririo.network.responsebean;

/**
 * 删除购物车商品 (clearCart): the cart totals after the removal.
 */
public class DeleteShoppingCartResonseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String total_price;
		private String total_price_market;

		public String getTotal_price() {
			return total_price;
		}

		public void setTotal_price(String total_price) {
			this.total_price = total_price;
		}

		public String getTotal_price_market() {
			return total_price_market;
		}

		public void setTotal_price_market(String total_price_market) {
			this.total_price_market = total_price_market;
		}
	}
}
