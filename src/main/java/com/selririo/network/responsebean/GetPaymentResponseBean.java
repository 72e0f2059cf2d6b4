/*
 * Holds the payment methods offered by the payment-method call as a list, on top of whatever the
 * inherited BaseResponseBean carries.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;
import java.util.List;

/**
 * 支付方式 (getPayment).
 */
public class GetPaymentResponseBean extends BaseResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Both values are plain text; nothing here checks pay_code against a fixed set, so callers
		 * compare it themselves.
		 */
		private String pay_code;
		private String pay_name;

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
	}
}
