/*
 * Shows fashion info as tabs backed by fragments. initView binds the views, reads the starting tab
 * from the "index" extra (default 0) and requests the list of titles. On success, displayViewPager
 * builds one fragment per title, gives them to the ViewPager and connects the Indicator at that
 * tab. The fields fragment, fragments and pageIndex keep state between passes of the loop and
 * between calls. A tap on the back button finishes the activity.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.classify.WebFragmentOther;
import com.selririo.network.filter.FashionTitleListRequestFilter;
import com.selririo.network.responsebean.FashionTitleListResponseBean;
import com.selririo.utils.WebUtils;
import com.selririo.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 时尚资讯列表
 */
public class FashionInfoActivity extends InterActivity {

    @InjectView(R.id.indicator_v)
    Indicator mIndicator;
    @InjectView(R.id.vp_fashion)
    ViewPager vp_fashion;

    Fragment fragment;
    ArrayList<Fragment> fragments;//fragment控件集合

    /**
     * Starting tab, taken from the "index" extra. It is passed unchanged to both setmViewPager and
     * setIndex.
     */
    int index = 0;
    /**
     * Position of the next fragment to build. displayViewPager uses it to choose the fragment
     * type.
     */
    int pageIndex = 0;

    @Override
    protected int initContentView() {
        return R.layout.activity_fashion_info;
    }

    @Override
    protected void initView() {
        // Injection must run before displayViewPager, because that method uses mIndicator and
        // vp_fashion.
        ButterKnife.inject(this);
        index = getIntent().getIntExtra("index", 0);
        fragments = new ArrayList<>();
        initTitleData();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Builds one fragment per title, chosen by its position: the first title gets a web page from
     * its link, the second a RecommendFragment, the third and any later title an
     * InformationFragment.
     */
    private void displayViewPager(FashionTitleListResponseBean responseBean) {
        // Titles are collected in the same order as the fragments, so tab i shows the name of
        // fragment i.
        List<String> fragmentName = new ArrayList<>();//fragment标题集合

        for (FashionTitleListResponseBean.DataBean dataBean : responseBean.getData()) {
            fragmentName.add(dataBean.getName());
            // Every fragment gets the title's name and id in its arguments. Only the web fragment
            // at position 0 also gets "url", for example three titles A, B, C give A a
            // WebFragmentOther with A's link.
            Bundle b = new Bundle();
            b.putString("title", dataBean.getName());
            b.putString("id", dataBean.getId());

            // pageIndex is never reset, so calling this a second time starts past 0 and creates
            // only InformationFragments.
            if (pageIndex == 0) {
                fragment = new WebFragmentOther();
                b.putString("url", dataBean.getLink());
            }
            if (pageIndex == 1) {
                fragment = new RecommendFragment();
            }
            if (pageIndex >= 2) {
                fragment = new InformationFragment();
            }

            fragment.setArguments(b);
            fragments.add(fragment);
            pageIndex++;
        }
        mIndicator.setTitles(fragmentName);
        // The indicator is made visible only when at least one title arrived. With an empty list
        // it keeps the visibility set in the layout.
        if (fragmentName.size() > 0) {
            mIndicator.setVisibility(View.VISIBLE);
        }
        vp_fashion.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        mIndicator.setmViewPager(vp_fashion, index);

        mIndicator.setIndex(index);
    }

    private void initTitleData() {
        FashionTitleListRequestFilter requestFilter = new FashionTitleListRequestFilter(this);
        requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<FashionTitleListResponseBean>() {
            @Override
            public void onSuccess(FashionTitleListResponseBean fashionTitleListResponseBean) {
                displayViewPager(fashionTitleListResponseBean);
            }

            // On failure no fragments are built, so the pager stays without an adapter.
            @Override
            public void onFailed(View view, RequestError requestError, int whichRequest) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebUtils.PayResume();
    }
}
