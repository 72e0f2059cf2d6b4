/*
 * Shows one category's sub-list: the category response and the chosen category index come in
 * through arguments, or through saved state after recreation, and initView builds a
 * ClassifyAdapter over that entry's list.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.Adapter.ClassifyAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.CategoryListResponseBean;
import com.selririo.utils.ViewUtils;

/**
 * Function：分类fragment
 */

public class ClassifyUiFragment extends InterFragment {

    ListView list_classify;

    ClassifyAdapter adapter;

    CategoryListResponseBean result;
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments so a recreated fragment keeps the same data; the first
        // creation needs arguments holding both keys.
        if (savedInstanceState != null) {
            result = savedInstanceState.getParcelable("data");
            index = savedInstanceState.getInt("index");
        } else {
            result = getArguments().getParcelable("data");
            index = getArguments().getInt("index");
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("data", result);
        outState.putInt("index", index);
    }

    @Override
    protected void initView() {
        list_classify = ViewUtils.getView(view, R.id.list_classify);
        // index must lie within result.getData(); for index 2 the third category's list fills the
        // ListView.
        adapter = new ClassifyAdapter(context, result.getData().get(index).getList(), list_classify);
        list_classify.setAdapter(adapter);

    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_classifyui;
    }

}
