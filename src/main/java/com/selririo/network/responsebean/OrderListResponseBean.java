/*
 * Holds a parsed order-list reply: a status code, a message and a list of orders, each with status
 * texts, an action-flag object, goods lines and sub-orders. Every field is private and reached
 * only through plain get/set pairs that neither copy nor check values. All nested types are
 * static, so each can be built without an outer instance. Ids, prices and statuses are kept as
 * text, while the action flags are ints.
 */
package com.selririo.network.responsebean;

import java.util.List;

public class OrderListResponseBean {//:订单列表

	private int code;
	private String message;
	/**
	 * Stays null until setData runs; nothing here creates an empty list, so check for null before
	 * iterating.
	 */
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this bean.
	 */
	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list by reference instead of copying it.
	 */
	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * One order in the list; the sample above shows a cancelled order with its action flags and an
	 * empty sub-order list.
	 */
	public static class DataBean {
		/**
		 * id : 100458
		 * type : 动物园猴散票
		 * store_name : 动物园猴散票
		 * status : 1
		 * pay_status : 2
		 * ship_status : 1
		 * refund_status : 0
		 * order_price : 200.00
		 * gift_score : 0
		 * pay_code : 员工内购-微信
		 * confirm_time : --
		 * order_msg :
		 * has_comment : 0
		 * push_user_id :
		 * push_msg :
		 * status_msg : 已取消
		 * oper : {"cancel":1,"go_pay":1,"refund":1,"logistics_trace":0,"confirm":0,"comment":0,"delete_order":1,"sale_after":1,"buy_again":1}
		 * suborder : []
		 */

		private String id;
		/**
		 * A text label in the sample, the same as store_name there, not a numeric code.
		 */
		private String type;
		private String store_name;
		/**
		 * The status fields are text such as "1", "2" and "0" in the sample, so compare them as
		 * strings, not ints.
		 */
		private String status;
		private String pay_status;
		private String ship_status;
		private String refund_status;
		/**
		 * Price as text with two decimals, e.g. "200.00"; parse it before arithmetic or sorting,
		 * since as strings "90.00" sorts above "200.00".
		 */
		private String order_price;
		private String gift_score;
		private String pay_code;
		/**
		 * The sample holds "--" here rather than a time, so any date parsing has to allow that
		 * placeholder.
		 */
		private String confirm_time;
		private String order_msg;
		private String has_comment;
		private String push_user_id;
		private String push_msg;
		/**
		 * Not in the sample reply; like every field here it stays null unless set.
		 */
		private String add_time;
		/**
		 * Display text for the status; the sample pairs status "1" with a cancelled message.
		 */
		private String status_msg;
		/**
		 * Per-order action flags; the reference is null until set, so guard before reading its
		 * ints.
		 */
		private OperBean oper;
		/**
		 * Goods lines of the order; absent from the sample and null until set.
		 */
		private List<OrderGoodsBean> order_goods;
		/**
		 * Sub-orders use their own bean with a separate flag type; the sample shows an empty list
		 * here.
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

		public String getStore_name() {
			return store_name;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getPay_status() {
			return pay_status;
		}

		public void setPay_status(String pay_status) {
			this.pay_status = pay_status;
		}

		public String getShip_status() {
			return ship_status;
		}

		public void setShip_status(String ship_status) {
			this.ship_status = ship_status;
		}

		public String getRefund_status() {
			return refund_status;
		}

		public void setRefund_status(String refund_status) {
			this.refund_status = refund_status;
		}

		public String getOrder_price() {
			return order_price;
		}

		public void setOrder_price(String order_price) {
			this.order_price = order_price;
		}

		public String getGift_score() {
			return gift_score;
		}

		public void setGift_score(String gift_score) {
			this.gift_score = gift_score;
		}

		public String getPay_code() {
			return pay_code;
		}

		public void setPay_code(String pay_code) {
			this.pay_code = pay_code;
		}

		public String getConfirm_time() {
			return confirm_time;
		}

		public void setConfirm_time(String confirm_time) {
			this.confirm_time = confirm_time;
		}

		public String getOrder_msg() {
			return order_msg;
		}

		public void setOrder_msg(String order_msg) {
			this.order_msg = order_msg;
		}

		public String getHas_comment() {
			return has_comment;
		}

		public void setHas_comment(String has_comment) {
			this.has_comment = has_comment;
		}

		public String getPush_user_id() {
			return push_user_id;
		}

		public void setPush_user_id(String push_user_id) {
			this.push_user_id = push_user_id;
		}

		public String getPush_msg() {
			return push_msg;
		}

		public void setPush_msg(String push_msg) {
			this.push_msg = push_msg;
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

		/**
		 * Returns the same OperBean instance, so flag edits through it show on this order.
		 */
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
		 * Action switches for an order, each 1 or 0 in the sample; unset ints stay 0, the same
		 * value the sample gives its off entries.
		 */
		public static class OperBean {
			/**
			 * cancel : 1
			 * go_pay : 1
			 * refund : 1
			 * logistics_trace : 0
			 * confirm : 0
			 * comment : 0
			 * delete_order : 1
			 * sale_after : 1
			 * buy_again : 1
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
		 * One goods line; every value is text, including price, score and quantity, so each must
		 * be parsed before any math.
		 */
		public static class OrderGoodsBean {
			/**
			 * goods_id : 83
			 * goods_name : 惊喜蛋糕
			 * sub_name : 现做 2-3H
			 * goods_sn : 205
			 * barcode : 2062049
			 * sku :
			 * spec_name :
			 * price : 128.00
			 * event_price : 125.00
			 * event_start_date : --
			 * event_end_date : --
			 * score : 256
			 * gift_score : 512
			 * num : 1
			 */

