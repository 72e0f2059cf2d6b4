/*
 * Holds the ranking answer: a list of ranked lines and one line for the current user. SelfBean
 * extends ListBean without adding anything, so the user's own line has exactly the fields of a
 * ranking line and can go through the same code.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 排行榜 (topList): the ranking and the user's own line.
 */
public class TopResponseBean extends BaseResponseBean {

	/**
	 * Null until setData, so check it before reading the list or self.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private List<ListBean> list;
		/**
		 * Its type is SelfBean, which is also a ListBean, so code that takes ranking lines can
		 * show it.
		 */
		private SelfBean self;

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public SelfBean getSelf() {
			return self;
		}

		public void setSelf(SelfBean self) {
			this.self = self;
		}

		public static class ListBean {

			/**
			 * Positions and amounts are text; ordering by sort_order or sort_order_in needs a
			 * numeric parse, since as text "10" sorts before "9".
			 */
			private String sort_order;
			private String sort_order_in;
			private String user_name;
			private String store_name;
			private String num;
			private String total_price;
			private String header_thumb;

			public String getSort_order() {
				return sort_order;
			}

			public void setSort_order(String sort_order) {
				this.sort_order = sort_order;
			}

			public String getSort_order_in() {
				return sort_order_in;
			}

			public void setSort_order_in(String sort_order_in) {
				this.sort_order_in = sort_order_in;
			}

			public String getUser_name() {
				return user_name;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getStore_name() {
				return store_name;
			}

			public void setStore_name(String store_name) {
				this.store_name = store_name;
			}

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public String getTotal_price() {
				return total_price;
			}

			public void setTotal_price(String total_price) {
				this.total_price = total_price;
			}

			public String getHeader_thumb() {
				return header_thumb;
			}

			public void setHeader_thumb(String header_thumb) {
				this.header_thumb = header_thumb;
			}
		}

		public static class SelfBean extends ListBean {
		}
	}
}
