/*
 * Holds one goods record for the quick-buy dialog, wrapped in a single data object rather than a
 * list. Unlike the other detail answer it does not extend BaseResponseBean, so it carries no
 * inherited fields. Every value, numbers included, is kept as text, and the getters and setters
 * only store and return the field.
 */
package com.selririo.network.responsebean;

/**
 * 商品详情 type=base: the fields the quick-buy dialog shows for the chosen spec.
 */
public class GoodsDetailBaseResponseBean {

	/**
	 * Stays null until setData is called, so readers must check it before calling
	 * getData().getPrice() and the like.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String goods_name;
		private String sub_name;
		private String brand_name;
		private String img_thumb_min;
		/**
		 * event_price sits beside price as separate text; which of the two is shown is decided by
		 * the caller, not here.
		 */
		private String price;
		private String event_price;
		/**
		 * Stock, sale_limit and cart_num are numbers sent as text, so comparing them means parsing
		 * first, e.g. Integer.parseInt("3") against a wanted quantity of 2.
		 */
		private String stock;
		/**
		 * "0" means no purchase limit.
		 */
		private String sale_limit;
		private String cart_num;
		/**
		 * Size chart, HTML.
		 */
		private String brand_size;

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getSub_name() {
			return sub_name;
		}

		public void setSub_name(String sub_name) {
			this.sub_name = sub_name;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}

		public String getImg_thumb_min() {
			return img_thumb_min;
		}

		public void setImg_thumb_min(String img_thumb_min) {
			this.img_thumb_min = img_thumb_min;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getEvent_price() {
			return event_price;
		}

		public void setEvent_price(String event_price) {
			this.event_price = event_price;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getSale_limit() {
			return sale_limit;
		}

		public void setSale_limit(String sale_limit) {
			this.sale_limit = sale_limit;
		}

		public String getCart_num() {
			return cart_num;
		}

		public void setCart_num(String cart_num) {
			this.cart_num = cart_num;
		}

		public String getBrand_size() {
			return brand_size;
		}

		public void setBrand_size(String brand_size) {
			this.brand_size = brand_size;
		}
	}
}
