package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.SendTraceBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * Tracking steps of one shipment, newest first as the server sends them: each row is a step's
 * description and time on a time line. The newest step is drawn in the dark colour and with a
 * filled dot, the older ones in grey.
 */
public class SendTraceAdapter extends BaseAdapter {
    Context context;
    ListView listView;
    List<SendTraceBean.TraceBean> list;

    public SendTraceAdapter(Context context, ListView listView, List<SendTraceBean.TraceBean> list) {
        this.context = context;
        this.listView = listView;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SendTraceBean.TraceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_trace, parent, false);
        }
        SendTraceBean.TraceBean bean = list.get(position);
        TextView tvDesc = ViewUtils.getView(convertView, R.id.tv_trace_desc);
        TextView tvTime = ViewUtils.getView(convertView, R.id.tv_trace_time);
        View dot = ViewUtils.getView(convertView, R.id.v_trace_dot);
        View lineTop = ViewUtils.getView(convertView, R.id.v_trace_line_top);

        tvDesc.setText(bean.desc);
        tvTime.setText(bean.time);
        boolean newest = position == 0;
        int color = context.getResources().getColor(newest ? R.color.black_deep : R.color.text_grey);
        tvDesc.setTextColor(color);
        tvTime.setTextColor(color);
        dot.setBackgroundResource(newest ? R.drawable.shape_circle_black : R.drawable.shape_circle_grey);
        // The line above the dot joins it to the previous step, so the first row has none.
        lineTop.setVisibility(newest ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
