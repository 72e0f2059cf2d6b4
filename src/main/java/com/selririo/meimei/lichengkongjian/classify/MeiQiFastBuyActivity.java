/*
 * Loads a product category list and shows it as tabs over a ViewPager: the H5 entry comes first,
 * then one tab for each category. initView starts the category request, which asks for the parent
 * id taken from the global request bean, or 2000 when that bean or its data is null. On success
 * the tab titles are filled, the indicator is set up, and a Handler message builds the fragments
 * in the same order as the titles before the pager adapter is attached. If the intent gave a
 * cate_id, that category's tab is selected. Back returns to the first tab before it finishes the
 * activity.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.httputil.EntryPageName;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.CusSimplePagerTitleView;
import com.selririo.meimei.lichengkongjian.customview.MyTriangularPagerIndicator;
import com.selririo.network.filter.CategoryListRequestFilter;
import com.selririo.network.responsebean.MqFastBuyCategoryResponseBean;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MeiQiFastBuyActivity extends InterActivity {
    /**
     * The tab titles; their number is the adapter's page count, so they must line up one for one
     * with fragments.
     */
    private List<String> mTitles;
    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    private PagerAdapter adapter;
    List<Fragment> fragments;
    @InjectView(R.id.rootView)
    ViewGroup rootView;
    /**
     * Set in the category callback; read later by the handler and by changeFragment.
     */
    MqFastBuyCategoryResponseBean.DataBean data;
    /**
     * Category id from the intent extra "cate_id"; when it is set, the pager opens on that
     * category.
     */
    String cateId;
    @Override
    protected void initView() {
        // Must come before initCateId, because the request uses rootView and its callback uses the
        // injected views.
        ButterKnife.inject(this);
        mTitles=new ArrayList<>();
        adapter = new PagerAdapter(getSupportFragmentManager());
        fragments=new ArrayList<>();
        initCateId();
    }
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CusSimplePagerTitleView simplePagerTitleView = new CusSimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitles.get(index));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab index and page index are the same, since titles and fragments are
                        // built in the same order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {

                MyTriangularPagerIndicator indicator = new MyTriangularPagerIndicator(context);
                indicator.setLineColor(Color.BLACK);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps up to 5 pages on each side of the current one alive, so nearby category lists are
        // not rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // cateId is read here, before message 1 is handled, so changeFragment can use it.
        cateId = getIntent().getStringExtra("cate_id");

    }
    public void changeFragment(String cateId){
        int pos=0;
        // Looks up the category by its string id. For example, with ids 5, 7 and 9 and cateId "7",
        // pos is 1.
        for (int i=0;i<data.getCate_list().size();i++){
            if (cateId.equals(""+data.getCate_list().get(i).getId())){
                pos=i;
                break;
            }
        }
        // Adds 1 to skip the H5 page at index 0; an unknown id leaves pos at 0 and selects the
        // first category page.
        mViewPager.setCurrentItem(pos+1);
    }
    /**
     * Message 1 is sent only after data and mTitles are filled, so data is not null here.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MqFastBuyCategoryResponseBean.DataBean.H5Bean h5 = data.getH5();
                    MeiQiWebFragment fragment =new MeiQiWebFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("url",h5.getUrl());
                    fragment.setArguments(bundle);
                    // The web fragment goes first, to match the H5 title at index 0 in mTitles.
                    fragments.add(fragment);
                    for (int i = 0; i<data.getCate_list().size(); i++){
                        MQFastBuyFragment fragment1 = new MQFastBuyFragment();
                        Bundle bundle1=new Bundle();
                        bundle1.putString("id",data.getCate_list().get(i).getId());
                        fragment1.setArguments(bundle1);
                        fragments.add(fragment1);
                    }
                    // The adapter is attached only once fragments holds every page that mTitles
                    // counts.
                    mViewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(cateId)){
                        changeFragment(cateId);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    @OnClick(R.id.iv_back)
    public void back(){
        // Back from the first page closes the activity, and from any other page returns to the
        // first.
        if (mViewPager.getCurrentItem()==0){
            finish();
        }else {
            mViewPager.setCurrentItem(0);
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //判断按下的键是否为返回键
                if (mViewPager.getCurrentItem()==0){
                    finish();
                }else {
                    mViewPager.setCurrentItem(0);
                }
                // Returning true stops the default back handling from also finishing the activity.
                return true;//消费掉事件
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem reads fragments while getCount reads mTitles, so the two lists must be the
            // same length.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            // Removes a message 1 that is still queued, so it is not handled after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initCateId() {
        int pId;
        int zgCateId;
        if (EntryPageName.globalRequestBean == null){
            // 2000 is the parent id used when there is no global bean or it has no data.
            zgCateId=2000;
        }else if (EntryPageName.globalRequestBean.getData()==null){
            zgCateId=2000;
        }else {
            zgCateId=EntryPageName.globalRequestBean.getData().getZg_cate_id();
        }
        pId = zgCateId;

        if (TextUtils.isEmpty(pId + "")) {
            pId = 2000;
        }
        CategoryListRequestFilter filter = new CategoryListRequestFilter(activity);
        filter.requestBean.pid = pId + "";
        filter.offerErrorParams(rootView);
        filter.isTransparence=true;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<MqFastBuyCategoryResponseBean>() {
            @Override
            public void onSuccess(MqFastBuyCategoryResponseBean bean) {
                if (bean != null) {
                    data=bean.getData();
                    // The H5 entry's name becomes the first title, ahead of the categories.
                    String name = data.getH5().getName();
                    mTitles.add(name);
                    for (int i = 0; i<data.getCate_list().size(); i++){
                        mTitles.add(data.getCate_list().get(i).getName());
                    }
                    initMagicIndicator();//必须实在mTitles添加完之后
                    magicIndicator.setVisibility(View.VISIBLE);
                    Message msg = new Message();
                    msg.what = 1;
                    // The fragments are built when the Handler takes this message from its queue,
                    // after the indicator is set up.
                    handler.sendMessage(msg);
                } else {
                    // A null bean only shows a toast; no tabs or pages are built.
                    ToastUtils.showToast("数据类型错误");
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int i) {

            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_meiqifastbuy;
    }
}
