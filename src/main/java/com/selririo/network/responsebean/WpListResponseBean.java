/*
 * Holds the 我的委拍 list: data is a list of entries directly, each with goods_name, goods_price,
 * scolor, ssize, unum, bidding_price, add_time, the reply state, a system note and an album of
 * images. All of these values are text as given, and nothing here parses them.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 我的委拍 (wpList).
 */
public class WpListResponseBean extends BaseResponseBean {

	/**
	 * Null until setData, so callers guard against null as well as against an empty list.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String goods_name;
		/**
		 * goods_price and bidding_price are separate text values; comparing them needs a numeric
		 * parse first, since as text "10" sorts before "9".
		 */
		private String goods_price;
		private String scolor;
		private String ssize;
		private String unum;
		private String bidding_price;
		private String add_time;
		/**
		 * The reply state as text, "未回复" until answered.
		 */
		private String is_apply;
		private String sysnote;
		/**
		 * Its AlbumBean is a nested type of this class and not the one in WgListResponseBean, so a
		 * list of one cannot be assigned to the other.
		 */
		private List<AlbumBean> album;

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getScolor() {
			return scolor;
		}

		public void setScolor(String scolor) {
			this.scolor = scolor;
		}

		public String getSsize() {
			return ssize;
		}

		public void setSsize(String ssize) {
			this.ssize = ssize;
		}

		public String getUnum() {
			return unum;
		}

		public void setUnum(String unum) {
			this.unum = unum;
		}

		public String getBidding_price() {
			return bidding_price;
		}

		public void setBidding_price(String bidding_price) {
			this.bidding_price = bidding_price;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getIs_apply() {
			return is_apply;
		}

		public void setIs_apply(String is_apply) {
			this.is_apply = is_apply;
		}

		public String getSysnote() {
			return sysnote;
		}

		public void setSysnote(String sysnote) {
			this.sysnote = sysnote;
		}

		public List<AlbumBean> getAlbum() {
			return album;
		}

		public void setAlbum(List<AlbumBean> album) {
			this.album = album;
		}

		public static class AlbumBean {

			private String img;

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}
		}
	}
}
