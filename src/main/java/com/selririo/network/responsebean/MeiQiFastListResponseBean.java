/*
 * Holds the group-buy goods list: each entry has name texts, image, prices, collect state, batch
 * and the text and style of its button. The entries sit in goodslist inside a single data object,
 * and the class does not extend BaseResponseBean. Most values are text; button_color alone is an
 * int.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 美企快购列表 (meiqiList).
 */
public class MeiQiFastListResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Stays null until setGoodslist runs, so an absent list is null rather than empty.
		 */
		private List<GoodslistBean> goodslist;

		public List<GoodslistBean> getGoodslist() {
			return goodslist;
		}

		public void setGoodslist(List<GoodslistBean> goodslist) {
			this.goodslist = goodslist;
		}

		public static class GoodslistBean {

			private String id;
			private String goods_name;
			private String sub_name;
			private String img;
			/**
			 * Price and market_price are both text; nothing here derives one from the other.
			 */
			private String price;
			private String market_price;
			/**
			 * A whole number as text.
			 */
			private String collect_num;
			/**
			 * "1" when the user has collected the goods, "0" if not.
			 */
			private String is_collected;
			/**
			 * batch is free text; nothing here parses it.
			 */
			private String batch;
			/**
			 * The progress text of the button.
			 */
			private String schedule;
			/**
			 * 1 gives the button the dark filled style.
			 */
			private int button_color;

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

			public String getSub_name() {
				return sub_name;
			}

			public void setSub_name(String sub_name) {
				this.sub_name = sub_name;
			}

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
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

			public String getCollect_num() {
				return collect_num;
			}

			public void setCollect_num(String collect_num) {
				this.collect_num = collect_num;
			}

			public String getIs_collected() {
				return is_collected;
			}

			public void setIs_collected(String is_collected) {
				this.is_collected = is_collected;
			}

			public String getBatch() {
				return batch;
			}

			public void setBatch(String batch) {
				this.batch = batch;
			}

			public String getSchedule() {
				return schedule;
			}

			public void setSchedule(String schedule) {
				this.schedule = schedule;
			}

			public int getButton_color() {
				return button_color;
			}

			public void setButton_color(int button_color) {
				this.button_color = button_color;
			}
		}
	}
}
