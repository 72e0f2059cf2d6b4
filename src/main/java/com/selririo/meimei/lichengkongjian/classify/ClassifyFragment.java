/*
 * Loads the top-level category list once and shows one ClassifyUiFragment page per category in a
 * ViewPager, with the Indicator showing the category names as tab titles. Each page gets the whole
 * response plus its own index, and a failed request leaves the pager empty.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterFragment;
import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.CategoryListRequestFilter;
import com.selririo.network.responsebean.CategoryListResponseBean;
import com.selririo.utils.DimonsUtil;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends InterFragment {


    @Override
    protected int initResourceID() {
        return R.layout.fragment_classify;
    }

    Indicator indicator_v;
    ViewPager vp;

    @Override
    protected void initView() {
        indicator_v = (Indicator) ViewUtils.getView(view, R.id.indicator_v);
        vp = (ViewPager) ViewUtils.getView(view, R.id.container);
        // The x3 dimension is already in pixels and is used directly as the bar height.
        indicator_v.setBottomHeight(getResources().getDimensionPixelSize(R.dimen.x3));
        // The x75 dimension is also passed in pixels, as the indicator's expand length.
        indicator_v.setExpandLength(getResources().getDimensionPixelSize(R.dimen.x75));

    }

    @Override
    protected void initInfo() {
        super.initInfo();
        // The host activity must be a BaseParentActivity for this cast; the failure callback does
        // nothing.
        new CategoryListRequestFilter((BaseParentActivity)getActivity()).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CategoryListResponseBean>() {
            @Override
            public void onSuccess(CategoryListResponseBean responseBean) {
                initCategoryList(responseBean);
            }

            @Override
            public void onFailed(View view, RequestError requestError, int code) {

            }
        });
    }


    /**
     * The response and its data must be non-null. With three categories, three titles and three
     * pages are built, holding indexes 0, 1 and 2 and the same parcelled bean.
     */
    private void initCategoryList(CategoryListResponseBean responseBean) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < responseBean.getData().size(); i++) {
            titles.add(responseBean.getData().get(i).getName());
            ClassifyUiFragment fragment = new ClassifyUiFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", responseBean);
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        indicator_v.setTitles(titles);
        // The child fragment manager is used because the pages live inside this fragment.
        ViewPagerFragmentAdapter viewPagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(viewPagerAdapter);
        // Binds the indicator to the pager and starts on the first category.
        indicator_v.setmViewPager(vp, 0);
    }
}
