/*
 * Holds the cart list answer: one DataBean with the two cart totals and a ListBean for each cart
 * line. Every price, total and quantity is kept as text, so callers parse them before doing any
 * sums. The class carries only data, with none of the BaseResponseBean parent that the ranking and
 * list beans have.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 购物车列表 (myCartList).
 */
public class ShoppingCarListResponseBean {

	/**
	 * Stays null until setData is called, so readers check it before reading the totals or the
	 * lines.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Both totals are text as given; nothing here checks that they are numbers or that they
		 * match the sum of the lines.
		 */
		private String total_price;
		private String total_price_market;
		/**
		 * Null until set, so a reader guards against null as well as against an empty list.
		 */
		private List<ListBean> list;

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

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {

			private String id;
			private String goods_id;
			private String name;
			private String spec;
			private String img_thumb;
			private String price;
			private String market_price;
			/**
			 * The quantity is text like the prices, so any arithmetic on it needs a parse first.
			 */
			private String num;
			/**
			 * type and is_coupon are primitive ints, so they read 0 until set and can never be
			 * null, unlike the String fields.
			 */
			private int type;
			/**
			 * "1" when the line is checked.
			 */
			private String is_row;
			/**
			 * 1 when the best coupon applies to the line.
			 */
			private int is_coupon;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getGoods_id() {
				return goods_id;
			}

			public void setGoods_id(String goods_id) {
				this.goods_id = goods_id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getSpec() {
				return spec;
			}

			public void setSpec(String spec) {
				this.spec = spec;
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

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public String getIs_row() {
				return is_row;
			}

			public void setIs_row(String is_row) {
				this.is_row = is_row;
			}

			public int getIs_coupon() {
				return is_coupon;
			}

			public void setIs_coupon(int is_coupon) {
				this.is_coupon = is_coupon;
			}
		}
	}
}
