package com.selririo.network.responsebean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 门店下单支付方式 (shopPayMethod). ext_info lists the voucher fields the shop order asks for;
 * its items are Parcelable because they travel in an Intent.
 */
public class ShopOrderPayTypeResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String pay_code;
		private String pay_name;
		/**
		 * Sample picture of the voucher.
		 */
		private String img;
		private List<ExtInfoBean> ext_info;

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

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public List<ExtInfoBean> getExt_info() {
			return ext_info;
		}

		public void setExt_info(List<ExtInfoBean> ext_info) {
			this.ext_info = ext_info;
		}

		/**
		 * One voucher field: key names the value in the submitted JSON, name labels the input.
		 */
		public static class ExtInfoBean implements Parcelable {

			private String key;
			private String name;

			public String getKey() {
				return key;
			}

			public void setKey(String key) {
				this.key = key;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public ExtInfoBean() {
			}

			protected ExtInfoBean(Parcel in) {
				key = in.readString();
				name = in.readString();
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(key);
				dest.writeString(name);
			}

			public static final Creator<ExtInfoBean> CREATOR = new Creator<ExtInfoBean>() {
				@Override
				public ExtInfoBean createFromParcel(Parcel in) {
					return new ExtInfoBean(in);
				}

				@Override
				public ExtInfoBean[] newArray(int size) {
					return new ExtInfoBean[size];
				}
			};
		}
	}
}
