/*
 * Renders one coupon row per entry, choosing the ticket background and name colour by index: 0
 * gets the unused look, any other index the overdue look. Each of the five text fields is filled
 * from the matching coupon value through views found with ViewUtils.ViewHolder on the row.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranor.utils.DateUtils;
import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.PrepareResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

public class DiscountCouponAdapter extends InterAdapter<PrepareResponseBean.DataBean.CouponListBean> {
    int index = 0;

    public DiscountCouponAdapter(Context context, List<PrepareResponseBean.DataBean.CouponListBean> datas) {
        // Defaults index to 0, the unused style.
        this(context, datas, 0);
    }

    public DiscountCouponAdapter(Context context, List<PrepareResponseBean.DataBean.CouponListBean> datas, int index) {
        super(context, datas);
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; attachToRoot false leaves adding the row
        // to the ListView.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_coupon, parent, false);
        TextView tv_name = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_number = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_number);
        TextView tv_type = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_type);
        TextView tv_description = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_description);
        TextView tv_time = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_time);

        if (index == 0) {
            ViewUtils.ViewHolder.get(convertView, R.id.rootView).setBackgroundResource(R.drawable.ticket_unused);
            tv_name.setTextColor(context.getResources().getColor(R.color.text_ffdede));
        } else {
            ViewUtils.ViewHolder.get(convertView, R.id.rootView).setBackgroundResource(R.drawable.ticket_overdue);
            tv_name.setTextColor(context.getResources().getColor(R.color.text_white));
        }

        PrepareResponseBean.DataBean.CouponListBean data = datas.get(position);

        // Empty fields are cleared, so a recycled row does not keep an earlier coupon's text.
        tv_name.setText("");
        if (!ViewUtils.isEmpty(data.getName())) {
            tv_name.setText(data.getName());
        }
        tv_number.setText("");
        if (!ViewUtils.isEmpty(data.getMoney())) {
            // Money is parsed as a double before printing, so "10" shows as "¥10.0", and a
            // non-numeric value throws NumberFormatException. The span enlarges only character 0,
            // the yuan sign, to 17dip, dip because the flag is true.
            SpannableString spannableString = new SpannableString("¥" + Double.parseDouble(data.getMoney()));
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_number.setText(spannableString);
        }
        tv_type.setText("");
        if (!ViewUtils.isEmpty(data.getRemark())) {
            tv_type.setText(data.getRemark());
        }
        tv_description.setText("");
        if (!ViewUtils.isEmpty(data.getMin_price())) {
            // Dividing by 1 leaves the parsed value unchanged, so "100" prints as 满100.0元可用.
            tv_description.setText("满" + Double.parseDouble(data.getMin_price()) / 1 + "元可用");
        }
        tv_time.setText("");
        if (!ViewUtils.isEmpty(data.getUse_start_date()) && !ViewUtils.isEmpty(data.getUse_end_date())) {
            // Both dates are rewritten from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd; the range is shown
            // only if both exist and both convert to non-empty text, otherwise tv_time stays
            // empty.
            String time1 = DateUtils.changeDateStyle(data.getUse_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            String time2 = DateUtils.changeDateStyle(data.getUse_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            if (!ViewUtils.isEmpty(time1) && !ViewUtils.isEmpty(time2)) {
                tv_time.setText(time1 + "-" + time2);
            }
        }

        return convertView;
    }
}
