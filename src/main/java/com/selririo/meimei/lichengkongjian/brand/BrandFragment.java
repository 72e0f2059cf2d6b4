/*
 * Shows the brand list in a BladeListView and opens a brand's goods page when one is picked.
 * initInfo requests the "brandList" method and hands the returned data to blade_listview, which
 * initView set up. A clicked child opens BrandInfoActivity with its id and name, and the search
 * icon opens SearchActivity through this fragment's onClick.
 */
package com.selririo.meimei.lichengkongjian.brand;

import android.content.Intent;
import android.view.View;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.home.SearchActivity;
import com.selririo.network.filter.BrandListRequestFilter;
import com.selririo.network.responsebean.BrandListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.BladeListView;

import java.util.List;

public class BrandFragment extends InterFragment {
    BladeListView blade_listview;

    List<BrandListResponseBean.DataBean> datas;

    @Override
    protected void initView() {
        blade_listview = (BladeListView) ViewUtils.getView(view, R.id.blade_listview);
        blade_listview.setChildClickedListener(new BladeListView.ChildClickedListener() {
            @Override
            public void childClicked(String id, String name) {
                // The name and id go under the "name" and "brand_id" extras, which
                // BrandInfoActivity reads in initExtra to title the page and filter its goods.
                Intent intent = new Intent(getActivity(), BrandInfoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("brand_id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initInfo() {
        super.initInfo();
        BrandListRequestFilter brandListRequestFilter = new BrandListRequestFilter((BaseParentActivity) getActivity());
        brandListRequestFilter.requestBean.method = "brandList";//品牌分类
        brandListRequestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BrandListResponseBean>() {
            @Override
            public void onSuccess(BrandListResponseBean responseBean) {
                // A null response becomes an empty bean so the log call can run, and datas is only
                // replaced when getData is non-null, so otherwise the list keeps what it last
                // showed.
                if (responseBean == null) responseBean = new BrandListResponseBean();
                LogUtils.i(TAG, "brandList:" + responseBean.toString());
                if (responseBean.getData() != null) {
                    datas = responseBean.getData();
                    blade_listview.setDatas(datas);
                }
            }
            @Override
            public void onFailed(View hintLoadSite, RequestError error, int failedCode) {

            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The click is routed to this fragment's onClick, which matches the view id before
        // starting SearchActivity.
        ViewUtils.getView(view, R.id.iv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_brand;
    }
}
