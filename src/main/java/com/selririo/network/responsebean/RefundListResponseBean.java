/*
 * Holds the refund list. data is a list directly, not an object, with one entry per refund
 * carrying an id, a message, the order price and the goods lines involved. Each goods line has
 * name, goods_sn, thumbnail, price and count, all as text.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 退款列表 (refundList).
 */
public class RefundListResponseBean {

	/**
	 * A list at the top level, unlike the single object in the refund detail bean. It is null
	 * until set, and the getter returns it uncopied.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String id;
		private String refund_msg;
		private String order_price;
		private List<OrderGoodsBean> order_goods;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getRefund_msg() {
			return refund_msg;
		}

		public void setRefund_msg(String refund_msg) {
			this.refund_msg = refund_msg;
		}

		public String getOrder_price() {
			return order_price;
		}

		public void setOrder_price(String order_price) {
			this.order_price = order_price;
		}

		public List<OrderGoodsBean> getOrder_goods() {
			return order_goods;
		}

		public void setOrder_goods(List<OrderGoodsBean> order_goods) {
			this.order_goods = order_goods;
		}

		/**
		 * Shares its simple name with OrderDetailResponseBean.DataBean.OrderGoodsBean but is
		 * unrelated. This one has goods_sn and no id, goods_id, spec or oper, so imports must pick
		 * the right one.
		 */
		public static class OrderGoodsBean {

			private String goods_name;
			private String goods_sn;
			private String img_thumb_min;
			private String price;
			private String num;

			public String getGoods_name() {
				return goods_name;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public String getGoods_sn() {
				return goods_sn;
			}

			public void setGoods_sn(String goods_sn) {
				this.goods_sn = goods_sn;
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

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}
		}
	}
}
