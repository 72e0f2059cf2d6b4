package com.selririo.network.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选价格 (sxPrice): a response bean, despite its package. Items are price ranges; select is the
 * screen's own choice flag, and the chosen items go back as a Serializable list.
 */
public class Jg {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {

		private String name;
		/**
		 * The range the goods list filters on; chosen values are joined with "|" into price_section_sx.
		 */
		private String value;
		private boolean select;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
