/*
 * Holds the single ordered goods line an after-sale request is about, under data. Its goods id,
 * name, spec, picture, price and count are all text. Nothing here checks or converts them.
 */
package com.selririo.network.responsebean;

/**
 * 售后商品详情 (saOrderDetail): the ordered goods line an after-sale request is about.
 */
public class SellAferOrderDetailResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String goods_id;
		private String goods_name;
		private String spec_name;
		private String img_thumb_min;
		/**
		 * Text. A line total needs price and num parsed: "12.50" with num "2" gives 25.00. A blank
		 * num makes Integer.parseInt throw.
		 */
		private String price;
		/**
		 * A whole number as text.
		 */
		private String num;

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getSpec_name() {
			return spec_name;
		}

		public void setSpec_name(String spec_name) {
			this.spec_name = spec_name;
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

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}
	}
}
