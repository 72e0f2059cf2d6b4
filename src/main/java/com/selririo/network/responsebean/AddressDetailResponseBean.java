/*
 * Wraps one address under data. Only DataBean is Serializable, so it is the part that can go into
 * an Intent extra, while the outer bean cannot. DefaultAddressResponseBean extends this class, so
 * both answers share the same DataBean.
 */
package com.selririo.network.responsebean;

import java.io.Serializable;

/**
 * 收货地址详情: an address handed to the order information screen as a Serializable extra.
 */
public class AddressDetailResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {

		private String id;
		private String contactor;
		private String phone;
		/**
		 * Province, city and area arrive as display names only; unlike
		 * AddressListResponseBean.DataBean, this shape has no matching id fields.
		 */
		private String province_name;
		private String city_name;
		private String area_name;
		private String address;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getContactor() {
			return contactor;
		}

		public void setContactor(String contactor) {
			this.contactor = contactor;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getProvince_name() {
			return province_name;
		}

		public void setProvince_name(String province_name) {
			this.province_name = province_name;
		}

		public String getCity_name() {
			return city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
