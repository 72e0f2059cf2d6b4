/*
 * Builds a tabbed new-product screen from the global request bean: each new_add entry whose type
 * is "0" becomes one tab title and one NewpoductListFragment carrying that entry's id. The
 * indicator and pager adapter are attached only when at least one such entry exists. The first
 * tab's labels are loaded at start, and each page change loads the labels for the selected tab's
 * id through initLabel. initLabel shows them in a flow layout, or hides the label area when there
 * are none or the request fails.
 */
package com.selririo.meimei.lichengkongjian.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.requestbean.GlobalRequestBean;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.inter.InterActivity;
import com.selririo.inter.ViewPagerFragmentAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.LabelFlowLayout;
import com.selririo.network.filter.NewProductListRequestFilter;
import com.selririo.network.responsebean.NewProductListResponseBean;
import com.selririo.utils.AppUtils;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

public class NewProductActivity extends InterActivity {
    /**
     * 滑动主界面
     */
    ViewPager vp_fashion;

    ArrayList<Fragment> fragments;

    private Indicator mIndicator;

    /**
     * Ends up holding the id of the last entry with type "0"; the tabs read their ids from
     * fragment arguments instead.
     */
    String id;

    FrameLayout fr_label;
    LabelFlowLayout ll_labels;

    /**
     * Labels from the latest successful label response, read by addLabel.
     */
    List<String> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vp_fashion = ViewUtils.getView(activity, R.id.vp_new_product);
        mIndicator = ViewUtils.getView(activity, R.id.indicator_v);
        fr_label = ViewUtils.getView(this,R.id.fr_label);
        ll_labels = ViewUtils.getView(this,R.id.ll_labels);
        fragments = new ArrayList<>();
        ViewUtils.getView(activity,R.id.iv_back).setOnClickListener(this);
        List<String> strings = new ArrayList<>();
        // Entries of any other type are skipped, so titles and fragments stay index-aligned; types
        // 0, 1, 0 give two tabs.
        if (EntryPageName.globalRequestBean.getData().getRecommend().getNew_add() != null)
        for (GlobalRequestBean.DataBean.RecommendBean.NewAddBean newAddBean : EntryPageName.globalRequestBean.getData().getRecommend().getNew_add()) {
            if (TextUtils.equals(newAddBean.getType(), "0")) {
                strings.add(newAddBean.getName());
                Fragment fragment = new NewpoductListFragment();
                Bundle bundle = new Bundle();
                 id = newAddBean.getId();
                bundle.putString("id", newAddBean.getId());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

        }

        if (strings.size() > 0) {
            mIndicator.setTitles(strings);
            mIndicator.setVisibility(View.VISIBLE);
            vp_fashion.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
            // Starts the indicator on page 0.
            mIndicator.setmViewPager(vp_fashion, 0);
        }
        vp_fashion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index is used on the fragments list, whose arguments hold the id of
                // the filtered entry shown on that tab.
                String id = fragments.get(i).getArguments().getString("id");
                initLabel(id);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener only reacts to page changes, so the first tab's labels are requested here
        // directly.
        if (fragments.size() > 0)
        initLabel(fragments.get(0).getArguments().getString("id"));
    }

    /**
     * Sends the recommend id with the app's version code as a string; a non-empty label list shows
     * the labels, while an empty, null or failed response hides fr_label.
     */
    public void initLabel(String id) {
        LogUtils.e("initLabel", "是执行了的");
        NewProductListRequestFilter filter = new NewProductListRequestFilter(activity);
        filter.requestBean.recommend_id = id;
        filter.requestBean.version = AppUtils.getVersionCode(this) + "";
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<NewProductListResponseBean>() {
            @Override
            public void onSuccess(NewProductListResponseBean responseBean) {
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().getLabels() != null && responseBean.getData().getLabels().size() > 0) {
                    labels = responseBean.getData().getLabels();
                    addLabel();
                } else {
                    fr_label.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(View layout, RequestError error, int errorType) {
                fr_label.setVisibility(View.GONE);
            }
        });

    }
    private void addLabel(){
        fr_label.setVisibility(View.VISIBLE);
        // Old labels are removed first, so a tab change replaces the list rather than extending
        // it.
        if (ll_labels.getChildCount()>0)
        ll_labels.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // Each label gets its own item_tag view, inflated against ll_labels without attaching
            // and then added once.
            View view =LayoutInflater.from(this).inflate(R.layout.item_tag,ll_labels,false);

            TextView textView = view.findViewById(R.id.tv_tag);
            textView.setText(labels.get(i));
            ll_labels.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen after the base class has handled the click.
        if (v.getId()==R.id.iv_back)finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_new_product;
    }
}
