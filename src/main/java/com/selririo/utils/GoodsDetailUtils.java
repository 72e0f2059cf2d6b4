/*
 * Turns a goods-detail response into rows of tappable spec options inside a given LinearLayout,
 * and resolves the chosen combination to one goods_id. reloadDatas removes repeated values from
 * each row into sortedMap and marks every row as unselected. reloadSelector then rebuilds the row
 * views. Each tap narrows the later rows to values that share a goods_id with the choices made so
 * far. Once every row has a selection, reloadContent finds the goods_id through getGoods_id,
 * requests its base data and passes the result to the OnSelectedListener.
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
import com.selririo.meimei.lichengkongjian.classify.SelectorAdapter;
import com.selririo.network.filter.GoodsDetailRequestFilter;
import com.selririo.network.responsebean.GoodsDetailBaseResponseBean;
import com.selririo.network.responsebean.GoodsDetailResponseBean;
import com.selririo.network.responsebean.GoodsDetailResponseBean.DataBean.SpecBean;
import com.selririo.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailUtils {
	/**
	 * Selected position for each row, as an index into that row's list in sortedMap, with -1
	 * meaning no choice. It holds one entry per spec_item name and is filled in reloadDatas.
	 */
	ArrayList<Integer> selectorIndexs = new ArrayList<>();
	Activity activity;
	OnSelectedListener onSelectedListener;
	Context context;
	/**
	 * Holds "count" as the number of rows, and also holds the last tapped value of each row under
	 * its row index as key.
	 */
	SharedPreferences sp;
	LinearLayout ll_content;
	/**
	 * Counts the row views built so far. While it is 0, reloadSelector clears the preferences
	 * first, so stored choices are wiped only on the first build.
	 */
	public int time = 0;

	public GoodsDetailUtils(Context context) {
		this.context = context;
	}

	private void intSP() {
		sp = context.getSharedPreferences("SAVE_SIZE", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	//去重
	public static List<GoodsDetailResponseBean.DataBean.SpecBean> reSort(
													List<GoodsDetailResponseBean.DataBean.SpecBean> specBeanList) {
		// Keeps the first bean for each distinct spec_value, in input order: the values red, blue,
		// red, green give red, blue, green. An empty input gives an empty list.
		List<GoodsDetailResponseBean.DataBean.SpecBean> tempList = new ArrayList<>();
		for (int i = 0; i < specBeanList.size(); i++) {
			if (i == 0) {
				tempList.add(specBeanList.get(i));
			} else {
				for (int j = 0; j < tempList.size(); j++) {
					if (tempList.get(j).getSpec_value().equals(specBeanList.get(i).getSpec_value())) {
						break;
					}
					if (j == tempList.size() - 1) {
						tempList.add(specBeanList.get(i));
					}
				}
			}
		}
		return tempList;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	GoodsDetailResponseBean goodsDetail;
	List<String> spec_item;
	/**
	 * Raw option lists from the response, one per row in spec_item order. A value may repeat under
	 * several goods_id.
	 */
	List<List<GoodsDetailResponseBean.DataBean.SpecBean>> spec;
	/**
	 * Maps each row name to the options shown for it, with repeats removed. Later rows are
	 * narrowed after taps on earlier rows.
	 */
	private Map<String, List<GoodsDetailResponseBean.DataBean.SpecBean>> sortedMap;
	List<String> choose_list;

	public void reloadDatas(Activity activity, GoodsDetailResponseBean goodsDetail, LinearLayout ll_content,
			OnSelectedListener onSelectedListener) {
		this.activity = activity;
		this.goodsDetail = goodsDetail;
		this.ll_content = ll_content;
		this.onSelectedListener = onSelectedListener;
		sortedMap = new HashMap<>();
		selectorIndexs.clear();
		// With a nonzero code nothing is built, but the map and the selections are already
		// cleared. spec must hold at least as many lists as spec_item has names.
		if (goodsDetail.getCode() == 0) {
			spec_item = goodsDetail.getData().getSpec_item();
			spec = goodsDetail.getData().getSpec();
			for (int i = 0; i < spec_item.size(); i++) {
				List<GoodsDetailResponseBean.DataBean.SpecBean> tempList = reSort(spec.get(i));
				sortedMap.put(spec_item.get(i), tempList);
				selectorIndexs.add(-1);
			}
			reloadSelector();
		}
	}

	private void reloadSelector() {
		if (time<1) {
			intSP();
		}
		ll_content.removeAllViews();
		for (int i = 0; i < sortedMap.size(); i++) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("count", sortedMap.size());
			edit.commit();
			RelativeLayout item = (RelativeLayout) activity.getLayoutInflater()
					.inflate(R.layout.item_dialog_buy_selector, null);
			TextView tv_selector = ViewUtils.getView(item, R.id.tv_selector);
			final MyGridView grid_selector = ViewUtils.getView(item, R.id.grid_selector);
			final int index = i;
			final List<GoodsDetailResponseBean.DataBean.SpecBean> list = sortedMap.get(spec_item.get(i));
			tv_selector.setText(spec_item.get(i));
			final SelectorAdapter selectorAdapter = new SelectorAdapter(activity.getApplicationContext(), list);
			grid_selector.setAdapter(selectorAdapter);
			// Every view is re-created on each rebuild, so the highlight is restored from
			// selectorIndexs.
			selectorAdapter.setSelected(selectorIndexs.get(i));
			grid_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String spec_value = list.get(position).getSpec_value();
					// The value is stored before the repeat check, so tapping the current choice
					// again rewrites it but changes nothing else.
					SharedPreferences.Editor edit = sp.edit();
					edit.putString(index+"",  spec_value + "");
					edit.commit();
					if (selectorIndexs.get(index) == position)
						return;
					selectorIndexs.set(index, position);
					selectorAdapter.setSelected(position);
					String spec_item_value = list.get(position).getSpec_value();
					List<GoodsDetailResponseBean.DataBean.SpecBean> oldList = new ArrayList<>();
					// Collects every raw bean in the tapped row with this value, one per goods_id:
					// red in red g1, red g2, blue g3 gives red g1 and red g2.
					for (int j = 0; j < spec.get(index).size(); j++) {
						if (spec_item_value.equals(spec.get(index).get(j).getSpec_value())) {
							oldList.add(spec.get(index).get(j));
						}
					}
					// Drops any of those goods_ids that is not paired with the value chosen in an
					// earlier row. Earlier rows with no choice are skipped.
					for (int r = 0; r < index; r++) {
						if (selectorIndexs.get(r) == -1) {
							continue;
						}
						String chosen = sortedMap.get(spec_item.get(r)).get(selectorIndexs.get(r)).getSpec_value();
						for (int k = oldList.size() - 1; k >= 0; k--) {
							if (!rowHas(r, chosen, oldList.get(k).getGoods_id())) {
								oldList.remove(k);
							}
						}
					}
					// Each later row is narrowed to beans sharing a goods_id with the tapped value
					// and the earlier choices, and then reset to unselected. Earlier rows are left
					// untouched.
					for (int temp = index + 1; temp < spec_item.size(); temp++) {
						List<GoodsDetailResponseBean.DataBean.SpecBean> newList = new ArrayList<>();
						for (int i2 = 0; i2 < oldList.size(); i2++) {
							List<GoodsDetailResponseBean.DataBean.SpecBean> newSpec = spec.get(temp);
							for (int i3 = 0; i3 < newSpec.size(); i3++) {
								if (newSpec.get(i3).getGoods_id().equals(oldList.get(i2).getGoods_id())) {
									newList.add(newSpec.get(i3));
								}
							}
						}
						// Example: with Color red g1, red g2, blue g3 and Size S g1, M g2, S g3,
						// tapping red keeps g1 and g2, so Size becomes S, M with no selection.
						sortedMap.put(spec_item.get(temp), reSort(newList));
						selectorIndexs.set(temp, -1);
					}
					// The request goes out only once every row is chosen. The rebuild afterwards
					// draws all rows from the updated map and indexes.
					reloadContent();
					reloadSelector();
				}
			});
			time++;
			ll_content.addView(item);
		}
	}

	private void reloadContent() {
		for (int i = 0; i < selectorIndexs.size(); i++) {
			if (selectorIndexs.get(i) == -1) {
				return;
			}
		}
		String goods_id = getGoods_id();
		// The activity must be a BaseParentActivity, or this cast throws.
		GoodsDetailRequestFilter requestFilter = new GoodsDetailRequestFilter((BaseParentActivity) activity);
		requestFilter.requestBean.goods_id = goods_id;
		requestFilter.requestBean.type = "base";
		requestFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<GoodsDetailBaseResponseBean>() {
			@Override
			public void onSuccess(GoodsDetailBaseResponseBean response) {
				if (onSelectedListener != null) {
					onSelectedListener.onBaseDatasChanged(response.getData());
				}
			}

			// On failure the listener is not called.
			@Override
			public void onFailed(View view, RequestError error, int status) {

			}
		});
	}

	public interface OnSelectedListener {
		public void onBaseDatasChanged(GoodsDetailBaseResponseBean.DataBean baseBata);
	}

	/**
	 * True only when every row of spec has a selection. Unlike getGoods_id, it shows no toast.
	 */
	public boolean getSpec(){
       for (int i = 0; i < spec.size(); i++) {
				if (selectorIndexs.get(i) == -1) {
                   return  false;
				}
			}
		return true;
	}

	/**
	 * True when the raw list of the row has a bean with both this value and this goods_id.
	 */
	private boolean rowHas(int row, String value, String goodsId) {
		for (SpecBean bean : spec.get(row)) {
			if (value.equals(bean.getSpec_value()) && goodsId.equals(bean.getGoods_id())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the data id when there are no spec rows, and null after a toast naming the first
	 * unselected row. Otherwise it returns the goods_id that matches all chosen values, or the
	 * empty string if none matches.
	 */
	public String getGoods_id() {
		String goodsId = "";
		if (spec_item == null || spec_item.size() == 0) {
			return goodsDetail.getData().getId();
		}
		for (int i = 0; i < spec.size(); i++) {
			if (selectorIndexs.get(i) == -1) {
				ToastUtils.showToast("请选择" + spec_item.get(i));
				return null;
			}
		}
		SpecBean specBeanOne = sortedMap.get(spec_item.get(0)).get(selectorIndexs.get(0));
		if (sortedMap.size() == 1) {
			goodsId = specBeanOne.getGoods_id();
		} else if (sortedMap.size() > 1) {
			SpecBean specBeanTwo = sortedMap.get(spec_item.get(1)).get(selectorIndexs.get(1));
			List<SpecBean> temp1 = new ArrayList<>();
			for (int i = 0; i < spec.get(0).size(); i++) {
				if (ViewUtils.equals(spec.get(0).get(i).getSpec_value(), specBeanOne.getSpec_value())) {
					temp1.add(spec.get(0).get(i));
				}
			}
			if (sortedMap.size() == 2) {
				// Continuing the example with red and M chosen: temp1 holds red g1 and red g2, and
				// the Size bean M g2 shares g2, so g2 is returned. If several goods_id match, the
				// last one found wins.
				for (int i = 0; i < spec.get(1).size(); i++) {
					if (spec.get(1).get(i).getSpec_value().equals(specBeanTwo.getSpec_value())) {
						for (int j = 0; j < temp1.size(); j++) {
							if (temp1.get(j).getGoods_id().equals(spec.get(1).get(i).getGoods_id())) {
								goodsId = temp1.get(j).getGoods_id();
							}
						}
					}
				}

			} else if (sortedMap.size() > 2){
				SpecBean specBeanThree = sortedMap.get(spec_item.get(2)).get(selectorIndexs.get(2));
				List<SpecBean> temp2 = new ArrayList<>();
				for (int i = 0; i < spec.get(1).size(); i++) {
					if (spec.get(1).get(i).getSpec_value().equals(specBeanTwo.getSpec_value())) {
						temp2.add(spec.get(1).get(i));
					}
				}
				// With three rows, a row 2 bean counts only if its goods_id appears in both temp1
				// and temp2.
				if (sortedMap.size() == 3) {
					for (int i = 0; i < spec.get(2).size(); i++) {
						if (spec.get(2).get(i).getSpec_value().equals(specBeanThree.getSpec_value())) {
							for (int j = 0; j < temp1.size(); j++) {
								if (spec.get(2).get(i).getGoods_id().equals(temp1.get(j).getGoods_id())) {
									for (int k = 0; k < temp2.size(); k++) {
										if (spec.get(2).get(i).getGoods_id().equals(temp2.get(k).getGoods_id())) {
											goodsId = spec.get(2).get(i).getGoods_id();
										}
									}
								}
							}
						}
					}
				} else {
					// With more than three rows, each row 0 candidate passes only if rowHas finds
					// it beside the chosen value in every later row. The last candidate that
					// passes wins.
					for (int j = 0; j < temp1.size(); j++) {
						boolean matches = true;
						for (int r = 1; r < spec.size() && matches; r++) {
							matches = rowHas(r, sortedMap.get(spec_item.get(r)).get(selectorIndexs.get(r)).getSpec_value(),
									temp1.get(j).getGoods_id());
						}
						if (matches) {
							goodsId = temp1.get(j).getGoods_id();
						}
					}
				}
			}
		}
		return goodsId;
	}
}
