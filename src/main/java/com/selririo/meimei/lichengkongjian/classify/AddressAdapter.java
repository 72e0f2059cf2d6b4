/*
 * Fills a list of addresses, each row showing contact, phone, a slash-joined address and a button
 * that makes that entry the default. A click flips the "1"/"0" is_default flags locally, keeps the
 * old default's index in previousDefault and sends the request. A success with code 0 just
 * redraws, while a failure or any other answer goes through rollbackDefault to put the flags back.
 * The click handler and callbacks share selectedAddress and previousDefault, and mContext must be
 * a BaseParentActivity because the request filter is built from it.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.SetDefaultAddressRequestFilter;
import com.selririo.network.responsebean.AddressListResponseBean;
import com.selririo.network.responsebean.SetDefaultAddressResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private Context mContext;
	private final LayoutInflater mInflater;
	List<AddressListResponseBean.DataBean> datas;
	/**
	 * Index of the entry flagged default, or -1 when none; previousDefault keeps the one found
	 * before the latest click so it can be restored.
	 */
	int selectedAddress=-1;
	int previousDefault=-1;
	public AddressAdapter(Context context, List<AddressListResponseBean.DataBean> datas) {
		mContext=context;
		mInflater= LayoutInflater.from(mContext);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_information_select, parent, false);

			holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
			holder.tv_phone = (TextView) ViewUtils.getView(convertView, R.id.tv_phone);
			holder.tv_address = (TextView) ViewUtils.getView(convertView, R.id.tv_address);
			holder.tv_setting = (TextView) ViewUtils.getView(convertView, R.id.tv_setting);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressListResponseBean.DataBean result = datas.get(position);
		if (!ViewUtils.isEmpty(result.getContactor()))
			holder.tv_name.setText(result.getContactor());
		if (!ViewUtils.isEmpty(result.getPhone()))
			holder.tv_phone.setText(result.getPhone());
		// Each present part is followed by "/": province "A", city "B", area "C" and address "D"
		// give "A/B/C/D", while without area and address the text is "A/B/".
		StringBuffer sb = new StringBuffer();
		if (!ViewUtils.isEmpty(result.getProvince_name()))
			sb.append(result.getProvince_name() + "/");
		if (!ViewUtils.isEmpty(result.getCity_name()))
			sb.append(result.getCity_name() + "/");
		if (!ViewUtils.isEmpty(result.getArea_name()))
			sb.append(result.getArea_name() + "/");
		if (!ViewUtils.isEmpty(result.getAddress()))
			sb.append(result.getAddress());
		holder.tv_address.setText(sb.toString());
		// Only the string "1" counts as default; the label reads "default address" for it and "set
		// as default" otherwise.
		if (!ViewUtils.isEmpty(datas.get(position).getIs_default())
				&& "1".equals(datas.get(position).getIs_default())) {
			holder.tv_setting.setText("默认地址");
			holder.tv_setting.setBackgroundResource(R.drawable.shape_border_null_cccccc);

		} else {
			holder.tv_setting.setText("设为默认");
			holder.tv_setting.setBackgroundResource(R.drawable.shape_border_null_212121);

		}
		holder.tv_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedAddress = -1;
				// The first entry flagged "1" wins; selectedAddress stays -1 if none is flagged.
				for (int i=0;i<datas.size();i++)
					if (!ViewUtils.isEmpty(datas.get(i).getIs_default())
							 && "1".equals(datas.get(i).getIs_default())) {
						selectedAddress = i;
						break;
					}
				previousDefault = selectedAddress;
				datas.get(position).setIs_default("1");
				// With the default at 2 and a click on 4, previousDefault becomes 2, entry 4 gets
				// "1" and entry 2 gets "0"; clicking the current default clears nothing.
				if (selectedAddress!=-1&&selectedAddress!=position&&selectedAddress<=datas.size()-1)
					datas.get(selectedAddress).setIs_default("0");
				// The local flags change before the request, so the list is only redrawn once the
				// server answers; other answers restore the previous flags.
				selectedAddress = position;
				setDefaultAddress(position);
			}
		});
		return convertView;
	}

	private void setDefaultAddress(final int position) {
		final SetDefaultAddressRequestFilter setDefaultAddressRequestFilter = new SetDefaultAddressRequestFilter(((BaseParentActivity) mContext));
		// The entry's id string must be numeric, or parseInt throws before any request is sent.
		int id = Integer.parseInt(datas.get(position).getId());
		setDefaultAddressRequestFilter.requestBean.aid = id;
		setDefaultAddressRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SetDefaultAddressResponseBean>() {

			@Override
			public void onSuccess(SetDefaultAddressResponseBean result) {
				if (result != null && result.getCode() == 0) {
					notifyDataSetChanged();
				} else {
					// A null result or nonzero code restores the previous default.
					rollbackDefault(position);
				}
			}

			@Override
			public void onFailed(View failedView, RequestError clientError,
								 int customErrorCode) {
				// On failure the previous default is restored and the list is redrawn.
				rollbackDefault(position);
				// The toast text comes from the error's mess field and is shown after the flags
				// are restored.
				ToastUtils.showToast(clientError.mess.toString());
			}
		});
	}

	private void rollbackDefault(int position) {
		// When the clicked entry was already the default there is nothing to undo; with
		// previousDefault 2 and position 4, entry 4 goes back to "0" and 2 to "1", and with no
		// earlier default (-1) only 4 is cleared.
		if (previousDefault != position) {
			datas.get(position).setIs_default("0");
			if (previousDefault != -1 && previousDefault <= datas.size() - 1)
				datas.get(previousDefault).setIs_default("1");
		}
		selectedAddress = previousDefault;
		notifyDataSetChanged();
	}

	/**
	 * Holds a row's views and is stored in the row's tag, so a reused row skips the id lookups.
	 */
	static class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
		TextView tv_address;
		TextView tv_setting;
	}
}
