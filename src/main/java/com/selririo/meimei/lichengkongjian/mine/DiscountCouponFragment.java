/*
 * Shows one paged coupon list, filled by MyCouponRequestFilter with type index + 1 and a page
 * number. Pulling down reloads from page 0 and replaces the data; pulling up fetches the next page
 * and appends it. isOk blocks new pulls while a request is in flight, and refreshHandler ends the
 * refresh spinner after 3 seconds if no response has done so. The adapter shares datas, so filling
 * that list and calling notifyDataSetChanged is how rows change.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.Adapter.AllDiscountCouponAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.MyCouponRequestFilter;
import com.selririo.network.responsebean.MyCouponResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponFragment extends InterFragment implements AdapterView.OnItemClickListener {
    AllDiscountCouponAdapter adapter;
    PullToRefreshListView list_coupon;
    int type = 0;
    int index = 0;
    List<MyCouponResponseBean.CouponListBean> datas = new ArrayList<MyCouponResponseBean.CouponListBean>();
    //下拉刷新
    int pageNow = 0;
    //下拉刷新，防止重复请求
    boolean isOk = true;

    @Override
    protected int initResourceID() {
        return R.layout.fragment_discount_coupon;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Reads the Bundle that DiscountCouponActivity passes to setArguments; both keys fall back
        // to 0 when absent.
        type = getArguments().getInt("type", 0);
        index = getArguments().getInt("index", 0);
    }

    @Override
    protected void initView() {
        list_coupon = (PullToRefreshListView) ViewUtils.getView(view, R.id.list_coupon);
        adapter = new AllDiscountCouponAdapter(context, datas, index);
        list_coupon.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //下拉刷新
        list_coupon.setMode(PullToRefreshBase.Mode.BOTH);
        list_coupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) throws InterruptedException {
                // A pull while isOk is false does nothing: pageNow is left alone and no request is
                // sent.
                if (isOk) {
                    pageNow = 0;
                    initInfo();
                    refreshHandler.sendEmptyMessageDelayed(0, 3000);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isOk) {
                    // pageNow is raised before the request and lowered again by onFailed, so a
                    // failed page can be retried: from page 2, a pull asks for 3 and a failure
                    // returns pageNow to 2.
                    pageNow++;
                    initInfo();
                    refreshHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        });
        list_coupon.setOnItemClickListener(this);
    }

    Handler refreshHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // If the response already arrived, isOk is true and this message does nothing;
            // otherwise it stops the spinner and allows pulls again, even though the request may
            // still answer later.
            if (msg.what == 0) {
                if (!isOk) {
                    list_coupon.onRefreshComplete();
                    isOk = true;
                }
            }
        }

        ;
    };

    @Override
    protected void initInfo() {
        super.initInfo();
        // isOk goes false at the start of every load, including loads not started by a pull.
        isOk = false;
        final MyCouponRequestFilter filter = new MyCouponRequestFilter((BaseParentActivity) getActivity());
        // Index 0 asks for type 1, index 1 for type 2 and index 2 for type 3.
        filter.requestBean.type = String.valueOf(index + 1);
        filter.requestBean.pageNow = String.valueOf(pageNow);
        filter.offerErrorParams((ViewGroup) view);
        filter.isTransparence = true;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<MyCouponResponseBean>() {


            @Override
            public void onSuccess(MyCouponResponseBean response) {
                list_coupon.onRefreshComplete();
                isOk = true;
                // Page 0 replaces the list and later pages append to it; when the combined list is
                // empty, AddNoDataUI is shown after the adapter refresh.
                if (pageNow == 0) {
                    datas.clear();
                }
                datas.addAll(response.getData().getList());
                if (datas== null || datas.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    filter.AddNoDataUI();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(View errorView, RequestError error, int eventCode) {
                list_coupon.onRefreshComplete();
                isOk = true;
                // pageNow never drops below 0, so a failure on page 0 leaves it at 0.
                if (pageNow > 0) pageNow--;
                ToastUtils.showToast(error.mess);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type != 0 && index == 0) {
            return;
        }
    }
}
