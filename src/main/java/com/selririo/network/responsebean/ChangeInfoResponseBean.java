/*
 * The new avatar url sits one level down at data.header_thumb, and data is null if the answer
 * leaves it out.
 */
package com.selririo.network.responsebean;

/**
 * 修改个人信息 (changeInfo): answers the new avatar url.
 */
public class ChangeInfoResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String header_thumb;

		public String getHeader_thumb() {
			return header_thumb;
		}

		public void setHeader_thumb(String header_thumb) {
			this.header_thumb = header_thumb;
		}
	}
}
