/*
 * Holds one order's display data: header strings, a list of item rows filled through putItemBean,
 * and a list of integer button codes.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.util.ArrayList;
import java.util.List;

public class CustomShowListView_Order1Bean {

	public List<ItemBean> itemBeenList;
	public String orderNumber;
	public String allShopPrice;
	public String orderState;
	public List<Integer> orderButtonType;
	
	/**
	 * Both lists start empty rather than null, so callers can add to them and iterate over them
	 * straight away.
	 */
	public CustomShowListView_Order1Bean() {
		itemBeenList = new ArrayList<ItemBean>();
		orderButtonType = new ArrayList<Integer>();
	}
	
	public void putItemBean(String imgUrl, String firstTitle, String secondTitle,
			String shopPrice,String shopCount) {
		ItemBean itemBean = new ItemBean();
		itemBean.imgUrl = imgUrl;
		itemBean.firstTitle = firstTitle;
		itemBean.secondTitle = secondTitle;
		itemBean.shopPrice = shopPrice;
		itemBean.shopCount = shopCount;
		
		itemBeenList.add(itemBean);
	}
	
	/**
	 * ItemBean is a non-static inner class, so each one keeps a reference to its enclosing order
	 * bean and must be created through an instance, as putItemBean does.
	 */
	public class ItemBean {
		public String imgUrl;
		public String firstTitle;
		public String secondTitle;
		public String shopPrice;
		public String shopCount;
	}
	
}
