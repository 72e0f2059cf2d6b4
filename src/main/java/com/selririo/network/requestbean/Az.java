package com.selririo.network.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选 A-Z (sxAZ): a response bean, despite its package. Each item is a saved search that the goods
 * screen runs; it comes back from the A-Z screen as a Serializable extra.
 */
public class Az {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {

		private String name;
		private String keywords;
		private String brand_id;
		private String cate_id;
		private String size;
		private String price_section;
		private String is_hot;
		/**
		 * 1 for new goods only.
		 */
		private int is_new;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getKeywords() {
			return keywords;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public String getBrand_id() {
			return brand_id;
		}

		public void setBrand_id(String brand_id) {
			this.brand_id = brand_id;
		}

		public String getCate_id() {
			return cate_id;
		}

		public void setCate_id(String cate_id) {
			this.cate_id = cate_id;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getPrice_section() {
			return price_section;
		}

		public void setPrice_section(String price_section) {
			this.price_section = price_section;
		}

		public String getIs_hot() {
			return is_hot;
		}

		public void setIs_hot(String is_hot) {
			this.is_hot = is_hot;
		}

		public int getIs_new() {
			return is_new;
		}

		public void setIs_new(int is_new) {
			this.is_new = is_new;
		}
	}
}
