/*
 * Shows the user's viewed goods in a grid and opens the matching detail screen when one is tapped.
 * initView finds the grid. initInfo requests the history with the method name myHistory and no
 * parameters. The success callback keeps the list in datas and builds the adapter from that same
 * list, so datas and the grid always match. initEvent wires the back button and item clicks.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.HistoryGoodsAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.network.filter.N1NoParamsRequestFilter;
import com.selririo.network.responsebean.HistoryGoodsResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.List;

/**
 * 浏览记录
 */
public class BrowsingHistoryActivity extends InterActivity implements AdapterView.OnItemClickListener {

    GridView grid_browsing;
    /**
     * Set only when a non-empty history arrives; grid positions index into it.
     */
    List<HistoryGoodsResponseBean.DataBean> datas;

    @Override
    protected void initView() {

        grid_browsing = (GridView) ViewUtils.getView(activity, R.id.grid_browsing);
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        new N1NoParamsRequestFilter(activity, "myHistory").sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<HistoryGoodsResponseBean>() {
            @Override
            public void onSuccess(HistoryGoodsResponseBean bean) {
                // A null bean, null data or an empty list leaves the grid without an adapter and
                // only logs, so there are no items to tap.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    datas = bean.getData();
                    grid_browsing.setAdapter(new HistoryGoodsAdapter(context, bean.getData()));
                } else {
                    LogUtils.e("记录为空", "123");
                }
            }
            @Override
            public void onFailed(View v, RequestError e, int errorCode) {
            }
        });

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        grid_browsing.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items with is_zg equal to "1" open FastGoodsDetailActivity with the id under the extra
        // key id. Every other value opens ProductInfoActivity with it under goods_id, so the two
        // screens read the same id from different keys.
        if (datas.get(position).getIs_zg().equals("1")) {
            //急速购商品
            Intent intent = new Intent(activity, FastGoodsDetailActivity.class);
            intent.putExtra("id", datas.get(position).getId());
            startActivity(intent);

        } else {
            //正常下单
            Intent intent = new Intent(activity, ProductInfoActivity.class);
            intent.putExtra("goods_id", datas.get(position).getId());
            startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_browsing_history;
    }
}
