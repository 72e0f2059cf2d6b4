/*
 * Holds the user's browsing history as a flat list of goods, with no paging wrapper or counts
 * around it. Every field is text, including market_price and the group-buy flag, so checks compare
 * strings or parse first.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 浏览记录 (myHistory).
 */
public class HistoryGoodsResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		private String goods_name;
		private String brand_name;
		private String img_thumb;
		/**
		 * Price and market_price are separate texts; nothing here compares them.
		 */
		private String price;
		/**
		 * A whole number as text; shown only when above 0.
		 */
		private String market_price;
		/**
		 * "1" for a group-buy goods.
		 */
		private String is_zg;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}

		public String getImg_thumb() {
			return img_thumb;
		}

		public void setImg_thumb(String img_thumb) {
			this.img_thumb = img_thumb;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public String getIs_zg() {
			return is_zg;
		}

		public void setIs_zg(String is_zg) {
			this.is_zg = is_zg;
		}
	}
}
