package com.selririo.network.responsebean;

import java.util.List;

/**
 * 资讯列表 (activeInfoVList): one page of articles, under data.data.
 */
public class ActiveInfoVListResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Empty or absent when the page is past the end.
		 */
		private List<InformationDataBean> data;

		public List<InformationDataBean> getData() {
			return data;
		}

		public void setData(List<InformationDataBean> data) {
			this.data = data;
		}
	}
}
