/*
 * Holds the store list response. data wraps a brand object with one picture field and a list of
 * stores, each store having id, name, address and phone as text. Every getter returns the stored
 * value unchanged, so an absent brand or store list reads as null.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 实体店 (storeList): the brand's shop picture and its stores.
 */
public class PhysicalStoreListResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private BrandBean brand;
		/**
		 * The stores in response order. The getter returns the list itself, not a copy, so changes
		 * made through it show up in this bean.
		 */
		private List<StoreBean> store;

		public BrandBean getBrand() {
			return brand;
		}

		public void setBrand(BrandBean brand) {
			this.brand = brand;
		}

		public List<StoreBean> getStore() {
			return store;
		}

		public void setStore(List<StoreBean> store) {
			this.store = store;
		}

		public static class BrandBean {

			private String shop_pc;

			public String getShop_pc() {
				return shop_pc;
			}

			public void setShop_pc(String shop_pc) {
				this.shop_pc = shop_pc;
			}
		}

		public static class StoreBean {

			private String id;
			private String name;
			private String address;
			/**
			 * Kept as text so leading zeros and separators stay exactly as sent.
			 */
			private String phone;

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

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}
		}
	}
}
