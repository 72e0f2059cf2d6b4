/*
 * Parcelable shipment holder made of an order id, a source text and a list of Parcelable item
 * rows, so the whole tree can travel through an Android Parcel. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor, and the two must keep the same
 * field order.
 */
package com.selririo.meimei.lichengkongjian.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LogisticstBean implements Parcelable {

	public List<ItemBean> itemBeenList;
	public String orderId;
	public String sourceInfo;

	public LogisticstBean() {
		itemBeenList = new ArrayList<LogisticstBean.ItemBean>();
	}

	/**
	 * Reads orderId, then sourceInfo, then the list, in exactly the order writeToParcel writes
	 * them. Reordering either side shifts every later value.
	 */
	protected LogisticstBean(Parcel source) {
		orderId = source.readString();
		sourceInfo = source.readString();
		itemBeenList = new ArrayList<LogisticstBean.ItemBean>();
		// readList appends into the fresh list and uses ItemBean's class loader to rebuild each
		// element through ItemBean.CREATOR.
		source.readList(itemBeenList, ItemBean.class.getClassLoader());
	}

	public void putItemBean(String imgUrl, String firstTitle,
			String secondTitle, String shopPrice, String shopCount) {
		ItemBean itemBean = new ItemBean();
		itemBean.imgUrl = imgUrl;
		itemBean.firstTitle = firstTitle;
		itemBean.secondTitle = secondTitle;
		itemBean.shopPrice = shopPrice;
		itemBean.shopCount = shopCount;

		itemBeenList.add(itemBean);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(sourceInfo);
		// writeList writes each element in its Parcelable form, so every element must be a type
		// that Parcel can write.
		dest.writeList(itemBeenList);
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild a LogisticstBean from a Parcel; it
	 * just delegates to the Parcel constructor.
	 */
	public static final Creator<LogisticstBean> CREATOR = new Creator<LogisticstBean>() {

		@Override
		public LogisticstBean createFromParcel(Parcel source) {
			return new LogisticstBean(source);
		}

		@Override
		public LogisticstBean[] newArray(int size) {
			return new LogisticstBean[size];
		}
	};

	/**
	 * ItemBean is static so that Parcel can create it without an enclosing LogisticstBean.
	 */
	public static class ItemBean implements Parcelable {
		public String imgUrl;
		public String firstTitle;
		public String secondTitle;
		public String shopPrice;
		public String shopCount;

		public ItemBean() {
		}

		/**
		 * Reads the five strings in the same order writeToParcel writes them: imgUrl, firstTitle,
		 * secondTitle, shopPrice, shopCount.
		 */
		protected ItemBean(Parcel source) {
			imgUrl = source.readString();
			firstTitle = source.readString();
			secondTitle = source.readString();
			shopPrice = source.readString();
			shopCount = source.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(imgUrl);
			dest.writeString(firstTitle);
			dest.writeString(secondTitle);
			dest.writeString(shopPrice);
			dest.writeString(shopCount);
		}

		public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {

			@Override
			public ItemBean createFromParcel(Parcel source) {
				return new ItemBean(source);
			}

			@Override
			public ItemBean[] newArray(int size) {
				return new ItemBean[size];
			}
		};
	}

}
