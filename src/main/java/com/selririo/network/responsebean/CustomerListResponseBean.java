/*
 * A list of customers under data, each with an id, a name and a phone number, all Strings with
 * getters and setters.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 客户列表 (customerList).
 */
public class CustomerListResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		private String customer_name;
		/**
		 * Kept as a String, so leading zeros and symbols survive.
		 */
		private String customer_phone;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCustomer_name() {
			return customer_name;
		}

		public void setCustomer_name(String customer_name) {
			this.customer_name = customer_name;
		}

		public String getCustomer_phone() {
			return customer_phone;
		}

		public void setCustomer_phone(String customer_phone) {
			this.customer_phone = customer_phone;
		}
	}
}
