/*
 * Lets the user pick one coupon and hands the choice back to the hosting activity. initView binds
 * a list with pulling turned off to an adapter over the shared datas list and keeps the host as a
 * DiscountCouponSelectActivity. initInfo then requests the "prepare" data, fills datas and
 * refreshes the adapter. A tap puts the chosen coupon's id and money into a result intent and
 * finishes the host.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.N4NoParamsRequestFilter;
import com.selririo.network.responsebean.PrepareResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponSelectFragment extends InterFragment implements AdapterView.OnItemClickListener {
    PullToRefreshListView list_coupon;

    DiscountCouponAdapter adapter;

    /**
     * Shared with the adapter by reference, so changes here only show after notifyDataSetChanged.
     */
    List<PrepareResponseBean.DataBean.CouponListBean> datas = new ArrayList<>();

    DiscountCouponSelectActivity activity;

    @Override
    protected void initView() {
        list_coupon = (PullToRefreshListView) ViewUtils.getView(view, R.id.list_coupon);
        adapter = new DiscountCouponAdapter(context, datas);
        list_coupon.setAdapter(adapter);
        // Mode DISABLED turns off both pull gestures, so the list is filled only once, by
        // initInfo.
        list_coupon.setMode(PullToRefreshBase.Mode.DISABLED);
        list_coupon.setOnItemClickListener(this);
        // The cast fails unless the host is a DiscountCouponSelectActivity; initInfo reads
        // orderType and orderId from it, so initView must run first.
        activity = (DiscountCouponSelectActivity) getActivity();
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        final N4NoParamsRequestFilter filter = new N4NoParamsRequestFilter((BaseParentActivity) getActivity(), "prepare");

        // The order id is added only when orderType is 2; otherwise the request goes out without
        // one.
        if (activity.orderType == 2) {
            filter.requestBean.order_id = activity.orderId;
        }
        // Hands the filter the fragment's root view for its error display.
        filter.offerErrorParams((ViewGroup) view);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<PrepareResponseBean>() {
            @Override
            public void onSuccess(PrepareResponseBean bean) {
                // Results are appended rather than replacing the list, so a second call of
                // initInfo would show every coupon twice. An answer without data shows the no-data
                // layout.
                if (bean.getData() != null)
                    datas.addAll(bean.getData().getCoupon_list());
                if (datas != null && datas.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    filter.AddNoDataUI();
                }
            }

            @Override
            public void onFailed(View view, RequestError e, int errorCode) {
                ToastUtils.showToast(e.mess);
            }
        });
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_discount_coupon;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent();
        // The position counts the list's header row, so the first coupon arrives as position 1 and
        // reads datas index 0.
        intent.putExtra("id",datas.get(position-1).getId());
        intent.putExtra("price",datas.get(position-1).getMoney());
        // The host's caller gets result code 200 with the id and price extras, and finish returns
        // control to it at once.
        getActivity().setResult(200, intent);
        getActivity().finish();
    }
}
