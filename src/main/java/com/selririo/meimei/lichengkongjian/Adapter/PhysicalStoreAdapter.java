/*
 * Shows a caller-owned list of stores in recycled rows. getView fills in the name and address,
 * showing null as empty text. It then either hides the phone line or makes it open the dialer
 * through an intent started from the adapter's context.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.PhysicalStoreListResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * Stores of one brand: name, address and phone of each. A tap on the phone opens the dialer with
 * the number filled in.
 */
public class PhysicalStoreAdapter extends BaseAdapter {
    Context context;
    List<PhysicalStoreListResponseBean.DataBean.StoreBean> list;

    public PhysicalStoreAdapter(Context context, List<PhysicalStoreListResponseBean.DataBean.StoreBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the stores
        // arrive.
        return list == null ? 0 : list.size();
    }

    @Override
    public PhysicalStoreListResponseBean.DataBean.StoreBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_physical_store, parent, false);
        }
        // Final so the click listener below captures this row's store, not whatever store the
        // recycled view shows later.
        final PhysicalStoreListResponseBean.DataBean.StoreBean bean = list.get(position);
        TextView tvName = ViewUtils.getView(convertView, R.id.tv_store_name);
        TextView tvAddress = ViewUtils.getView(convertView, R.id.tv_store_address);
        TextView tvPhone = ViewUtils.getView(convertView, R.id.tv_store_phone);

        tvName.setText(bean.getName() == null ? "" : bean.getName());
        tvAddress.setText(bean.getAddress() == null ? "" : bean.getAddress());
        if (TextUtils.isEmpty(bean.getPhone())) {
            tvPhone.setVisibility(View.GONE);
            // The listener is cleared as well, so a recycled row whose store has no phone keeps no
            // dial action from the store it showed before.
            tvPhone.setOnClickListener(null);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText("电话: " + bean.getPhone());
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in ("tel:" followed
                    // by the phone); the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                    // Needed when the context is not an Activity, since starting an activity from
                    // another kind of context without a new task fails.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
