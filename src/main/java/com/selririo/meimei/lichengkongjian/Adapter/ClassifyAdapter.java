/*
 * Shows category rows as ExpendClassify views that open to list their sub-categories. select and
 * isExtend record which position is open, so a row rebuilt by getView comes back open or closed.
 * The extend listener updates them and closes any other open visible row. The shrink listener
 * clears isExtend only for the selected row. Picking a sub-category opens BrandInfoActivity with
 * the parent and child names and ids.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selririo.inter.InterAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.brand.BrandInfoActivity;
import com.selririo.network.responsebean.CategoryListResponseBean;
import com.selririo.widget.ExpendClassify;

import java.util.List;

/**
 * 分类
 */
public class ClassifyAdapter extends InterAdapter<CategoryListResponseBean.DataBean.ListBean> {

    /**
     * Position of the last row opened; -1 means none yet.
     */
    int select = -1;
    boolean isExtend = false;
    /**
     * Walked in extend() to find the visible children; with the two-argument constructor it is a
     * ListView created in that constructor.
     */
    ListView list_classify;

    public ClassifyAdapter(Context context, List<CategoryListResponseBean.DataBean.ListBean> datas) {
        super(context, datas);
        list_classify = new ListView(context);
    }

    public ClassifyAdapter(Context context, List<CategoryListResponseBean.DataBean.ListBean> datas, ListView listView) {
        super(context, datas);
        list_classify = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so the open state is
        // set from select and isExtend each time.
        final ExpendClassify classify = (ExpendClassify) LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false);

        if (select == position && isExtend) {
            classify.toExpend(true, false);
        } else {
            classify.toExpend(false, false);
        }

        classify.setDatas(datas.get(position).getName(), datas.get(position).getLogo(), datas.get(position).getList(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent intent = new Intent(context, BrandInfoActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        .putExtra("category", datas.get(position).getName())
                        .putExtra("categoryId", datas.get(position).getId())

                        .putExtra("name", datas.get(position).getList().get(position1).getName())
                        .putExtra("cate_id", datas.get(position).getList().get(position1).getId());
                context.startActivity(intent);
            }
        });
        classify.setOnExtendListener(new ExpendClassify.OnExpendListener() {
            @Override
            public void extend(ExpendClassify expendedClassify) {
                ClassifyAdapter.this.select = position;
                ClassifyAdapter.this.isExtend = true;
                //将其他的扩展项目收缩
                for (int i = 0; i < list_classify.getChildCount(); i++) {
                    // Child i of the list shows adapter position firstVisible + i. With first
                    // visible 4, child 2 is position 6; if that is the row that just opened, it is
                    // skipped.
                    if (list_classify.getFirstVisiblePosition() + i == position) {
                        continue;
                    }
                    ExpendClassify expendClassify = (ExpendClassify) list_classify.getChildAt(i);
                    if (list_classify.getFirstVisiblePosition() + i != position && expendClassify != null && expendClassify.isExtend()) {
                        expendClassify.toExpend(false);
                    }
                }
            }

            @Override
            public void extendEnd() {

            }

            @Override
            public void shrink(ExpendClassify expendedClassify) {
                // Shrinking a row other than the selected one leaves isExtend as it is.
                if (ClassifyAdapter.this.select == position) {
                    ClassifyAdapter.this.isExtend = false;
                }
            }

            @Override
            public void shrinkEnd() {

            }
        });

        classify.setTag("expend");

        return classify;
    }
}
