/*
 * Carries the answer to an order submit: the order id and price plus the fields a payment step
 * reads, all as text. Only the nested DataBean is Serializable, so it, and not the outer bean, is
 * what can go into an extra.
 */
package com.selririo.network.responsebean;

import java.io.Serializable;

/**
 * 提交订单 (submit): the new order and its payment parameters. The data travels to the next
 * screens as a Serializable extra.
 */
public class SubmitResponseBean {

	/**
	 * Null until setData; the outer class is not Serializable, so pass getData() rather than this
	 * object.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Every field is a String, so Java serialization covers the whole object; a field added later
	 * must also be Serializable, or writing it fails.
	 */
	public static class DataBean implements Serializable {

		private String order_id;
		/**
		 * The price is text; nothing here parses or rounds it.
		 */
		private String order_price;
		private String pay_code;
		private String pay_name;
		private String title;
		private String body;
		private String timestamp;
		private String notify_url;
		private String pay_url;
		/**
		 * ext1 is passed along unchanged as text.
		 */
		private String ext1;
		private String gift_score;
		private String tip;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getOrder_price() {
			return order_price;
		}

		public void setOrder_price(String order_price) {
			this.order_price = order_price;
		}

		public String getPay_code() {
			return pay_code;
		}

		public void setPay_code(String pay_code) {
			this.pay_code = pay_code;
		}

		public String getPay_name() {
			return pay_name;
		}

		public void setPay_name(String pay_name) {
			this.pay_name = pay_name;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public String getPay_url() {
			return pay_url;
		}

		public void setPay_url(String pay_url) {
			this.pay_url = pay_url;
		}

		public String getExt1() {
			return ext1;
		}

		public void setExt1(String ext1) {
			this.ext1 = ext1;
		}

		public String getGift_score() {
			return gift_score;
		}

		public void setGift_score(String gift_score) {
			this.gift_score = gift_score;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}
	}
}
