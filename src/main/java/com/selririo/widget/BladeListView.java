/*
 * Shows brand groups in an ExpandableListView with a BladeView letter bar beside it. setDatas
 * replaces the contents of datas in place, the same list handed to BrandAdapter. It then expands
 * every group and rebuilds the letter-to-group index that the bar uses to jump. A child click
 * looks the brand up by group and child position in datas. When isSelect is on it also marks that
 * brand in the adapter, and it reports the brand's id and name to ChildClickedListener.
 */
package com.selririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandAdapter;
import com.selririo.network.responsebean.BrandListResponseBean;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 带首字母索引栏的可展开列表
 */
public class BladeListView extends RelativeLayout {
    ExpandableListView list_brand;
    BladeView blade_brand;

    List<BrandListResponseBean.DataBean> datas = new ArrayList<>();

    public BrandAdapter adapter;

    /**
     * 子项点击回调接口
     */
    public interface ChildClickedListener {
        void childClicked(String id, String childName);
    }

    /**
     * Maps each capital letter to a group index; with duplicate letters the later group wins.
     */
    HashMap<String, Integer> section = new HashMap<>();

    /**
     * Letters in group order for the bar, with duplicates kept.
     */
    ArrayList<String> sectionFirst = new ArrayList<>();

    public ChildClickedListener childClickedListener;

    public BladeListView(Context context) {
        this(context, null);
    }

    public BladeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BladeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.widget_blade_listview, this);
        initView();
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When true, a child click also records the brand id in the adapter and redraws the list.
     */
    private boolean isSelect;

    /**
     * 初始化
     */
    private void initView() {
        list_brand = (ExpandableListView) ViewUtils.getView(this, R.id.list_brand);
        blade_brand = (BladeView) ViewUtils.getView(this, R.id.blade_brand);
        // The adapter gets datas itself, so later updates go through clear and addAll instead of a
        // new list.
        adapter = new BrandAdapter(getContext(), datas, this);
        list_brand.setAdapter(adapter);
        list_brand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (isSelect) {
                    String brandId = datas.get(groupPosition).getList().get(childPosition).getId();
                    adapter.setBrandId(brandId);
                    adapter.notifyDataSetChanged();
                }
                if (list_brand != null && childClickedListener != null) {
                    TextView tv_child = (TextView) v.findViewById(R.id.tv_child);
                    childClickedListener.childClicked(datas.get(groupPosition).getList().get(childPosition).getId(),
                            datas.get(groupPosition).getList().get(childPosition).getBrand_name());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

    }

    /**
     * 设置数据集
     *
     * @param beanDatas 数据集
     */
    public void setDatas(List<BrandListResponseBean.DataBean> beanDatas) {
        datas.clear();
        // beanDatas must be non-null.
        datas.addAll(beanDatas);
        adapter.notifyDataSetChanged();
        //展开列表
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Expansion runs after notifyDataSetChanged, so the group count already reflects the
            // new data.
            list_brand.expandGroup(i);
        }

        //建立索引栏的区段
        section.clear();
        sectionFirst.clear();
        for (int i = 0; i < beanDatas.size(); i++) {
            // For groups with capitals A, B, B the map ends as A to 0 and B to 2, and the bar
            // receives A, B, B.
            section.put(beanDatas.get(i).getCapital(), i);
            // section and sectionFirst are cleared above, so calling setDatas again starts fresh.
            sectionFirst.add(beanDatas.get(i).getCapital());
        }
        if (blade_brand != null) {
            blade_brand.setSection(sectionFirst);
            blade_brand.setOnItemClickListener(new BladeView.OnItemClickListener() {
                @Override
                public void onItemClick(String s) {
                    // The tapped letter is looked up in section, and that group is selected so the
                    // list moves to it.
                    Integer position = section.get(s);
                    if (list_brand != null) {
                        list_brand.setSelectedGroup(position);
                    }
                }
            });
        }
    }

    /**
     * 设置选项的点击事件
     *
     * @param childClickedListener 回调
     */
    public void setChildClickedListener(ChildClickedListener childClickedListener) {
        this.childClickedListener = childClickedListener;
    }

}
