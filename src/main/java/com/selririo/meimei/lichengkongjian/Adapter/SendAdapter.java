/*
 * List adapter over the superclass's delivery methods that tracks one selected position. Tapping a
 * row stores its position and rebinds all rows, so the check box follows the tap.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.PrepareResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * 配送方式选择: one row per delivery method with a check box; only the row at selectedMode (a list
 * position, 0 at first) is checked.
 */
public class SendAdapter extends InterAdapter<PrepareResponseBean.DataBean.DeliveryListBean> {
    /**
     * Starts at 0, so the first method is preselected. It is a position in datas, not an id, and
     * an empty list leaves no row checked.
     */
    int selectedMode = 0;

    public SendAdapter(Context context, List<PrepareResponseBean.DataBean.DeliveryListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_mode, parent, false);
        }
        TextView tvSend = ViewUtils.getView(convertView, R.id.tv_send_name);
        CheckBox checkBox = ViewUtils.getView(convertView, R.id.checkbox_send);

        String name = datas.get(position).getName();
        tvSend.setText(name == null ? "" : name);
        // Set on every bind, including to false, so a recycled row drops an old check.
        checkBox.setChecked(selectedMode == position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is final, so each row's listener selects the row it was bound for.
                setSelectedMode(position);
            }
        });
        return convertView;
    }

    /**
     * Callers map this position back to datas to get the chosen method.
     */
    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
        // Rebinding every row is what clears the previously checked box.
        notifyDataSetChanged();
    }
}
