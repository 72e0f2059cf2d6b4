/*
 * Lists customers by name and phone, with an optional selection mode in which every row shows a
 * checkbox. setCheck switches the mode, clears the checks and redraws the list. In that mode,
 * tapping a row toggles its checkbox. Checkbox changes and row taps are both forwarded to the
 * registered OnCustomerClickListener together with the current mode. Each row's views are cached
 * in a CustomerHolder stored as the view's tag.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.CustomerListResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomerAdapter extends InterAdapter<CustomerListResponseBean.DataBean> {

    OnCustomerClickListener customerClickListener;
    /**
     * Selection mode flag, read when rows are drawn and again when a row is tapped.
     */
    boolean isCheck = false;
    /**
     * Ids of the customers checked in selection mode, so a row shows its own state when it is drawn
     * again.
     */
    Set<String> checkedIds = new HashSet<>();

    public CustomerAdapter(Context context, List<CustomerListResponseBean.DataBean> datas) {
        super(context, datas);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CustomerHolder holder;
        if (convertView == null) {
            holder = new CustomerHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false);
            holder.checkBox = (CheckBox) ViewUtils.getView(convertView, R.id.checkbox);
            holder.tv_name = (TextView) ViewUtils.getView(convertView, R.id.tv_name);
            holder.rl_content = (RelativeLayout) ViewUtils.getView(convertView, R.id.rl_content);
            holder.tv_phone = (TextView) ViewUtils.getView(convertView, R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (CustomerHolder) convertView.getTag();
        }
        if(isCheck){
            // The box shows the row's own checked state; the previous bind's listener is removed
            // first, so restoring the state reports no change through it.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedIds.contains(datas.get(position).getId()));
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);

        }

        CustomerListResponseBean.DataBean bean = datas.get(position);
        // An empty phone or name clears whatever text the reused view already held.
        if (!ViewUtils.isEmpty(bean.getCustomer_phone()))
            holder.tv_phone.setText(bean.getCustomer_phone());
        else
            holder.tv_phone.setText("");
        if (!ViewUtils.isEmpty(bean.getCustomer_name()))
            holder.tv_name.setText(bean.getCustomer_name());
        else
            holder.tv_name.setText("");
        // Set again on every bind so the callback belongs to the current row view; the listener
        // receives the button but not the position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    checkedIds.add(bean.getId());
                else
                    checkedIds.remove(bean.getId());
                if(customerClickListener != null)
                    customerClickListener.onCheckChanged(buttonView,isChecked);
            }
        });
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCheck){
                    // Toggling here fires the checkbox listener above, so onCheckChanged reaches
                    // the listener before onClickContent for the same tap.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }

                if(customerClickListener != null)
                    customerClickListener.onClickContent(v,position,isCheck);
            }
        });

        return convertView;
    }

    public void setCustomerClickListener(OnCustomerClickListener click){
        customerClickListener = click;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        checkedIds.clear();
        notifyDataSetChanged();
    }

    class CustomerHolder {
        TextView tv_name;
        CheckBox checkBox;
        RelativeLayout rl_content;
        TextView tv_phone;
    }

    interface OnCustomerClickListener {
        void onCheckChanged(CompoundButton buttonView, boolean isChecked);

        void onClickContent(View view, int position,boolean isCheck);
    }
}
