/*
 * Holds one page of the user's coupons and the number of coupons in each state. DataBean carries
 * the page list plus three counts as text. CouponListBean is a sibling static class of DataBean,
 * not nested in it, so it is named MyCouponResponseBean.CouponListBean.
 */
package com.selririo.network.responsebean;

import java.util.List;

/**
 * 我的优惠券 (myCoupon): one page of coupons and the count of each state.
 */
public class MyCouponResponseBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Holds only this page; the counts below cover all coupons, so they can exceed the size of
		 * this list.
		 */
		private List<CouponListBean> list;
		/**
		 * The three counts are text; parse each before doing arithmetic, e.g.
		 * Integer.parseInt("3") + Integer.parseInt("1") gives 4.
		 */
		private String unuse_num;
		private String expire_num;
		private String use_num;

		public List<CouponListBean> getList() {
			return list;
		}

		public void setList(List<CouponListBean> list) {
			this.list = list;
		}

		public String getUnuse_num() {
			return unuse_num;
		}

		public void setUnuse_num(String unuse_num) {
			this.unuse_num = unuse_num;
		}

		public String getExpire_num() {
			return expire_num;
		}

		public void setExpire_num(String expire_num) {
			this.expire_num = expire_num;
		}

		public String getUse_num() {
			return use_num;
		}

		public void setUse_num(String use_num) {
			this.use_num = use_num;
		}
	}

	public static class CouponListBean {

		private String id;
		private String name;
		/**
		 * remark is free text shown with the coupon; nothing here parses it.
		 */
		private String remark;
		/**
		 * Decimal text, e.g. "20.00".
		 */
		private String money;
		/**
		 * min_price is text like money; comparing an order total against it means parsing both
		 * first, e.g. 199.00 against "200.00" fails the minimum.
		 */
		private String min_price;
		/**
		 * Both use dates are plain text; nothing here parses them or checks that the start comes
		 * first.
		 */
		private String use_start_date;
		private String use_end_date;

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

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getMin_price() {
			return min_price;
		}

		public void setMin_price(String min_price) {
			this.min_price = min_price;
		}

		public String getUse_start_date() {
			return use_start_date;
		}

		public void setUse_start_date(String use_start_date) {
			this.use_start_date = use_start_date;
		}

		public String getUse_end_date() {
			return use_end_date;
		}

		public void setUse_end_date(String use_end_date) {
			this.use_end_date = use_end_date;
		}
	}
}
