package com.selririo.network.responsebean;

/**
 * 用户信息 (getUserInfo) as read on the second try.
 */
public class UserEmpDetailResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String phone;
		private String nichen;
		private String header_thumb;
		private String type;
		private int is_store;
		private int is_tuidan;
		private String revenue;
		private String service_desk;
		private String order_dfh;
		private String order_dsh;
		private String order_wfk;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getNichen() {
			return nichen;
		}

		public void setNichen(String nichen) {
			this.nichen = nichen;
		}

		public String getHeader_thumb() {
			return header_thumb;
		}

		public void setHeader_thumb(String header_thumb) {
			this.header_thumb = header_thumb;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getIs_store() {
			return is_store;
		}

		public void setIs_store(int is_store) {
			this.is_store = is_store;
		}

		public int getIs_tuidan() {
			return is_tuidan;
		}

		public void setIs_tuidan(int is_tuidan) {
			this.is_tuidan = is_tuidan;
		}

		public String getRevenue() {
			return revenue;
		}

		public void setRevenue(String revenue) {
			this.revenue = revenue;
		}

		public String getService_desk() {
			return service_desk;
		}

		public void setService_desk(String service_desk) {
			this.service_desk = service_desk;
		}

		public String getOrder_dfh() {
			return order_dfh;
		}

		public void setOrder_dfh(String order_dfh) {
			this.order_dfh = order_dfh;
		}

		public String getOrder_dsh() {
			return order_dsh;
		}

		public void setOrder_dsh(String order_dsh) {
			this.order_dsh = order_dsh;
		}

		public String getOrder_wfk() {
			return order_wfk;
		}

		public void setOrder_wfk(String order_wfk) {
			this.order_wfk = order_wfk;
		}
	}
}
