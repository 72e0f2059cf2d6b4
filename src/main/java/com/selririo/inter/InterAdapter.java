/*
 * Abstract list adapter backed by a caller-supplied List: it reports the list's size, returns
 * items by index and uses the position as the item id, while subclasses provide getView.
 */
package com.selririo.inter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class InterAdapter<T> extends BaseAdapter {
	protected List<T> datas;
	protected Context context;
	protected String TAG;
	protected String userId;
	protected long lasttime = 0L;

	public InterAdapter(Context context, List<T> datas) {
		super();
		this.datas = datas;
		this.context = context;
		this.TAG = this.getClass().getSimpleName();
		this.lasttime = System.currentTimeMillis();
	}

	protected boolean avoid() {
		return avoid(700);

	}

	/**
	 * Uses the same time guard as the activity base: it rejects calls within intervalMillis of the
	 * last accepted one, including calls in the first 700 ms after construction.
	 */
	protected boolean avoid(long intervalMillis) {
		long now = System.currentTimeMillis();
		if ((now - this.lasttime) <= intervalMillis) {
			return true;
		}
		this.lasttime = now;
		return false;
	}

	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDatas(ArrayList<T> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
}
