/*
 * Lists the payment methods with a check box each and tracks a single selected index. Tapping a
 * row stores its position in selectedMode and redraws the list. getView then checks only the row
 * whose position equals that index, which keeps exactly one row checked.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.GetPaymentResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * 支付方式选择
 */

public class PaymentAdapter extends InterAdapter<GetPaymentResponseBean.DataBean> {
    /**
     * Position in datas of the chosen method. It starts at 0, so the first method is checked
     * before any tap.
     */
    int selectedMode = 0;

    public PaymentAdapter(Context context, List<GetPaymentResponseBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        }
        TextView tvPayment = ViewUtils.getView(convertView, R.id.tv_payment);
        CheckBox checkBoxPayment = ViewUtils.getView(convertView, R.id.checkbox_payment);

        if (!ViewUtils.isEmpty(datas.get(position).getPay_name())) {
            tvPayment.setText(datas.get(position).getPay_name());
        } else {
            tvPayment.setText("");
        }

        if(selectedMode == position){
            checkBoxPayment.setChecked(true);
        }else {
            checkBoxPayment.setChecked(false);
        }

        // The listener is set again on each bind so it carries this row's current position, even
        // when the view is reused for another row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedMode(position);
            }
        });

        return convertView;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    /**
     * notifyDataSetChanged redraws every row so that the old choice is unchecked and the new one
     * is checked.
     */
    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
        notifyDataSetChanged();
    }
}
