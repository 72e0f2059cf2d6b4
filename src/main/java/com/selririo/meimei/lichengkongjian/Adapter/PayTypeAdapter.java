package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.ShopOrderPayTypeResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * Offline pay methods of the shop order: one row per method with its name. Tapping a row makes it
 * the only checked one; checkBean is the chosen method, null until the user picks one (its sample
 * image and voucher fields are then passed on by the screen).
 */
public class PayTypeAdapter extends BaseAdapter {
    List<ShopOrderPayTypeResponseBean.DataBean> datas;
    Context context;
    public ShopOrderPayTypeResponseBean.DataBean checkBean;

    public PayTypeAdapter(List<ShopOrderPayTypeResponseBean.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ShopOrderPayTypeResponseBean.DataBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_type, parent, false);
        }
        final ShopOrderPayTypeResponseBean.DataBean bean = datas.get(position);
        TextView tvName = ViewUtils.getView(convertView, R.id.tv_pay_name);
        CheckBox checkBox = ViewUtils.getView(convertView, R.id.checkbox_pay);

        tvName.setText(bean.getPay_name());
        // Set on every bind, since a recycled row may carry another row's state.
        checkBox.setChecked(bean == checkBean);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBean = bean;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
