/*
 * Adapts the list of capital-letter groups, each with its brand children, to an expandable list.
 * Group and child ids are plain positions. The highlight of a child row depends on three things:
 * the owning BladeListView being in selection mode, the stored brand id, and the child's own id.
 * Setting the id does not redraw anything, so the caller must call notifyDataSetChanged afterwards
 * for rows to show the new selection.
 */
package com.selririo.meimei.lichengkongjian.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.responsebean.BrandListResponseBean;
import com.selririo.utils.ViewUtils;
import com.selririo.widget.BladeListView;

import java.util.List;

/**
 * Brand list of BladeListView: one group per capital letter, its brands as children. In the
 * list's selection mode the brand whose id was last set with setBrandId is drawn highlighted.
 */
public class BrandAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Held by reference rather than copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    List<BrandListResponseBean.DataBean> datas;
    /**
     * May be null, in which case no row is ever drawn as selected.
     */
    BladeListView bladeListView;
    /**
     * Null means no brand is selected; it is compared with equals against each child's id.
     */
    String brandId;

    public BrandAdapter(Context context, List<BrandListResponseBean.DataBean> datas, BladeListView bladeListView) {
        this.context = context;
        this.datas = datas;
        this.bladeListView = bladeListView;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null brand list counts as having no children rather than failing.
        return datas.get(groupPosition).getList() == null ? 0 : datas.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across changes to the data.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_group, parent, false);
        }
        TextView tvGroup = ViewUtils.getView(convertView, R.id.tv_group);
        tvGroup.setText(datas.get(groupPosition).getCapital());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_child, parent, false);
        }
        TextView tvChild = ViewUtils.getView(convertView, R.id.tv_child);
        ImageView ivCheck = ViewUtils.getView(convertView, R.id.iv_check);
        String id = datas.get(groupPosition).getList().get(childPosition).getId();
        tvChild.setText(datas.get(groupPosition).getList().get(childPosition).getBrand_name());

        // All three conditions must hold. For example, with the list in selection mode and brandId
        // "8", only children whose id equals "8" are highlighted; with the mode off, no child is.
        boolean selected = bladeListView != null && bladeListView.isSelect()
                && brandId != null && brandId.equals(id);
        // Text color, selected state and check mark are all set on every bind, so a recycled row
        // never keeps an earlier highlight.
        tvChild.setSelected(selected);
        tvChild.setTextColor(context.getResources().getColor(selected ? R.color.text_red : R.color.text_01));
        ivCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the list never reports child clicks.
        return true;
    }
}
