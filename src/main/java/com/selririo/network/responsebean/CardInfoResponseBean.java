/*
 * Holds one member card under data, alongside the inherited BaseResponseBean fields. The card
 * fields are public and also have getters and setters, which read and write the same fields. The
 * scores are Strings, so score_sy is whatever the answer sends rather than a value worked out here
 * from score_xf and score_use. Any arithmetic on the scores needs parsing first.
 */
package com.selririo.network.responsebean;

import com.elranor.requestbean.BaseResponseBean;

/**
 * 会员卡信息 (myVip, bindingVip). The card fields are public: the screens read them directly.
 */
public class CardInfoResponseBean extends BaseResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		public String name;
		public String card_num;
		/**
		 * 累计积分.
		 */
		public String score_xf;
		/**
		 * 已用积分.
		 */
		public String score_use;
		/**
		 * 剩余积分.
		 */
		public String score_sy;
		/**
		 * QR code picture url.
		 */
		public String qrimg;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCard_num() {
			return card_num;
		}

		public void setCard_num(String card_num) {
			this.card_num = card_num;
		}

		public String getScore_xf() {
			return score_xf;
		}

		public void setScore_xf(String score_xf) {
			this.score_xf = score_xf;
		}

		public String getScore_use() {
			return score_use;
		}

		public void setScore_use(String score_use) {
			this.score_use = score_use;
		}

		public String getScore_sy() {
			return score_sy;
		}

		public void setScore_sy(String score_sy) {
			this.score_sy = score_sy;
		}

		public String getQrimg() {
			return qrimg;
		}

		public void setQrimg(String qrimg) {
			this.qrimg = qrimg;
		}
	}
}
