/*
 * Shows the physical stores of one brand: a brand shop image above a list of stores. The brand id
 * comes from the "id" intent extra, or from the saved state after the activity is recreated, and
 * onSaveInstanceState writes it back under the same key. initView binds the views with
 * ButterKnife, wires the back button, and requests the store list filtered by brand. A successful
 * response fills the image and the list adapter.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.PhysicalStoreAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.PhysicalStoreListRequestFilter;
import com.selririo.network.responsebean.PhysicalStoreListResponseBean;
import com.selririo.utils.XUtils;
import com.selririo.widget.MyListView;

public class PhysicalStoreActivity extends InterActivity {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_verify)
    TextView mTvVerify;
    @InjectView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @InjectView(R.id.iv_store)
    ImageView mIvStore;
    @InjectView(R.id.mlv_stor)
    MyListView mMlvStor;
    @InjectView(R.id.activity_physical_store)
    LinearLayout mActivityPhysicalStore;

    private PhysicalStoreAdapter mAdapter;

    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // brandId is read before super.onCreate so it is already set for anything that runs during
        // the base class's creation. A recreated activity takes it from the saved Bundle rather
        // than the intent.
        if (savedInstanceState == null) {
            brandId = getIntent().getStringExtra("id");
        } else {
            brandId = savedInstanceState.getString("id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", brandId);
    }

    @Override
    protected void initView() {
        // Must run before mIvBack and the other injected fields are used, because they are null
        // until they are bound.
        ButterKnife.inject(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhysicalStoreActivity.this.finish();
            }
        });
        getData();
    }

    private void getData() {
        PhysicalStoreListRequestFilter filter = new PhysicalStoreListRequestFilter(this);
        // The brand filter is placed on the request bean before sending, so the server returns
        // only this brand's stores.
        filter.requestBean.brand_id = brandId;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<PhysicalStoreListResponseBean>() {
            @Override
            public void onSuccess(PhysicalStoreListResponseBean responseBean) {
                if (responseBean != null) {
                    getDataSuccess(responseBean.getData());
                }
            }

            @Override
            public void onFailed(View view, RequestError error, int type) {

            }
        });
    }

    private void getDataSuccess(final PhysicalStoreListResponseBean.DataBean data) {
        // A null data block leaves the image and the list empty. Otherwise the brand's shop
        // picture is loaded with FIT_CENTER scaling and the store list gets a new adapter.
        if (data != null) {

            XUtils.image(mIvStore, data.getBrand().getShop_pc(), XUtils.getImageOptionsBuilder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
            mAdapter = new PhysicalStoreAdapter(this, data.getStore());
            mMlvStor.setAdapter(mAdapter);
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_physical_store;
    }
}
