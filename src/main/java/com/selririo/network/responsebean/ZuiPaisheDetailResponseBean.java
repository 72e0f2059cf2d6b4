/*
 * Holds one day's 最美拍摄 entries as a list, each a title and a list of image strings.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 最美拍摄 of one day (zuipaisheDetail).
 */
public class ZuiPaisheDetailResponseBean extends BaseResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String title;
		/**
		 * Images are plain strings here, not beans as in the album lists; the list is null until
		 * set.
		 */
		private List<String> img_list;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<String> getImg_list() {
			return img_list;
		}

		public void setImg_list(List<String> img_list) {
			this.img_list = img_list;
		}
	}
}
