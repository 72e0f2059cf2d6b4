/*
 * Holds one order's detail as a tree of plain data holders. DataBean carries the order's header
 * fields, prices and times, then nests the pushing staff member, the buyer contact, the
 * order-level oper flags, the goods lines and the sub-orders. Nothing here computes or checks a
 * value: every getter returns exactly what its setter stored. A field that is never set stays
 * null, and an int flag that is never set stays 0. Readers walk data and then each nested bean,
 * and must check every object and list for null before use.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 订单详情 (orderDetail). The oper flags are ints, 1 when the action is offered; they are read by
 * reflection (OrderListUtils.getOper), so the oper classes hold nothing but these flags.
 */
public class OrderDetailResponseBean {

	/**
	 * The only top-level field. getData returns null until setData is called, so every reader of
	 * the detail has to check it first.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * The order id as text. Compare ids with String equality, not numerically, since "007" and
		 * "7" are different values here.
		 */
		private String id;
		/**
		 * A number as text.
		 */
		private String type;
		/**
		 * tip and status_msg are display text held as given. No field here ties status_msg to
		 * type, and nothing keeps the two in step.
		 */
		private String tip;
		private String status_msg;
		private String pay_code;
		/**
		 * Every price field is text, not a number. Sums need parsing first: the string "10.00" +
		 * "5.00" gives "10.005.00", while parsing each gives 15.0. A null or blank value has to be
		 * handled by the caller.
		 */
		private String order_price;
		private String goods_price;
		private String freight_price;
		private String discount_price;
		private String coupon_price;
		private String score_price;
		/**
		 * Also text, even though it names a score, so it must be parsed before any arithmetic.
		 */
		private String gift_score;
		/**
		 * The four time fields are text in whatever format the response carries. Nothing here
		 * parses them, and a time that is never set stays null.
		 */
		private String add_time;
		private String pay_time;
		private String ship_time;
		private String confirm_time;
		private String push_msg;
		/**
		 * A nested object that stays null when the response has none, so guard before reading its
		 * name or phone.
		 */
		private PushUserInfoBean push_user_info;
		private OrdermailBean ordermail;
		/**
		 * The order-level action flags. They are separate from the per-line flags in
		 * OrderGoodsBean.oper. An absent oper leaves this null, not a bean of zeros.
		 */
		private OperBean oper;
		/**
		 * The goods lines of the order. The getter hands out the stored list itself, so adding to
		 * it or removing from it changes this bean.
		 */
		private List<OrderGoodsBean> order_goods;
		/**
		 * Sub-orders, each with its own price and status text. The list may be null or empty, and
		 * nothing here relates its prices to order_price.
		 */
		private List<SuborderBean> suborder;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public String getStatus_msg() {
			return status_msg;
		}

		public void setStatus_msg(String status_msg) {
			this.status_msg = status_msg;
		}

		public String getPay_code() {
			return pay_code;
		}

		public void setPay_code(String pay_code) {
			this.pay_code = pay_code;
		}

		public String getOrder_price() {
			return order_price;
		}

