/*
 * Binds a caller-owned list of refund orders to rows. Each row has a header with the order number,
 * state and total, and a nested LinearLayout of inflated goods lines. getView reuses the outer row
 * but builds the inner goods lines anew on every bind.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.RefundListBean;
import com.selririo.utils.ViewUtils;
import com.selririo.utils.XUtils;

import java.util.List;

/**
 * Refund list: one row per refunded order with its number, refund state and total, and one line
 * per goods item of the order. The list is the caller's (filled by its pull-to-refresh helper);
 * row taps are handled by the list's item click listener.
 */
public class RefundListAdapter extends BaseAdapter {
    PullToRefreshListView listView;
    List<RefundListBean> item;
    Context context;

    public RefundListAdapter(PullToRefreshListView listView, List<RefundListBean> item, Context context) {
        this.listView = listView;
        this.item = item;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return item.size();
    }

    @Override
    public RefundListBean getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One inflater serves both the row and each goods line below.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_refund_list, parent, false);
        }
        RefundListBean bean = item.get(position);
        TextView tvOrder = ViewUtils.getView(convertView, R.id.tv_refund_order);
        TextView tvState = ViewUtils.getView(convertView, R.id.tv_refund_state);
        TextView tvPrice = ViewUtils.getView(convertView, R.id.tv_refund_price);
        LinearLayout llGoods = ViewUtils.getView(convertView, R.id.ll_refund_goods);

        // A missing order id or total leaves just the label, such as "订单号: " with nothing after
        // it.
        tvOrder.setText("订单号: " + (bean.orderId == null ? "" : bean.orderId));
        tvState.setText(bean.orderState == null ? "" : bean.orderState);
        tvPrice.setText("合计: ¥ " + (bean.allShopPrice == null ? "" : bean.allShopPrice));

        // The goods lines are rebuilt on every bind, since a recycled row may hold another
        // order's goods.
        llGoods.removeAllViews();
        // itemBeenList must be non-null; an empty list leaves the goods area empty. The goods
        // titles are set as they are, while price and count show null as empty text.
        for (RefundListBean.ItemBean goods : bean.itemBeenList) {
            // Inflated against llGoods with attach set to false, so its layout parameters come
            // from the container while addView below does the attaching.
            View line = inflater.inflate(R.layout.item_refund_goods, llGoods, false);
            ImageView ivGoods = ViewUtils.getView(line, R.id.iv_goods);
            ((TextView) ViewUtils.getView(line, R.id.tv_first_title)).setText(goods.firstTitle);
            ((TextView) ViewUtils.getView(line, R.id.tv_second_title)).setText(goods.secondTitle);
            ((TextView) ViewUtils.getView(line, R.id.tv_shop_price)).setText("¥ " + (goods.shopPrice == null ? "" : goods.shopPrice));
            ((TextView) ViewUtils.getView(line, R.id.tv_shop_count)).setText("x" + (goods.shopCount == null ? "" : goods.shopCount));
            // Each line is freshly inflated, so without an image URL the view keeps the layout's
            // own image rather than one from an earlier order.
            if (!ViewUtils.isEmpty(goods.imgUrl)) {
                XUtils.image(ivGoods, goods.imgUrl);
            }
            llGoods.addView(line);
        }
        return convertView;
    }
}
