package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 省市区 (allPcaList): one flat list; a city names its province in parentId, an area its city.
 * Parents come before their children. The same shape is read from assets/cities.txt with Gson
 * when the server has no answer.
 */
public class AllPcaListResponseBean extends BaseResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String cid;
		private String name;
		private String parentId;
		/**
		 * "province", "city" or "area".
		 */
		private String type;

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
