/*
 * Holds the author list answer. data is a list of authors, and each author carries its own
 * activeInfoList of articles, so readers walk two levels of lists. Every field is a String or a
 * list with a getter and setter. Any part missing from the answer stays null, so each level needs
 * a null check before iterating.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 时尚达人推荐列表 (activeInfoList): each author with the articles listed under them.
 */
public class ActiveInfoListResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * One author.
	 */
	public static class DataBean {

		private String id;
		/**
		 * The avatar picture url, under the same key that the profile change answer uses for the
		 * avatar.
		 */
		private String header_thumb;
		private String tname;
		private String nichen;
		/**
		 * The articles of this author in answer order; this is null, not empty, when the answer
		 * omits the key.
		 */
		private List<ActiveInfoListBean> activeInfoList;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getHeader_thumb() {
			return header_thumb;
		}

		public void setHeader_thumb(String header_thumb) {
			this.header_thumb = header_thumb;
		}

		public String getTname() {
			return tname;
		}

		public void setTname(String tname) {
			this.tname = tname;
		}

		public String getNichen() {
			return nichen;
		}

		public void setNichen(String nichen) {
			this.nichen = nichen;
		}

		public List<ActiveInfoListBean> getActiveInfoList() {
			return activeInfoList;
		}

		public void setActiveInfoList(List<ActiveInfoListBean> activeInfoList) {
			this.activeInfoList = activeInfoList;
		}

		/**
		 * One article of the author.
		 */
		public static class ActiveInfoListBean {

			private String id;
			private String name;
			private String img;
			private String link_url;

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

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public String getLink_url() {
				return link_url;
			}

			public void setLink_url(String link_url) {
				this.link_url = link_url;
			}
		}
	}
}
