/*
 * Shows a list of options as checkable text cells and keeps the labels of the checked cells in
 * selectList. Each cell is a CheckableTextView built in code, sized from the x190 and y80
 * dimension resources, with centred 12dp text. On each bind its listener is replaced and its
 * checked state is restored from selectList, so recycled cells show the right state.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList;
    /**
     * Holds the labels of checked items without duplicates; setSelectList stores the caller's
     * list, so later checks change that list.
     */
    private List<String> selectList;

    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public ConditionAdapter(Context context) {
        mContext = context;
        selectList = new ArrayList<>();
    }

    public ConditionAdapter(List<T> list, Context context) {
        this.mList = list;
        this.mContext = context;
        selectList = new ArrayList<>();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        // Creates an empty list on first access so callers can add items before any list is set;
        // getCount reports 0 while mList is null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    public void setList(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int i) {
        // Casts each item to String; any other type throws ClassCastException.
        return (String) mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item has id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            CheckableTextView checkableTextView = new CheckableTextView(getContext());
            view = checkableTextView;
            checkableTextView.setLayoutParams(new AbsListView.LayoutParams(getContext().getResources().getDimensionPixelSize(R
                    .dimen.x190), getContext().getResources().getDimensionPixelSize(R.dimen.y80)));

            checkableTextView.setGravity(Gravity.CENTER);
            checkableTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        CheckableTextView checkableTextView = (CheckableTextView) view;
        // A new listener is set on each bind because a recycled cell would otherwise update the
        // position it was first built for.
        checkableTextView.setOnCheckedChangeListener(new CheckableTextView.OnCheckedChangeListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    if (!selectList.contains(getItem(position))) {
                        selectList.add(getItem(position));
                    }
                } else {
                    if (selectList.contains(getItem(position))) {
                        selectList.remove(getItem(position));
                    }
                }
            }
        });
        checkableTextView.setText(getItem(position));
        checkableTextView.setChecked(selectList.contains(getItem(position)));

        return view;
    }
}
