/*
 * Parcelable tracking record made of a shipment number, a source text and a list of Parcelable
 * trace entries, each a description and a time. putItem appends entries in call order.
 * writeToParcel and the Parcel constructors must read and write fields in the same order.
 */
package com.selririo.meimei.lichengkongjian.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SendTraceBean implements Parcelable {

	public List<TraceBean> listTraceBean;
	public String sendNumber;
	public String infoSource;

	public SendTraceBean() {
		listTraceBean = new ArrayList<SendTraceBean.TraceBean>();
	}

	/**
	 * Reads sendNumber, then infoSource, then the list, matching writeToParcel; changing one side
	 * without the other shifts every later value.
	 */
	protected SendTraceBean(Parcel source) {
		sendNumber = source.readString();
		infoSource = source.readString();
		listTraceBean = new ArrayList<SendTraceBean.TraceBean>();
		// readList appends into the fresh list and uses TraceBean's class loader to rebuild each
		// entry through TraceBean.CREATOR.
		source.readList(listTraceBean, TraceBean.class.getClassLoader());
	}

	/**
	 * Entries are never sorted, so the list keeps the order in which putItem was called.
	 */
	public void putItem(String desc, String time) {
		TraceBean bean = new TraceBean();
		bean.desc = desc;
		bean.time = time;
		listTraceBean.add(bean);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sendNumber);
		dest.writeString(infoSource);
		dest.writeList(listTraceBean);
	}

	public static final Creator<SendTraceBean> CREATOR = new Creator<SendTraceBean>() {

		@Override
		public SendTraceBean createFromParcel(Parcel source) {
			return new SendTraceBean(source);
		}

		@Override
		public SendTraceBean[] newArray(int size) {
			return new SendTraceBean[size];
		}
	};

	/**
	 * TraceBean is static so that Parcel can create entries without an enclosing SendTraceBean.
	 */
	public static class TraceBean implements Parcelable {
		public String desc;
		public String time;

		public TraceBean() {
		}

		/**
		 * Reads desc and then time, the same order that writeToParcel writes them.
		 */
		protected TraceBean(Parcel source) {
			desc = source.readString();
			time = source.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(desc);
			dest.writeString(time);
		}

		public static final Creator<TraceBean> CREATOR = new Creator<TraceBean>() {

			@Override
			public TraceBean createFromParcel(Parcel source) {
				return new TraceBean(source);
			}

			@Override
			public TraceBean[] newArray(int size) {
				return new TraceBean[size];
			}
		};
	}

}
