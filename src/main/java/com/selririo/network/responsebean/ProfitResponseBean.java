/*
 * Holds the earnings data. It has a total and a tip as text, then stream, a list of months. Each
 * month carries its label, its month total and its own list of entries with id, time and price.
 * Nothing here sums the entries: monthtotal and total are taken as sent, and no code checks them
 * against the lines.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 我的收益 (profitList): the total and the income stream grouped by month.
 */
public class ProfitResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Text, so showing it needs no parsing, but any arithmetic on it does.
		 */
		private String total;
		private String tip;
		private List<StreamBean> stream;

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public List<StreamBean> getStream() {
			return stream;
		}

		public void setStream(List<StreamBean> stream) {
			this.stream = stream;
		}

		public static class StreamBean {

			private String month;
			private String monthtotal;
			/**
			 * The entries of one month. This list and stream itself can be null or empty and must
			 * be checked before iterating.
			 */
			private List<ListBean> list;

			public String getMonth() {
				return month;
			}

			public void setMonth(String month) {
				this.month = month;
			}

			public String getMonthtotal() {
				return monthtotal;
			}

			public void setMonthtotal(String monthtotal) {
				this.monthtotal = monthtotal;
			}

			public List<ListBean> getList() {
				return list;
			}

			public void setList(List<ListBean> list) {
				this.list = list;
			}

			public static class ListBean {

				private String id;
				private String add_time;
				/**
				 * Text. Parse it before adding it into a month sum: "3.20" plus "1.80" gives 5.00
				 * only after parsing.
				 */
				private String order_price;

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public String getAdd_time() {
					return add_time;
				}

				public void setAdd_time(String add_time) {
					this.add_time = add_time;
				}

				public String getOrder_price() {
					return order_price;
				}

				public void setOrder_price(String order_price) {
					this.order_price = order_price;
				}
			}
		}
	}
}