		public void setOrder_price(String order_price) {
			this.order_price = order_price;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getFreight_price() {
			return freight_price;
		}

		public void setFreight_price(String freight_price) {
			this.freight_price = freight_price;
		}

		public String getDiscount_price() {
			return discount_price;
		}

		public void setDiscount_price(String discount_price) {
			this.discount_price = discount_price;
		}

		public String getCoupon_price() {
			return coupon_price;
		}

		public void setCoupon_price(String coupon_price) {
			this.coupon_price = coupon_price;
		}

		public String getScore_price() {
			return score_price;
		}

		public void setScore_price(String score_price) {
			this.score_price = score_price;
		}

		public String getGift_score() {
			return gift_score;
		}

		public void setGift_score(String gift_score) {
			this.gift_score = gift_score;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getPay_time() {
			return pay_time;
		}

		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}

		public String getShip_time() {
			return ship_time;
		}

		public void setShip_time(String ship_time) {
			this.ship_time = ship_time;
		}

		public String getConfirm_time() {
			return confirm_time;
		}

		public void setConfirm_time(String confirm_time) {
			this.confirm_time = confirm_time;
		}

		public String getPush_msg() {
			return push_msg;
		}

		public void setPush_msg(String push_msg) {
			this.push_msg = push_msg;
		}

		public PushUserInfoBean getPush_user_info() {
			return push_user_info;
		}

		public void setPush_user_info(PushUserInfoBean push_user_info) {
			this.push_user_info = push_user_info;
		}

		public OrdermailBean getOrdermail() {
			return ordermail;
		}

		public void setOrdermail(OrdermailBean ordermail) {
			this.ordermail = ordermail;
		}

		public OperBean getOper() {
			return oper;
		}

		public void setOper(OperBean oper) {
			this.oper = oper;
		}

		public List<OrderGoodsBean> getOrder_goods() {
			return order_goods;
		}

		public void setOrder_goods(List<OrderGoodsBean> order_goods) {
			this.order_goods = order_goods;
		}

		public List<SuborderBean> getSuborder() {
			return suborder;
		}

		public void setSuborder(List<SuborderBean> suborder) {
			this.suborder = suborder;
		}

		/**
		 * The staff member who pushed the order.
		 */
		public static class PushUserInfoBean {

			private String id;
			private String name;
			private String tname;
			/**
			 * The phone is kept as text so leading zeros and a plus sign survive. Don't parse it
			 * as a number.
			 */
			private String phone;
			private String header_thumb;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getTname() {
				return tname;
			}

			public void setTname(String tname) {
				this.tname = tname;
			}

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public String getHeader_thumb() {
				return header_thumb;
			}

			public void setHeader_thumb(String header_thumb) {
				this.header_thumb = header_thumb;
			}
		}

		/**
		 * Buyer contact and region as three text fields, with no separate street or postcode
		 * fields.
		 */
		public static class OrdermailBean {

			private String buyer_name;
			/**
			 * Text for the same reason as the staff phone: parsing it as a number would drop
			 * leading zeros.
			 */
			private String buyer_phone;
			private String region_name;

			public String getBuyer_name() {
				return buyer_name;
			}

			public void setBuyer_name(String buyer_name) {
				this.buyer_name = buyer_name;
			}

			public String getBuyer_phone() {
				return buyer_phone;
			}

			public void setBuyer_phone(String buyer_phone) {
				this.buyer_phone = buyer_phone;
			}

			public String getRegion_name() {
				return region_name;
			}

			public void setRegion_name(String region_name) {
				this.region_name = region_name;
			}
		}

		/**
		 * Each int is the flag for one order action. An int that never receives a value stays 0,
		 * so an absent key leaves the action off rather than failing.
		 */
		public static class OperBean {

			/**
			 * Only 1 is described as meaning offered. A check written as == 1 and one written as
			 * != 0 give different answers for a value like 2, so keep every check in the same
			 * form.
			 */
			private int cancel;
			private int go_pay;
			private int refund;
			private int logistics_trace;
			private int confirm;
			private int comment;
			private int delete_order;
			private int sale_after;
			private int buy_again;

			public int getCancel() {
				return cancel;
			}

			public void setCancel(int cancel) {
				this.cancel = cancel;
			}

			public int getGo_pay() {
				return go_pay;
			}

			public void setGo_pay(int go_pay) {
				this.go_pay = go_pay;
			}

			public int getRefund() {
				return refund;
			}

			public void setRefund(int refund) {
				this.refund = refund;
			}

			public int getLogistics_trace() {
				return logistics_trace;
			}

			public void setLogistics_trace(int logistics_trace) {
				this.logistics_trace = logistics_trace;
			}

			public int getConfirm() {
				return confirm;
			}

			public void setConfirm(int confirm) {
				this.confirm = confirm;
			}

			public int getComment() {
				return comment;
			}

			public void setComment(int comment) {
				this.comment = comment;
			}

			public int getDelete_order() {
				return delete_order;
			}

			public void setDelete_order(int delete_order) {
				this.delete_order = delete_order;
			}

			public int getSale_after() {
				return sale_after;
			}

			public void setSale_after(int sale_after) {
				this.sale_after = sale_after;
			}

			public int getBuy_again() {
				return buy_again;
			}

			public void setBuy_again(int buy_again) {
				this.buy_again = buy_again;
			}
		}

		/**
		 * One goods line of the order. It carries its own oper flags, so the actions can differ
		 * from line to line and from the order-level flags.
		 */
		public static class OrderGoodsBean {

			/**
			 * id and goods_id are separate values. Don't use one where the other is expected.
			 */
			private String id;
			private String goods_id;
			private String goods_name;
			private String spec_name;
			private String img_thumb_min;
			/**
			 * price and num are both text. A line total needs both parsed: "19.90" and "2" give
			 * 39.80. A blank num makes Integer.parseInt throw.
			 */
			private String price;
			private String num;
			private OperBeanX oper;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getGoods_id() {
				return goods_id;
			}

			public void setGoods_id(String goods_id) {
				this.goods_id = goods_id;
			}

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

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public OperBeanX getOper() {
				return oper;
			}

			public void setOper(OperBeanX oper) {
				this.oper = oper;
			}

			/**
			 * Holds the same nine flags as OperBean but is an unrelated type. A value of one can't
			 * be passed where the other is expected, so code that handles both needs two paths or
			 * a lookup by name.
			 */
			public static class OperBeanX {

				private int cancel;
				private int go_pay;
				private int refund;
				private int logistics_trace;
				private int confirm;
				private int comment;
				private int delete_order;
				private int sale_after;
				private int buy_again;

				public int getCancel() {
					return cancel;
				}

				public void setCancel(int cancel) {
					this.cancel = cancel;
				}

				public int getGo_pay() {
					return go_pay;
				}

				public void setGo_pay(int go_pay) {
					this.go_pay = go_pay;
				}

				public int getRefund() {
					return refund;
				}

				public void setRefund(int refund) {
					this.refund = refund;
				}

				public int getLogistics_trace() {
					return logistics_trace;
				}

				public void setLogistics_trace(int logistics_trace) {
					this.logistics_trace = logistics_trace;
				}

				public int getConfirm() {
					return confirm;
				}

				public void setConfirm(int confirm) {
					this.confirm = confirm;
				}

				public int getComment() {
					return comment;
				}

				public void setComment(int comment) {
					this.comment = comment;
				}

				public int getDelete_order() {
					return delete_order;
				}

				public void setDelete_order(int delete_order) {
					this.delete_order = delete_order;
				}

				public int getSale_after() {
					return sale_after;
				}

				public void setSale_after(int sale_after) {
					this.sale_after = sale_after;
				}

				public int getBuy_again() {
					return buy_again;
				}

				public void setBuy_again(int buy_again) {
					this.buy_again = buy_again;
				}
			}
		}

		/**
		 * A sub-order summary with no goods list of its own. Its order_price is text, like the
		 * parent's.
		 */
		public static class SuborderBean {

			private String id;
			private String name;
			private String order_price;
			private String status_msg;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getOrder_price() {
				return order_price;
			}

			public void setOrder_price(String order_price) {
				this.order_price = order_price;
			}

			public String getStatus_msg() {
				return status_msg;
			}

			public void setStatus_msg(String status_msg) {
				this.status_msg = status_msg;
			}
		}
	}
}
