/*
 * Holds the search hints. data carries two lists: categories with id and name, and brands with id
 * and brand_name. Both lists are returned as stored, so either can be null.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 搜索提示 (searchHint): categories and brands matching the typed words.
 */
public class SearchHintResult {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * The two lists are independent. An empty category list says nothing about the brand list.
		 */
		private List<CategoryBean> category;
		private List<BrandBean> brand;

		public List<CategoryBean> getCategory() {
			return category;
		}

		public void setCategory(List<CategoryBean> category) {
			this.category = category;
		}

		public List<BrandBean> getBrand() {
			return brand;
		}

		public void setBrand(List<BrandBean> brand) {
			this.brand = brand;
		}

		public static class CategoryBean {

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

		public static class BrandBean {

			private String id;
			/**
			 * Named brand_name rather than name as in CategoryBean, so code that shows both kinds
			 * must read different getters.
			 */
			private String brand_name;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getBrand_name() {
				return brand_name;
			}

			public void setBrand_name(String brand_name) {
				this.brand_name = brand_name;
			}
		}
	}
}
