/*
 * Brands arrive already grouped into sections, each a capital letter with its brands in list. This
 * class does no grouping or sorting itself, so the section and brand order is the answer's own.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 品牌列表: brands grouped under their capital letter.
 */
public class BrandListResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * The section letter, e.g. "A".
		 */
		private String capital;
		private List<ListBean> list;

		public String getCapital() {
			return capital;
		}

		public void setCapital(String capital) {
			this.capital = capital;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {

			/**
			 * The brand key; brand_name is only the text to show.
			 */
			private String id;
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
