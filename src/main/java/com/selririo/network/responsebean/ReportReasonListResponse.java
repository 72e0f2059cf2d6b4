/*
 * Holds the reasons list: data is a list of id and desc pairs. id is an int, so an entry without
 * one reads as 0, and desc stays null.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 举报/建议原因 (reportReason).
 */
public class ReportReasonListResponse {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private int id;
		private String desc;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
