/*
 * Holds one order row for a list: a type string, order header strings, the button codes shared by
 * the whole order, and item rows added by putItemBean. Each item row carries its own button code
 * list.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.util.ArrayList;
import java.util.List;

public class ListItemBeanNew {

	public String type;
	public List<ItemBean> itemBeenList;
	public String orderNumber;
	public String allShopPrice;
	public String orderState;
	public List<Integer> outButtonType; // 该订单共用的功能

	public String tip;
	public String payCode;

	public ListItemBeanNew() {
		// The type field starts as the string "0" and the lists start empty, so a fresh bean can
		// be filled without null checks.
		type = "0";
		itemBeenList = new ArrayList<ItemBean>();
		outButtonType = new ArrayList<Integer>();
	}

	/**
	 * @param goodsId 商品的ID
	 * @param inButtonType 该商品的功能
	 */
	public void putItemBean(String imgUrl, String firstTitle, String secondTitle,
			String shopPrice,String shopCount,String goodsId, String id,List<Integer> inButtonType) {
		ItemBean itemBean = new ItemBean();
		itemBean.imgUrl = imgUrl;
		itemBean.firstTitle = firstTitle;
		itemBean.secondTitle = secondTitle;
		itemBean.shopPrice = shopPrice;
		itemBean.shopCount = shopCount;
		itemBean.goodsId = goodsId;
		itemBean.id = id;
		// The caller's list is stored by reference and replaces the empty list made by the
		// ItemBean constructor. Passing null leaves inButtonType null.
		itemBean.inButtonType = inButtonType;
		
		itemBeenList.add(itemBean);
	}
	
	/**
	 * ItemBean is a non-static inner class, so each row keeps a reference to its ListItemBeanNew
	 * and is created through putItemBean.
	 */
	public class ItemBean {
		public String imgUrl;
		public String firstTitle;
		public String secondTitle;
		public String shopPrice;
		public String shopCount;
		public String goodsId;
		public String id;
		public List<Integer> inButtonType;

		public ItemBean() {
			inButtonType = new ArrayList<Integer>();
		}
		
		
	}
	
}
