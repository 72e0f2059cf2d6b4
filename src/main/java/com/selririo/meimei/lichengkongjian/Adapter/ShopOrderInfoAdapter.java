package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.ShopOrderPayTypeResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * Voucher form of the shop order: one labelled input (et_input) per extra field the chosen pay
 * method asks for. The screen reads the inputs back from the list's rows by position and sends
 * them keyed by each field's key. What the user typed is also kept per position, so a row that
 * is laid out again (the list re-binds its rows when the keyboard opens) keeps its text.
 */
public class ShopOrderInfoAdapter extends BaseAdapter {
    Context context;
    List<ShopOrderPayTypeResponseBean.DataBean.ExtInfoBean> list;
    String[] inputs;

    public ShopOrderInfoAdapter(Context context, List<ShopOrderPayTypeResponseBean.DataBean.ExtInfoBean> list) {
        this.context = context;
        this.list = list;
        this.inputs = new String[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShopOrderPayTypeResponseBean.DataBean.ExtInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EditText etInput;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_order_info, parent, false);
            etInput = ViewUtils.getView(convertView, R.id.et_input);
            // One watcher per input; it writes to the position the row shows at the time.
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object tag = etInput.getTag();
                    if (tag instanceof Integer && (Integer) tag < inputs.length) {
                        inputs[(Integer) tag] = s.toString();
                    }
                }
            });
        } else {
            etInput = ViewUtils.getView(convertView, R.id.et_input);
        }
        ShopOrderPayTypeResponseBean.DataBean.ExtInfoBean bean = list.get(position);
        TextView tvName = ViewUtils.getView(convertView, R.id.tv_info_name);
        String name = bean.getName() == null ? "" : bean.getName();
        tvName.setText(name);
        etInput.setHint("请输入" + name);

        // The tag is cleared while the text is set, so the watcher does not store it for the row's
        // previous position.
        etInput.setTag(null);
        String text = inputs[position] == null ? "" : inputs[position];
        if (!text.equals(etInput.getText().toString())) {
            etInput.setText(text);
        }
        etInput.setTag(position);
        return convertView;
    }
}
