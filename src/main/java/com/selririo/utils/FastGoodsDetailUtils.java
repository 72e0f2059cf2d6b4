/*
 * Builds a stacked spec picker for a fast-buy product and resolves the chosen combination to one
 * goods_id. reloadDatas must run first: it deduplicates each dimension's options into sortedMap,
 * marks every row unselected in selectorIndexs and calls reloadSelector, which inflates one grid
 * row per dimension into ll_content. A tap stores the value in the SAVE_SIZE preferences, narrows
 * every later row to options sharing a goods_id with the current choices, then rebuilds the rows.
 * Once every row has a selection, reloadContent asks getGoods_id for the id, requests that goods'
 * base details and passes them to the OnSelectedListener.
 */
package com.selririo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.GoodsDetailRequestFilter;
import com.selririo.network.responsebean.FastBuyGoodsDetailResponseBean;
import com.selririo.network.responsebean.GoodsDetailBaseResponseBean;
import com.selririo.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastGoodsDetailUtils {

    Context context;
    Activity activity;
    LinearLayout ll_content;

    /**
     * Dimension names; entry i labels the option list spec.get(i) and is that row's key in
     * sortedMap.
     */
    List<String> spec_item;
    List<List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean>> spec;
    /**
     * Options currently shown per dimension name, deduplicated and, for rows after a tapped one,
     * narrowed to compatible goods; spec keeps the full lists.
     */
    private Map<String, List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean>> sortedMap;
    FastBuyGoodsDetailResponseBean goodsDetail;
    /**
     * Selected position per row within that row's sortedMap list, or -1 when nothing is picked;
     * after reloadDatas it has one entry per spec_item.
     */
    ArrayList<Integer> selectorIndexs = new ArrayList<>();

    OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onBaseDatasChanged(GoodsDetailBaseResponseBean.DataBean dataBean);

    }

    List<String> choose_list;

    public FastGoodsDetailUtils(Context context) {
        this.context = context;
    }

    /**
     * Opened with the constructor's context on the first reloadSelector call; keys are "count" and
     * each row index as a string.
     */
    SharedPreferences sp;

    /**
     * Keeps the first entry of each distinct spec_value, in order: values Red, Blue, Red, Green
     * give Red, Blue, Green. An entry appended inside the inner loop grows the list, so the next
     * pass compares it with itself and breaks. An empty input gives an empty list.
     */
    public static List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> reSort(List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> temp) {
        List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> resortList = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            if (i == 0) {
                resortList.add(temp.get(i));
            } else {
                for (int j = 0; j < resortList.size(); j++) {
                    if (resortList.get(j).getSpec_value().equals(temp.get(i).getSpec_value())) {
                        break;
                    } else {
                        if (j == resortList.size() - 1) {
                            resortList.add(temp.get(i));
                        }
                    }
                }
            }
        }
        return resortList;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void reloadDatas(Activity activity, FastBuyGoodsDetailResponseBean goodsDetail, LinearLayout ll_content, OnSelectedListener onSelectedListener) {
        this.activity = activity;
        this.goodsDetail = goodsDetail;
        this.ll_content = ll_content;
        // This replaces any listener set through setOnSelectedListener.
        this.onSelectedListener = onSelectedListener;

        sortedMap = new HashMap<>();
        selectorIndexs.clear();
        // With a nonzero code the maps stay empty and the existing row views are left as they are.
        if (goodsDetail.getCode() == 0) {
            spec_item = goodsDetail.getData().getSpec_item();
            spec = goodsDetail.getData().getSpec();
            // spec is read in parallel with spec_item, so it needs at least as many lists.
            for (int i = 0; i < spec_item.size(); i++) {
                List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> temp = reSort(spec.get(i));
                sortedMap.put(spec_item.get(i), temp);
                // -1 marks a dimension with nothing chosen.
                selectorIndexs.add(-1);
            }
            reloadSelector();
        }

    }

    /**
     * Counts rows built; while it is still 0, reloadSelector clears the SAVE_SIZE preferences
     * first, so the clear stops once any row has been added.
     */
    public int time = 0;//控制清空sp

    private void intSP() {
        sp = context.getSharedPreferences("SAVE_SIZE", context.MODE_PRIVATE);
        sp.edit().clear().commit();

    }

    private void reloadSelector() {
        if (time < 1) {
            intSP();
        }

        // Every row is rebuilt with a new adapter, so each grid picks up the current sortedMap
        // list and stored selection.
        ll_content.removeAllViews();
        for (int i = 0; i < sortedMap.size(); i++) { //size 和 item的长度一致
            //保存规格的数量
            final SharedPreferences.Editor editor = sp.edit();
            editor.putInt("count", sortedMap.size());
            editor.commit();

            RelativeLayout view = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.item_dialog_buy_selector, null);
            TextView tv_selector = ViewUtils.getView(view, R.id.tv_selector);
            final MyGridView mGridView = ViewUtils.getView(view, R.id.grid_selector);

            //条目
            final List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> dSpec = sortedMap.get(spec_item.get(i));
            tv_selector.setText(spec_item.get(i));

            final FastSelectorAdapter mAdapter = new FastSelectorAdapter(activity.getApplicationContext(), dSpec);
            mGridView.setAdapter(mAdapter);

            //适配器添加进去以后需要进行一次处理
            final int index = i;// 表示用户点击的是第几个条目
            // Restores the row's stored selection after the rebuild; -1 highlights nothing.
            mAdapter.setSelected(selectorIndexs.get(index));
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //获取用户点以后的所有条目，状态发生变化
                    final int location = position;
                    // The value is taken from dSpec, the deduplicated or narrowed list the grid
                    // shows, so the position refers to the tapped entry.
                    final String spec_value = dSpec.get(location).getSpec_value();
                    // The value is saved under the row index before the repeat check, so tapping
                    // the already selected option still rewrites it.
                    final SharedPreferences.Editor editor = sp.edit();
                    editor.putString(index + "", spec_value + "");
                    editor.commit();

                    // Repeating the current selection skips the narrowing and the rebuild.
                    if (selectorIndexs.get(index) == location) { //点的两次是同一个
                        return;
                    }

                    selectorIndexs.set(index, location);
                    mAdapter.setSelected(location);

                    String value = dSpec.get(location).getSpec_value();

                    // temps collects every entry of the full row, not the deduplicated list, whose
                    // value equals the tapped one.
                    List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> temps = new ArrayList<FastBuyGoodsDetailResponseBean.DataBean.SpecBean>();
                    for (int i = 0; i < spec.get(index).size(); i++) {
                        if (value.equals(spec.get(index).get(i).getSpec_value())) {
                            temps.add(spec.get(index).get(i));
                        }
                    }
                    // Drops goods that do not also carry the value chosen in each earlier row;
                    // unselected earlier rows impose no limit. The loop runs backwards so removals
                    // do not shift entries still to be visited.
                    for (int r = 0; r < index; r++) {
                        if (selectorIndexs.get(r) == -1) {
                            continue;
                        }
                        String chosen = sortedMap.get(spec_item.get(r)).get(selectorIndexs.get(r)).getSpec_value();
                        for (int k = temps.size() - 1; k >= 0; k--) {
                            if (!rowHas(r, chosen, temps.get(k).getGoods_id())) {
                                temps.remove(k);
                            }
                        }
                    }

                    // Each later row is limited to options whose goods_id appears among goods
                    // matching the new value and the earlier choices, and its selection is reset to -1.
                    for (int i = index + 1; i < spec_item.size(); i++) {
                        List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> mDsepc = new ArrayList<FastBuyGoodsDetailResponseBean.DataBean.SpecBean>();
                        List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> specItem = spec.get(i);
                        // Example: goods g1 Red/S, g2 Red/M, g3 Blue/S; tapping Red gives temps g1
                        // and g2, so the size row becomes S, M, while tapping Blue leaves only S.
                        for (int k = 0; k < temps.size(); k++) {
                            for (int j = 0; j < specItem.size(); j++) {
                                if (specItem.get(j).getGoods_id().equals(temps.get(k).getGoods_id())) {
                                    mDsepc.add(specItem.get(j));
                                }
                            }
                        }

                        List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> tempDspec = reSort(mDsepc);

                        sortedMap.put(spec_item.get(i), tempDspec);
                        selectorIndexs.set(i, -1);
                    }



                    //刷新界面
                    reloadContent();
                    // Rows are redrawn after reloadContent; since the narrowing loop resets every
                    // later row to -1, only a tap on the last row can leave all rows selected and
                    // let the request go out.
                    reloadSelector();
                }
            });
            time++;
            ll_content.addView(view);

        }
    }

    /**
     * Returns at once while any row is unselected; otherwise requests the base detail of the
     * resolved goods_id.
     */
    private void reloadContent() {
        for (int i = 0; i < selectorIndexs.size(); i++) {
            if (selectorIndexs.get(i) == -1) {
                return;
            }
        }

        //获取规格所对应的goods_id,请求数据
        String goods_id = getGoods_id();
        // activity must be a BaseParentActivity, or this cast throws.
        GoodsDetailRequestFilter filter = new GoodsDetailRequestFilter((BaseParentActivity) activity);
        filter.requestBean.goods_id = goods_id;
        filter.requestBean.type = "base";
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailBaseResponseBean>() {
            @Override
            public void onSuccess(GoodsDetailBaseResponseBean goodsDetailBaseResponseBean) {
                // Only a successful response reaches the listener, and only when one is set.
                if (onSelectedListener != null) {
                    onSelectedListener.onBaseDatasChanged(goodsDetailBaseResponseBean.getData());
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int type) {

            }
        });


    }

    /**
     * True when the row's full option list has an entry with both this value and this goods_id;
     * value must be non-null.
     */
    private boolean rowHas(int row, String value, String goodsId) {
        for (FastBuyGoodsDetailResponseBean.DataBean.SpecBean bean : spec.get(row)) {
            if (value.equals(bean.getSpec_value()) && goodsId.equals(bean.getGoods_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the selection by intersecting goods ids across rows. Returns the product id when
     * there are no dimensions, null after a toast naming the first unselected row, and "" when no
     * goods matches every choice.
     */
    public String getGoods_id() {

        String goods_id = "";

        //没有规格时直接返回商品id
        if (spec_item == null || spec_item.size() == 0) {
            return goodsDetail.getData().getId();
        }

        for (int i = 0; i < spec.size(); i++) {
            if (selectorIndexs.get(i) == -1) {
                ToastUtils.showToast("请选择" + spec_item.get(i));// 如果未选择，给出提示
                return null;
            }
        }

        //获取商品规格已经选择
        FastBuyGoodsDetailResponseBean.DataBean.SpecBean specBean = sortedMap.get(spec_item.get(0)).get(selectorIndexs.get(0));

        // One, two or three dimensions are resolved pairwise; four or more check every row.
        if (sortedMap.size() == 1) {
            // With one row the result is the goods_id of the first entry carrying the chosen
            // value, because reSort kept that one.
            goods_id = specBean.getGoods_id();
        } else if (sortedMap.size() > 1) {
            FastBuyGoodsDetailResponseBean.DataBean.SpecBean specBean1 = sortedMap.get(spec_item.get(1)).get(selectorIndexs.get(1));
            List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> temp1 = new ArrayList<>();

            // temp1 holds every row-0 entry with the chosen value, that is, all goods offering it.
            for (int k = 0; k < spec.get(0).size(); k++) {
                if (ViewUtils.equals(spec.get(0).get(k).getSpec_value(), specBean.getSpec_value())) {
                    temp1.add(spec.get(0).get(k));
                }
            }

            if (sortedMap.size() == 2) {
                goods_id = "";
                //先取到对应的第二级，然后递减取第一级的值，如果重合，取得就是对应的值
                for (int i = 0; i < spec.get(1).size(); i++) {
                    if (spec.get(1).get(i).getSpec_value().equals(specBean1.getSpec_value())) {
                        for (int j = 0; j < temp1.size(); j++) {
                            if (temp1.get(j).getGoods_id().equals(spec.get(1).get(i).getGoods_id())) {
                                goods_id = temp1.get(j).getGoods_id();
                            }
                        }
                    }
                }
            } else if (sortedMap.size() > 2) {
                FastBuyGoodsDetailResponseBean.DataBean.SpecBean specBean2 = sortedMap.get(spec_item.get(2)).get(selectorIndexs.get(2));
                List<FastBuyGoodsDetailResponseBean.DataBean.SpecBean> temp2 = new ArrayList<>();

                // temp2 holds the row-1 entries with the row-1 choice; a row-2 entry must share
                // its goods_id with both temp1 and temp2.
                for (int k = 0; k < spec.get(1).size(); k++) {
                    if (spec.get(1).get(k).getSpec_value().equals(specBean1.getSpec_value())) {
                        temp2.add(spec.get(1).get(k));
                    }
                }

                if (sortedMap.size() == 3) {
                    goods_id = "";
                    for (int i = 0; i < spec.get(2).size(); i++) {
                        if (spec.get(2).get(i).getSpec_value().equals(specBean2.getSpec_value())) {
                            for (int j = 0; j < temp1.size(); j++) {
                                if (spec.get(2).get(i).getGoods_id().equals(temp1.get(j).getGoods_id())) {
                                    for (int k = 0; k < temp2.size(); k++) {
                                        if (spec.get(2).get(i).getGoods_id().equals(temp2.get(k).getGoods_id())) {
                                            goods_id = spec.get(2).get(i).getGoods_id();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // For four or more rows each row-0 candidate is kept only if rowHas finds it
                    // under the chosen value in every other row; the && matches condition stops at
                    // the first miss.
                    for (int j = 0; j < temp1.size(); j++) {
                        boolean matches = true;
                        for (int r = 1; r < spec.size() && matches; r++) {
                            matches = rowHas(r, sortedMap.get(spec_item.get(r)).get(selectorIndexs.get(r)).getSpec_value(),
                                    temp1.get(j).getGoods_id());
                        }
                        if (matches) {
                            goods_id = temp1.get(j).getGoods_id();
                        }
                    }
                }
            }
        }

        // Stays "" when no goods satisfies every choice, and reloadContent then sends that as
        // goods_id.
        return goods_id;


    }

}
