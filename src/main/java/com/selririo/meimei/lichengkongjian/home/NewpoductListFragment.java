/*
 * Shows a two-column grid of products for one recommendation id, loaded with a single request and
 * no paging. The id comes from the fragment arguments under the key "id". The datas list is the
 * same instance the adapter displays: the success callback replaces its contents in place and
 * notifies the adapter, and item taps read from the same list by position.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.Adapter.NewProductListAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.SwipeRecyclerView;
import com.selririo.network.filter.NewProductListRequestFilter;
import com.selririo.network.responsebean.NewProductListResponseBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NewpoductListFragment extends InterFragment {
    SwipeRecyclerView mSwipeRecyclerView;
    NewProductListAdapter adapter;
    /**
     * This is the same list object the adapter holds, so it must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    List<NewProductListResponseBean.DataBean.GoodslistBean> datas;

    @Override
    protected int initResourceID() {
        return R.layout.fragment_new_product;
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) ViewUtils.getView(view, R.id.swipeRecyclerView);
        mSwipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(Color.RED);
        // Span count 2 places two products in each row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(manager);
        datas = new ArrayList<>();
        adapter = new NewProductListAdapter(datas, getActivity());
        mSwipeRecyclerView.setAdapter(adapter);
        // Pull to refresh and load more are both turned off, so initInfo is the only thing that
        // fills the grid.
        mSwipeRecyclerView.setRefreshEnable(false);
        mSwipeRecyclerView.setLoadMoreEnable(false);
        adapter.setmOnItemClickListener(new NewProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                // The position indexes datas, which is the list the adapter draws from. The tap
                // opens ProductInfoActivity with both the name and the goods_id.
                intent.putExtra("name", datas.get(position).getGoods_name()).putExtra("goods_id", datas.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        // This cast requires the host activity to be a BaseParentActivity; any other host throws
        // ClassCastException here.
        NewProductListRequestFilter filter = new NewProductListRequestFilter((BaseParentActivity) getActivity());
        // Requires arguments that carry the "id" key; without any arguments, getArguments()
        // returns null and this line throws.
        filter.requestBean.recommend_id = getArguments().getString("id");
        // The app's version code is sent as a decimal string, so a version code of 12 is sent as
        // "12".
        filter.requestBean.version = "" + AppUtils.getVersionCode(getActivity());
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<NewProductListResponseBean>() {
            @Override
            public void onSuccess(NewProductListResponseBean response) {
                // Clearing first means a repeated load replaces the grid's contents instead of
                // adding to them.
                datas.clear();
                datas.addAll(response.getData().getGoodslist());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(View view, RequestError serverError, int failedType) {
                ToastUtils.showToast(serverError.mess.toString());
            }
        });

    }
}
