/*
 * Holds the 我的委购 list, with data as a list of entries directly rather than a wrapping object. Each
 * entry keeps its values as text: ubname, usize, unum, the hoped price, the time added, the reply
 * state and a system note, plus an album of image entries.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 我的委购 (wgList).
 */
public class WgListResponseBean extends BaseResponseBean {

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

		private String ubname;
		private String usize;
		private String unum;
		/**
		 * hope_price is text; compare or sum it only after a parse.
		 */
		private String hope_price;
		private String add_time;
		/**
		 * The reply state as text, "未回复" until answered.
		 */
		private String is_apply;
		private String sysnote;
		/**
		 * Each album entry wraps a single img string; this AlbumBean is a different type from the
		 * one in WpListResponseBean, even though the two have the same shape.
		 */
		private List<AlbumBean> album;

		public String getUbname() {
			return ubname;
		}

		public void setUbname(String ubname) {
			this.ubname = ubname;
		}

		public String getUsize() {
			return usize;
		}

		public void setUsize(String usize) {
			this.usize = usize;
		}

		public String getUnum() {
			return unum;
		}

		public void setUnum(String unum) {
			this.unum = unum;
		}

		public String getHope_price() {
			return hope_price;
		}

		public void setHope_price(String hope_price) {
			this.hope_price = hope_price;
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
