/*
 * Fills coupon rows from a list of CouponListBean. The index chosen at construction sets the look
 * of every row. 0 gives the unused-ticket background with a light red name, and any other value
 * gives the overdue background with a white name. Each text field is blanked first and then set
 * only when the bean's value is non-empty. Money, minimum price and the validity dates are
 * reformatted for display.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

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
import com.selririo.network.responsebean.MyCouponResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * 使用优惠券
 */
public class AllDiscountCouponAdapter extends InterAdapter<MyCouponResponseBean.CouponListBean> {
    /**
     * Style switch for all rows; the two-argument constructor leaves it at 0.
     */
    int index = 0;

    public AllDiscountCouponAdapter(Context context, List<MyCouponResponseBean.CouponListBean> datas, int index) {
        super(context, datas);
        this.index = index;
    }

    public AllDiscountCouponAdapter(Context context, List<MyCouponResponseBean.CouponListBean> datas) {
        this(context, datas, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_coupon, parent, false);
        }

        TextView tv_name = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_name);       //优惠券名称
        TextView tv_number = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_number);   //优惠券金额
        TextView tv_type = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_type);       //促销方式
        TextView tv_description = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_description);  //使用说明
        TextView tv_time = (TextView) ViewUtils.ViewHolder.get(convertView, R.id.tv_time);       //有效期


        if (index == 0) {
            ViewUtils.ViewHolder.get(convertView, R.id.rootView).setBackgroundResource(R.drawable.ticket_unused);
            tv_name.setTextColor(context.getResources().getColor(R.color.text_ffdede));
        } else {
            ViewUtils.ViewHolder.get(convertView, R.id.rootView).setBackgroundResource(R.drawable.ticket_overdue);
            tv_name.setTextColor(context.getResources().getColor(R.color.text_white));
        }

        MyCouponResponseBean.CouponListBean couponListBean = datas.get(position);
        // Fields are cleared first, so a recycled row does not keep text from an earlier coupon.
        tv_name.setText("");
        tv_number.setText("");
        tv_type.setText("");
        tv_description.setText("");
        tv_time.setText("");
        if (!ViewUtils.isEmpty(couponListBean.getName())) {
            tv_name.setText(couponListBean.getName());
        }
        if (!ViewUtils.isEmpty(couponListBean.getMoney())) {
            // The money string is parsed as a double and printed back, so "5" shows as "¥5.0"; a
            // value that is not a number throws NumberFormatException.
            SpannableString spannableString = new SpannableString("¥" + Double.parseDouble(couponListBean.getMoney()));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
            // The span 0..1 covers only the "¥" sign and sets it to 17, which is in dip because
            // the second argument is true.
            spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_number.setText(spannableString);
        }
        if (!ViewUtils.isEmpty(couponListBean.getRemark())) {
            tv_type.setText(couponListBean.getRemark());
        }
        if (!ViewUtils.isEmpty(couponListBean.getMin_price())) {
            // The value is parsed and divided by one, so a minimum of "100" reads "满100.0元可用".
            tv_description.setText("满" + Double.parseDouble(couponListBean.getMin_price()) / 1 + "元可用");
        }

        // Both dates must be present; each is converted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd"
        // and the two are joined with a dash.
        if (!ViewUtils.isEmpty(couponListBean.getUse_start_date()) && !ViewUtils.isEmpty(couponListBean.getUse_end_date())) {
            String start = DateUtils.changeDateStyle(couponListBean.getUse_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            String end = DateUtils.changeDateStyle(couponListBean.getUse_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            // If either conversion returns empty, the validity line stays blank from the reset
            // above.
            if (!ViewUtils.isEmpty(start) && !ViewUtils.isEmpty(end))
                tv_time.setText(start + "-" + end);
        }

        return convertView;
    }
}
