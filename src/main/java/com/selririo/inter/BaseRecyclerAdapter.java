/*
 * RecyclerView adapter over a caller-supplied list: subclasses name the row layout for a view type
 * and bind one item into its RecyclerViewHolder. The list is held by reference, so the caller
 * changes it and then calls a notify method.
 */
package com.selririo.inter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
	protected Context mContext;
	protected List<T> mData;
	protected LayoutInflater mInflater;

	public BaseRecyclerAdapter(Context context, List<T> data) {
		this.mContext = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = mInflater.inflate(getItemLayoutId(viewType), parent, false);
		return new RecyclerViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder holder, int position) {
		bindData(holder, position, mData.get(position));
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public abstract int getItemLayoutId(int viewType);

	public abstract void bindData(RecyclerViewHolder holder, int position, T item);
}
