/*
 * Holds the login answer: the session token plus the profile fields copied into App.user. The
 * profile sits inside one data object on top of whatever BaseResponseBean carries. type, is_store
 * and is_tuidan are ints while the rest, sex included, are text.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 登录 (login): the token and the profile kept in App.user.
 */
public class LoginResponseBean extends BaseResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		/**
		 * Stays null when data is absent, so read it only after checking getData() is not null.
		 */
		private String token;
		private String header_thumb;
		private String nichen;
		/**
		 * A number as text.
		 */
		private String sex;
		/**
		 * store_name is plain text; nothing here ties it to is_store.
		 */
		private String store_name;
		/**
		 * 0 hides the staff-only parts (balance, shelf requests).
		 */
		private int type;
		/**
		 * is_store and is_tuidan are ints defaulting to 0 when unset; their meanings are not
		 * stated in this code.
		 */
		private int is_store;
		private int is_tuidan;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getHeader_thumb() {
			return header_thumb;
		}

		public void setHeader_thumb(String header_thumb) {
			this.header_thumb = header_thumb;
		}

		public String getNichen() {
			return nichen;
		}

		public void setNichen(String nichen) {
			this.nichen = nichen;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getStore_name() {
			return store_name;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getIs_store() {
			return is_store;
		}

		public void setIs_store(int is_store) {
			this.is_store = is_store;
		}

		public int getIs_tuidan() {
			return is_tuidan;
		}

		public void setIs_tuidan(int is_tuidan) {
			this.is_tuidan = is_tuidan;
		}
	}
}