			private String goods_id;
			private String goods_name;
			private String sub_name;
			private String goods_sn;
			private String barcode;
			private String sku;
			private String spec_name;
			/**
			 * Both a list price and an event price are kept; the sample has "128.00" and "125.00",
			 * with both event dates as "--".
			 */
			private String price;
			private String event_price;
			private String event_start_date;
			private String event_end_date;
			private String score;
			private String gift_score;
			/**
			 * Quantity as text; a line total needs it and a price parsed, e.g. "1" and "128.00"
			 * give 128.00.
			 */
			private String num;
			/**
			 * img_thumb_min and comment_id are not in the sample and stay null unless set.
			 */
			private String img_thumb_min;
			private String comment_id;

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

			public String getSub_name() {
				return sub_name;
			}

			public void setSub_name(String sub_name) {
				this.sub_name = sub_name;
			}

			public String getGoods_sn() {
				return goods_sn;
			}

			public void setGoods_sn(String goods_sn) {
				this.goods_sn = goods_sn;
			}

			public String getBarcode() {
				return barcode;
			}

			public void setBarcode(String barcode) {
				this.barcode = barcode;
			}

			public String getSku() {
				return sku;
			}

			public void setSku(String sku) {
				this.sku = sku;
			}

			public String getSpec_name() {
				return spec_name;
			}

			public void setSpec_name(String spec_name) {
				this.spec_name = spec_name;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getEvent_price() {
				return event_price;
			}

			public void setEvent_price(String event_price) {
				this.event_price = event_price;
			}

			public String getEvent_start_date() {
				return event_start_date;
			}

			public void setEvent_start_date(String event_start_date) {
				this.event_start_date = event_start_date;
			}

			public String getEvent_end_date() {
				return event_end_date;
			}

			public void setEvent_end_date(String event_end_date) {
				this.event_end_date = event_end_date;
			}

			public String getScore() {
				return score;
			}

			public void setScore(String score) {
				this.score = score;
			}

			public String getGift_score() {
				return gift_score;
			}

			public void setGift_score(String gift_score) {
				this.gift_score = gift_score;
			}

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public String getImg_thumb_min() {
				return img_thumb_min;
			}

			public void setImg_thumb_min(String img_thumb_min) {
				this.img_thumb_min = img_thumb_min;
			}

			public String getComment_id() {
				return comment_id;
			}

			public void setComment_id(String comment_id) {
				this.comment_id = comment_id;
			}
		}

		/**
		 * A sub-order: it has no ship status or goods list and uses type_zg in place of type; in
		 * the sample its id, 100458, matches the parent order's id.
		 */
		public static class SuborderBean {
			/**
			 * id : 100458
			 * type_zg : 套票
			 * status : 2
			 * pay_status : 1
			 * refund_status : 0
			 * order_price : 200.00
			 * name : 动物园猴散票
			 * status_msg : 已取消
			 * oper : {"cancel":1,"go_pay":1,"refund":1,"logistics_trace":0,"confirm":0,"comment":0,"delete_order":1,"sale_after":1,"buy_again":1}
			 */

			private String id;
			private String type_zg;
			private String status;
			private String pay_status;
			private String refund_status;
			private String order_price;
			private String name;
			private String status_msg;
			/**
			 * Flags use OperBeanX, not OperBean, so one cannot be assigned to the other even
			 * though their fields match.
			 */
			private OperBeanX oper;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getType_zg() {
				return type_zg;
			}

			public void setType_zg(String type_zg) {
				this.type_zg = type_zg;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getPay_status() {
				return pay_status;
			}

			public void setPay_status(String pay_status) {
				this.pay_status = pay_status;
			}

			public String getRefund_status() {
				return refund_status;
			}

			public void setRefund_status(String refund_status) {
				this.refund_status = refund_status;
			}

			public String getOrder_price() {
				return order_price;
			}

			public void setOrder_price(String order_price) {
				this.order_price = order_price;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getStatus_msg() {
				return status_msg;
			}

			public void setStatus_msg(String status_msg) {
				this.status_msg = status_msg;
			}

			public OperBeanX getOper() {
				return oper;
			}

			public void setOper(OperBeanX oper) {
				this.oper = oper;
			}

			/**
			 * Same nine int flags as OperBean but a separate class; moving flags between the two
			 * means copying field by field.
			 */
			public static class OperBeanX {
				/**
				 * cancel : 1
				 * go_pay : 1
				 * refund : 1
				 * logistics_trace : 0
				 * confirm : 0
				 * comment : 0
				 * delete_order : 1
				 * sale_after : 1
				 * buy_again : 1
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

				/**
				 * Returns a plain int, so a flag that was never set reads as 0 rather than
				 * failing.
				 */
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
	}
}
