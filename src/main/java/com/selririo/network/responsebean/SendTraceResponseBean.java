/*
 * Holds the tracking response. data is a list with one entry per parcel, each giving its invoice
 * number, shipping name, the goods in it and its trace events. Goods lines carry send_number as
 * text, and each trace event pairs a desc with a time, both text. Nothing here sorts the events,
 * so their order is the order of the response.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 物流跟踪 (sendTrace): one item per parcel.
 */
public class SendTraceResponseBean {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String invoice_no;
		private String shipping_name;
		private List<GoodsListBean> goods_list;
		/**
		 * The trace events, kept in response order. The getter returns the stored list, and an
		 * empty list is still one parcel entry, just with no events.
		 */
		private List<TraceBean> trace;

		public String getInvoice_no() {
			return invoice_no;
		}

		public void setInvoice_no(String invoice_no) {
			this.invoice_no = invoice_no;
		}

		public String getShipping_name() {
			return shipping_name;
		}

		public void setShipping_name(String shipping_name) {
			this.shipping_name = shipping_name;
		}

		public List<GoodsListBean> getGoods_list() {
			return goods_list;
		}

		public void setGoods_list(List<GoodsListBean> goods_list) {
			this.goods_list = goods_list;
		}

		public List<TraceBean> getTrace() {
			return trace;
		}

		public void setTrace(List<TraceBean> trace) {
			this.trace = trace;
		}

		public static class GoodsListBean {

			private String goods_name;
			private String spec_name;
			private String img_thumb_min;
			private String price;
			/**
			 * Text. Parse it before adding counts across parcels: "1" and "2" concatenate to "12"
			 * but sum to 3.
			 */
			private String send_number;

			public String getGoods_name() {
				return goods_name;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public String getSpec_name() {
				return spec_name;
			}

			public void setSpec_name(String spec_name) {
				this.spec_name = spec_name;
			}

			public String getImg_thumb_min() {
				return img_thumb_min;
			}

			public void setImg_thumb_min(String img_thumb_min) {
				this.img_thumb_min = img_thumb_min;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getSend_number() {
				return send_number;
			}

			public void setSend_number(String send_number) {
				this.send_number = send_number;
			}
		}

		public static class TraceBean {

			private String desc;
			/**
			 * The time as text. Sorting events by it gives time order only if the format sorts
			 * lexically.
			 */
			private String add_time;

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public String getAdd_time() {
				return add_time;
			}

			public void setAdd_time(String add_time) {
				this.add_time = add_time;
			}
		}
	}
}
