package com.selririo.network.responsebean;

/**
 * 资讯详情 (activeInfoDetail): the article header shown above the web page.
 */
public class ActiveInfoDetailResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		private String name;
		/**
		 * Server time "yyyy-MM-dd HH:mm:ss".
		 */
		private String add_time;
		/**
		 * Read count, shown as "阅读 " + clickcount.
		 */
		private String clickcount;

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

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getClickcount() {
			return clickcount;
		}

		public void setClickcount(String clickcount) {
			this.clickcount = clickcount;
		}
	}
}
