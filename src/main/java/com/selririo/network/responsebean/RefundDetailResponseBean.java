/*
 * Holds one refund's detail as six text fields under data: the order and refund amounts, the
 * reason, the remark, the time and the status text. No field is parsed or checked, so nothing here
 * compares refund_price with order_price.
 */
package com.selririo.network.responsebean;

/**
 * 退款详情 (refundDetail).
 */
public class RefundDetailResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String order_price;
		/**
		 * Both amounts are text. Compare them only after parsing, since as strings "9.00" sorts
		 * after "10.00".
		 */
		private String refund_price;
		private String refund_reason;
		private String refund_remark;
		private String add_time;
		private String status_msg;

		public String getOrder_price() {
			return order_price;
		}

		public void setOrder_price(String order_price) {
			this.order_price = order_price;
		}

		public String getRefund_price() {
			return refund_price;
		}

		public void setRefund_price(String refund_price) {
			this.refund_price = refund_price;
		}

		public String getRefund_reason() {
			return refund_reason;
		}

		public void setRefund_reason(String refund_reason) {
			this.refund_reason = refund_reason;
		}

		public String getRefund_remark() {
			return refund_remark;
		}

		public void setRefund_remark(String refund_remark) {
			this.refund_remark = refund_remark;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getStatus_msg() {
			return status_msg;
		}

		public void setStatus_msg(String status_msg) {
			this.status_msg = status_msg;
		}
	}
}
