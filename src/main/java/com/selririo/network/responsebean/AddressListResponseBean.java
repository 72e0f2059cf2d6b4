/*
 * Holds the saved addresses as a list under data, each item a Serializable DataBean of String
 * fields. The edit screen gets either an existing item or a new empty one, so any field can be
 * null on a fresh item. Province, city and area each appear twice, as an id and as a name, and
 * nothing in the bean keeps each pair in step.
 */
package com.selririo.network.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表 (addressList). Items travel to the edit screen as Serializable extras, and the edit
 * screen fills a new item for an address being added.
 */
public class AddressListResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Every field is a String, so the whole item serializes with no custom code.
	 */
	public static class DataBean implements Serializable {

		private String id;
		private String contactor;
		private String phone;
		/**
		 * When the place changes, set the id and the name together; the bean holds them as
		 * independent fields.
		 */
		private String province_id;
		private String city_id;
		private String area_id;
		private String province_name;
		private String city_name;
		private String area_name;
		private String address;
		private String id_card;
		/**
		 * "1" marks the default address.
		 */
		private String is_default;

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

		public String getProvince_id() {
			return province_id;
		}

		public void setProvince_id(String province_id) {
			this.province_id = province_id;
		}

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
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

		public String getId_card() {
			return id_card;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		/**
		 * The flag is a String, so test it with "1".equals(getIs_default()), which gives false for
		 * null as well as for "0".
		 */
		public String getIs_default() {
			return is_default;
		}

		public void setIs_default(String is_default) {
			this.is_default = is_default;
		}
	}
}
