package com.selririo.network.responsebean;

import java.util.List;

/**
 * 筛选分类 (SxCategory). Items carry name, id and child, the keys CateBean maps.
 */
public class FiltrateCategoryResponseBean {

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
		/**
		 * 1 when the category has sub-categories.
		 */
		private int child;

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

		public int getChild() {
			return child;
		}

		public void setChild(int child) {
			this.child = child;
		}
	}
}
