/*
 * Holds the user's collected goods as a flat list, with no paging wrapper. Each entry carries an
 * int group-buy flag and the check field, which only the screen writes.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 我的收藏 (myCollect). check is the screen's own edit-mode flag, not sent by the server.
 */
public class MyLoveResponseBean {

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
		private String img_thumb;
		/**
		 * price is text and is not parsed here.
		 */
		private String price;
		/**
		 * 1 for a group-buy goods.
		 */
		private int is_zg;
		/**
		 * Defaults to false for every new entry, so each list starts with nothing marked.
		 */
		private boolean check;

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

		public int getIs_zg() {
			return is_zg;
		}

		public void setIs_zg(int is_zg) {
			this.is_zg = is_zg;
		}

		public boolean isCheck() {
			return check;
		}

		/**
		 * Only flips the local field; removing the marked goods is done by whatever code reads
		 * isCheck afterwards.
		 */
		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
