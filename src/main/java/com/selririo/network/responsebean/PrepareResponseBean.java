/*
 * Holds the checkout preview. data carries the goods to buy, the delivery choices, the coupons
 * that can apply, and other_list with the price totals and the score detail. Unlike the goods
 * prices, which stay text, the totals in other_list are doubles: they arrive as numbers and
 * default to 0.0 when never set. No total is recomputed from the goods here, so what the caller
 * shows is what was sent.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 确认订单 (prepare): goods, delivery methods, usable coupons and the price lines.
 */
public class PrepareResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Each list may be null or empty, and none is defaulted to an empty list here.
		 */
		private List<GoodsListBean> goods_list;
		private List<DeliveryListBean> delivery_list;
		private List<CouponListBean> coupon_list;
		private OtherListBean other_list;

		public List<GoodsListBean> getGoods_list() {
			return goods_list;
		}

		public void setGoods_list(List<GoodsListBean> goods_list) {
			this.goods_list = goods_list;
		}

		public List<DeliveryListBean> getDelivery_list() {
			return delivery_list;
		}

		public void setDelivery_list(List<DeliveryListBean> delivery_list) {
			this.delivery_list = delivery_list;
		}

		public List<CouponListBean> getCoupon_list() {
			return coupon_list;
		}

		public void setCoupon_list(List<CouponListBean> coupon_list) {
			this.coupon_list = coupon_list;
		}

		public OtherListBean getOther_list() {
			return other_list;
		}

		public void setOther_list(OtherListBean other_list) {
			this.other_list = other_list;
		}

		public static class GoodsListBean {

			private String name;
			private String spec;
			private String img_thumb;
			/**
			 * price and num are text. Parse both before multiplying: "5.50" times "3" gives 16.50.
			 */
			private String price;
			private String num;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getSpec() {
				return spec;
			}

			public void setSpec(String spec) {
				this.spec = spec;
			}

			public String getImg_thumb() {
				return img_thumb;
			}

			public void setImg_thumb(String img_thumb) {
				this.img_thumb = img_thumb;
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

		public static class DeliveryListBean {

			private String name;
			/**
			 * Each delivery choice is a label and a code, both text. Nothing here marks one choice
			 * as the default.
			 */
			private String ship_code;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getShip_code() {
				return ship_code;
			}

			public void setShip_code(String ship_code) {
				this.ship_code = ship_code;
			}
		}

		/**
		 * Adds no members, so its fields and methods are exactly those of
		 * MyCouponResponseBean.CouponListBean. It is still a distinct type, so a List of one is
		 * not a List of the other.
		 */
		public static class CouponListBean extends MyCouponResponseBean.CouponListBean {
		}

		public static class OtherListBean {

			/**
			 * Doubles hold binary fractions: 0.1 + 0.2 gives 0.30000000000000004. Round or format
			 * these totals before showing or comparing them.
			 */
			private double goods_total_price;
			private double shipping_price;
			private double dis_price;
			private ScoreDetailBean score_detail;

			public double getGoods_total_price() {
				return goods_total_price;
			}

			public void setGoods_total_price(double goods_total_price) {
				this.goods_total_price = goods_total_price;
			}

			public double getShipping_price() {
				return shipping_price;
			}

			public void setShipping_price(double shipping_price) {
				this.shipping_price = shipping_price;
			}

			public double getDis_price() {
				return dis_price;
			}

			public void setDis_price(double dis_price) {
				this.dis_price = dis_price;
			}

			public ScoreDetailBean getScore_detail() {
				return score_detail;
			}

			public void setScore_detail(ScoreDetailBean score_detail) {
				this.score_detail = score_detail;
			}

			/**
			 * available_score 0 means no score can be used.
			 */
			public static class ScoreDetailBean {

				/**
				 * An int, while available_score_price is text. Nothing here ties one value to the
				 * other.
				 */
				private int available_score;
				private String available_score_price;
				private String content;

				public int getAvailable_score() {
					return available_score;
				}

				public void setAvailable_score(int available_score) {
					this.available_score = available_score;
				}

				public String getAvailable_score_price() {
					return available_score_price;
				}

				public void setAvailable_score_price(String available_score_price) {
					this.available_score_price = available_score_price;
				}

				public String getContent() {
					return content;
				}

				public void setContent(String content) {
					this.content = content;
				}
			}
		}
	}
}
