/*
 * Holds the group-buy screen's category tabs plus one extra H5 tab, together in one data object.
 * Each category has an id and a name; the H5 entry has a name and a url.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 美企快购分类: the tabs of the group-buy screen and its H5 tab.
 */
public class MqFastBuyCategoryResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Tab order follows the list order; each id is what the screen uses to ask for that tab's
		 * goods.
		 */
		private List<CateListBean> cate_list;
		/**
		 * A single object, not a list, so there is at most one H5 tab; it stays null until setH5
		 * runs.
		 */
		private H5Bean h5;

		public List<CateListBean> getCate_list() {
			return cate_list;
		}

		public void setCate_list(List<CateListBean> cate_list) {
			this.cate_list = cate_list;
		}

		public H5Bean getH5() {
			return h5;
		}

		public void setH5(H5Bean h5) {
			this.h5 = h5;
		}

		public static class CateListBean {

			private String id;
			private String name;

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
		}

		public static class H5Bean {

			/**
			 * The tab label and the page its url opens.
			 */
			private String name;
			private String url;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
