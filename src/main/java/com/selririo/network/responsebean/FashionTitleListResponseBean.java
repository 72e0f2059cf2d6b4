/*
 * One entry per tab in answer order, each with an id, a title in name and a link; the class only
 * carries them.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 时尚资讯栏目: the tabs of the fashion information screen.
 */
public class FashionTitleListResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		private String name;
		private String link;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
}
