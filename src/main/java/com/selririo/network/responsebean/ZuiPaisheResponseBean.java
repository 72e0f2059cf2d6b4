/*
 * Holds the 最美拍摄 section answer: one H5 page string and a list of days, each with add_day and
 * img_icon as text.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 最美拍摄 (zuipaishe): the days and the H5 page of the section.
 */
public class ZuiPaisheResponseBean extends BaseResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * beauty_h5 is a single string for the whole section, separate from the per-day entries.
		 */
		private String beauty_h5;
		private List<ListBean> list;

		public String getBeauty_h5() {
			return beauty_h5;
		}

		public void setBeauty_h5(String beauty_h5) {
			this.beauty_h5 = beauty_h5;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {

			/**
			 * add_day is kept as text exactly as given; nothing here parses it as a date.
			 */
			private String add_day;
			private String img_icon;

			public String getAdd_day() {
				return add_day;
			}

			public void setAdd_day(String add_day) {
				this.add_day = add_day;
			}

			public String getImg_icon() {
				return img_icon;
			}

			public void setImg_icon(String img_icon) {
				this.img_icon = img_icon;
			}
		}
	}
}
