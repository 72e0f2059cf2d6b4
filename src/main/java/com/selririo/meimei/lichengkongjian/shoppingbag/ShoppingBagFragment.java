/*
 * Shopping cart screen. It loads the cart lines once a device IMEI is available, shows them in a
 * swipe list with a total and a pay button, and switches between a normal mode and an edit mode
 * for deleting lines. processData wires the listeners and calls requestNet, whose response becomes
 * the shared list and a new adapter. The adapter reports new totals back through UpDatePrice, and
 * those totals feed showPayState. Select-all in normal mode goes through the server and returns a
 * new total, while select-all in edit mode only ticks lines locally. Entering edit mode snapshots
 * the ticked lines and leaving it restores them. Deleting sends the ticked ids, then removes the
 * matching rows from the adapter and shows the empty view when none are left.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.elranor.utils.UIUtils;
import com.selririo.inter.InterFragment;
import com.selririo.meimei.lichengkongjian.Adapter.WaitPayAdapter;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.WaitPayBean;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.OrderFormActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.meimei.lichengkongjian.customview.MyDragLayout;
import com.selririo.meimei.lichengkongjian.customview.slidemenu.SwipeMenuListView;
import com.selririo.meimei.lichengkongjian.mine.LoginActivity;
import com.selririo.network.filter.DeleteShoppingCartRequestFilter;
import com.selririo.network.filter.RequestOrderCheckedAllFilter;
import com.selririo.network.filter.ShoppingCartListRequestFilter;
import com.selririo.network.filter.SubmitRequestFilter;
import com.selririo.network.responsebean.DeleteShoppingCartResonseBean;
import com.selririo.network.responsebean.ShoppingCarListResponseBean;
import com.selririo.network.responsebean.SubmitResponseBean;
import com.selririo.utils.PhoneUtils;
import com.selririo.utils.SelectorUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingBagFragment extends InterFragment implements View.OnClickListener {
    SwipeMenuListView lv_shopList;
    CheckBox cb_check;
    public TextView tv_edit;
    TextView tv_pay;
    TextView tv_totalMoney;
    RelativeLayout rl_bottom;
    ViewGroup rootView;
    FrameLayout iv_delete;
    TextView tv_cancel;
    TextView tv_confirm;
    RelativeLayout rl_bottomFiish;
    CheckBox cb_allCheckedFinish;
    TextView tv_btmDelete;
    ImageView iv_promote;
    ImageView iv_shop;
    /**
     * True in normal mode, where the pay bar is shown and tapping a line opens its detail page.
     * False while the edit bar with delete and local select-all is shown. processShopList and
     * hideUI set it back to true.
     */
    public boolean isEdit = true;
    /**
     * Select-all state of the edit bar only. processRL_BottomFinish flips it and ticks lines
     * locally without any request.
     */
    boolean finishSelectAll = false;
    /**
     * Select-all state of the pay bar. allSelect sets it back to its old value when the server
     * call fails, so the next tap asks for the same change again.
     */
    boolean isSelectedAll = false;
    /**
     * Cart lines of the last successful list response. processShopList replaces it with
     * responseBean.payBean, and every tick loop in this class runs over it.
     */
    List<WaitPayBean.PayBean> list = new ArrayList<>();
    /**
     * Set while the empty-cart panel is up, so onResume can bring the content back before
     * reloading.
     */
    boolean haveShowEmtyView = false;
    RelativeLayout noDadaUI, shoppingCarContent;
    TextView tv_goSee;
    WaitPayAdapter adapter;
    MyDragLayout dragLayout;
    public boolean clickedMore;//more 是否被点击了
    ImageView iv_more;
    List<Integer> currentSelect;
    /**
     * Market-price total passed to PayTypeActivity as market_price. It is updated from the list,
     * select-all and delete responses.
     */
    public String shopOriginal = "";
    /**
     * Filter of the latest list request. Its responseBean is read by selectAllItem, which leaves
     * the adapter unchanged while it is still null.
     */
    ShoppingCartListRequestFilter shoppingListFilter;
    FrameLayout rl_noimei;
    TextView tv_imei;
    LinearLayout ll_content;
    SwipeRefreshLayout mRefreshLayout;
    /**
     * True while a pull-to-refresh load is in flight. Every outcome of requestNet clears it,
     * including the branch with no IMEI.
     */
    boolean isRefresh;


    @Override
    protected void initView() {
        // All views are bound before processData runs at the end, because processData and
        // requestNet use them, including mRefreshLayout.
        lv_shopList = (SwipeMenuListView) view.findViewById(R.id.lv_shopList);
        cb_check = (CheckBox) view.findViewById(R.id.cb_check);
        tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_totalMoney = (TextView) view.findViewById(R.id.tv_totalMoney);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        rootView = (ViewGroup) view.findViewById(R.id.rootView);
        rl_bottomFiish = (RelativeLayout) view.findViewById(R.id.rl_bottomFiish);
        cb_allCheckedFinish = (CheckBox) view.findViewById(R.id.cb_allCheckedFinish);
        tv_btmDelete = (TextView) view.findViewById(R.id.tv_btmDelete);
        iv_promote = (ImageView) view.findViewById(R.id.iv_promote);
        iv_promote.setOnClickListener(this);
        iv_shop = (ImageView) view.findViewById(R.id.iv_shop);
        iv_shop.setOnClickListener(this);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        rl_noimei = (FrameLayout) view.findViewById(R.id.rl_noimei);
        tv_imei = (TextView) view.findViewById(R.id.tv_imei);
        iv_more.setOnClickListener(this);
        noDadaUI = (RelativeLayout) view.findViewById(R.id.noDadaUI);
        shoppingCarContent = (RelativeLayout) view.findViewById(R.id.shoppingCarContent);
        tv_goSee = (TextView) view.findViewById(R.id.tv_goSee);
        dragLayout = (MyDragLayout) view.findViewById(R.id.dragLayout);
        dragLayout.setDragHorizontal(true);
        dragLayout.setDragVertical(true);
        //下拉刷新
        mRefreshLayout = (SwipeRefreshLayout) ViewUtils.getView(view, R.id.refresh);
        mRefreshLayout.setColorSchemeColors(Color.RED); //刷新旋转小块颜色
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Guards against stacked pull-to-refresh requests. The flag is cleared when
                // requestNet finishes, so a new refresh is accepted only after the previous one
                // has ended.
                if (isRefresh == false) {
                    isRefresh = true;
                    requestNet();
                }
            }
        });
        processData();
    }

    @Override
    protected int initResourceID() {
        return R.layout.fragment_shoppingbag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content panels are reopened before reloading, since a fresh response may now have
        // lines; processShopList shows the empty view again if it has none.
        if (haveShowEmtyView) {
            closeEmtyView();
        }
        // processData runs on every resume, so the listeners are set again and the cart is
        // reloaded each time the fragment comes back.
        processData();
    }

    private void processData() {
        // The two check boxes only display state. Taps are taken by their enclosing bars rl_bottom
        // and rl_bottomFiish, whose listeners do the toggling.
        cb_check.setClickable(false);
        cb_allCheckedFinish.setClickable(false);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entering edit mode swaps the pay bar for the delete bar.
                if (isEdit) {
                    isEdit = false;
                    tv_edit.setText("完成");
                    rl_bottom.setVisibility(View.GONE);
                    rl_bottomFiish.setVisibility(View.VISIBLE);
                    // For store or promotion users the draggable more button is hidden while
                    // editing. Leaving edit mode shows it again only when the user is also logged
                    // in.
                    if (App.user.getIsStore() == 1 || App.user.getIsTuiDan() == 1) {
                        dragLayout.setVisibility(View.GONE);

                    }
                    // Snapshot the checked lines so that "完成" can restore the selection that
                    // existed before editing started.
                    recordBeforState();
                } else {
                    // The ticks captured on entering edit mode are restored, so ticks made for
                    // deleting do not carry over to payment.
                    resetBeforState();
                    isEdit = true;
                    tv_edit.setText("编辑");
                    rl_bottomFiish.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.VISIBLE);
                    if ((App.user.getIsTuiDan() == 1 || App.user.getIsStore() == 1) && App.user.getLoginState()) {
                        dragLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        tv_pay.setOnClickListener(this);
        // The pay bar stays hidden until processShopList finds at least one line.
        rl_bottom.setVisibility(View.GONE);
        processSelectAll();
        rl_bottomFiish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processRL_BottomFinish();
            }
        });
        processFinishDelete();
        requestNet();
        processGoSee();
    }

    private void processGoSee() {
        tv_goSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity and closes the activities above
                // it instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

    }

    private void processFinishDelete() {
        tv_btmDelete.setBackgroundDrawable(SelectorUtils.getSelector(1));
        tv_btmDelete.setOnClickListener(new View.OnClickListener() {

            // Builds the comma-joined ids and list positions of ticked lines, then trims the
            // trailing comma. For example, ticked positions 0 and 2 with ids 11 and 14 give
            // "11,14" and "0,2". With nothing ticked, both strings stay empty.
            public String[] getselecdAndPositionsId() {
                String[] result = {"", ""};
                for (int i = 0; i < list.size(); i++) {
                    WaitPayBean.PayBean bean = list.get(i);
                    if (bean.isChecked) {
                        result[0] = result[0] + bean.id + ",";
                        result[1] = result[1] + i + ",";
                    }
                }
                if (!TextUtils.isEmpty(result[0])) {
                    result[0] = result[0].substring(0, result[0].lastIndexOf(','));
                    result[1] = result[1].substring(0, result[1].lastIndexOf(','));
                }
                return result;

            }


            @Override
            public void onClick(View v) {
                // Before the first non-empty list response there is no adapter, so there is
                // nothing to delete.
                if (adapter == null) {
                    return;
                }
                // Index 0 holds the ids for the request and index 1 the positions that deleteShop
                // removes afterwards. An empty id string means no line is ticked.
                String[] selecedIdAndPosition = adapter.getSelecedIdAndPosition();
                if (TextUtils.isEmpty(selecedIdAndPosition[0])) {
                    com.selririo.utils.ToastUtils.showToast("您还没有选择商品");
                    return;
                }

                deleteShop(selecedIdAndPosition[0], selecedIdAndPosition[1]);
            }


        });

    }


    /**
     * Called on entering edit mode. selectedPosition is replaced on each call, so only the latest
     * snapshot counts.
     */
    private void recordBeforState() {//记录编辑前状态
        // The lines themselves are kept, so lines deleted while editing move no tick to another.
        selectedPosition = new ArrayList<WaitPayBean.PayBean>();
        for (int i = 0; i < list.size(); i++) {//遍历全部 数据
            if (list.get(i).isChecked) {//纪录被选择的 数据
                selectedPosition.add(list.get(i));
            }
        }

    }

    /**
     * Clears every tick on list, then sets isChecked again on each bean in the snapshot. The
     * adapter is refreshed only when list has lines and an adapter exists.
     */
    private void resetBeforState() {//重设为编辑前状态

        int i = 0;
        for (int k = 0; k < list.size(); k++) {//遍历全部 数据
            list.get(k).isChecked = false;
        }

        if (list.size() != 0 && list != null) {

            for (i = 0; i < selectedPosition.size(); i++) {//遍历全部 数据

                selectedPosition.get(i).isChecked = true;
            }

            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 点击 最下层的 编辑完成后 最下层的 全选按钮的 点击事件
     */
    private void processRL_BottomFinish() {
        // Local select-all for deleting: it ticks or unticks every line and rebuilds the adapter
        // through selectAllItem. Unlike allSelect, it makes no server call.
        if (finishSelectAll) {
            finishSelectAll = false;
            selectAllItem(false);
            cb_allCheckedFinish.setChecked(false);
        } else {
            finishSelectAll = true;
            selectAllItem(true);
            cb_allCheckedFinish.setChecked(true);
            // This call is made only when ticking, and it runs on the adapter just rebuilt by
            // selectAllItem.
            adapter.selectedAll();
        }
    }

    private void processSelectAll() {
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and the server is asked after; allSelect reverts the
                // flag if the call fails.
                if (isSelectedAll) {
                    isSelectedAll = false;
                } else {
                    isSelectedAll = true;
                }

                allSelect(isSelectedAll);
            }
        });
    }

    /**
     * true 全选
     *
     * @param b
     */
    private void allSelect(final boolean b) {

        // Select-all for payment is stored on the server. Type 1 ticks all cart lines, 0 unticks
        // them, and the response carries the new totals. Local ticks and the check box change only
        // after success.
        RequestOrderCheckedAllFilter filter = new RequestOrderCheckedAllFilter(context);
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        filter.requestBean.type = (b ? 1 : 0);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // data.total_price is the new payable total and total_price_market the market
                    // total. For example, a reply with total_price "88.00" shows "合计:¥88.00" and
                    // enables pay.
                    JSONObject jsonobject1 = jsonObject.getJSONObject("data");
                    String totalPrice = jsonobject1.optString("total_price");
                    showPayState(totalPrice);
                    shopOriginal = jsonobject1.optString("total_price_market");
                    cb_check.setChecked(b);
                    tv_totalMoney.setText("合计:¥" + totalPrice);
                    // Mirrors the server result on the local beans and rebuilds the adapter, so
                    // the rows redraw with their new state.
                    selectAllItem(b);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that does not parse counts as a failure: the flag goes back, so the
                    // bar and its next tap stay in step with the check box.
                    isSelectedAll = !b;
                }

            }

            @Override
            public void onFailed(View view, RequestError requestError, int codes) {
                com.selririo.utils.ToastUtils.showToast(requestError.mess);
                isSelectedAll = !b;

            }
        });


    }

    /**
     * Sets isChecked on every bean of list, then builds a new adapter from the latest list
     * response instead of notifying the old one. The item click listener set by addAdapterItem
     * belongs to the ListView, so it survives the swap.
     */
    private void selectAllItem(boolean b) {
        for (WaitPayBean.PayBean bean : list) {
            if (b) {
                bean.isChecked = true;
            } else {
                bean.isChecked = false;
            }
        }


        //记录第一条可见的item，重新加载之后设置到该位置
        int firstVisiblePosition = lv_shopList.getFirstVisiblePosition();

        // Without a response there is nothing to build the adapter from, so only the flags on list
        // change.
        if (shoppingListFilter.responseBean == null) {
            return;
        }

        //重新加载数据 来刷新item条目
        adapter = new WaitPayAdapter(shoppingListFilter, this, context, lv_shopList, shoppingListFilter.responseBean, rootView);//更新列表 Adapter
        lv_shopList.setAdapter(adapter);
        // The new adapter needs its own price callback; without it, tick changes inside rows would
        // no longer update the total and the pay button.
        adapter.setUpDatePrice(new WaitPayAdapter.UpDatePrice() {
            @Override
            public void update(String price) {
                tv_totalMoney.setText("合计:¥" + price);//更新价格
                showPayState(price);

            }
        });//更新

        //设置回第一条可见的item
        lv_shopList.setSelection(firstVisiblePosition);


    }

    /**
     * True as soon as one line is ticked, false for an empty list. It gates the promote and order
     * shortcuts.
     */
    private boolean haveSelected() {
        boolean result = false;
        for (WaitPayBean.PayBean bean : list) {
            if (bean.isChecked) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void requestNet() {
        // A new filter per request. selectAllItem reads responseBean from this field, so it
        // always refers to the latest request.
        shoppingListFilter = new ShoppingCartListRequestFilter(context);
        shoppingListFilter.offerErrorParams(rootView);
        // The callbacks use this local copy, so a response is handled with the filter that sent it
        // even if a later refresh has replaced shoppingListFilter.
        final ShoppingCartListRequestFilter listFilter = shoppingListFilter;
        String imei = PhoneUtils.getIMEI(getActivity());
        // Without a device IMEI no request is sent. The no-IMEI panel is shown instead, and the
        // refresh indicator is stopped.
        if (imei != null && !TextUtils.isEmpty(imei)) {
            shoppingListFilter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShoppingCarListResponseBean>() {

                @Override
                public void onSuccess(ShoppingCarListResponseBean responseBean) {
                    // Success hides the no-IMEI panel that an earlier failure may have shown.
                    ll_content.setVisibility(View.VISIBLE);
                    rl_noimei.setVisibility(View.GONE);
                    tv_imei.setVisibility(View.GONE);
                    shopOriginal = responseBean.getData().getTotal_price_market();
                    mRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                    processShopList(listFilter);
                    // The more button depends on the store and promotion flags and is offered only
                    // to logged-in users.
                    if (App.user.getLoginState()) {
                        showPush(App.user.getIsStore(), App.user.getIsTuiDan());
                    }
                }

                @Override
                public void onFailed(View view, RequestError requestError, int codes) {
                    ToastUtils.showToast(requestError.mess);
                    // A failure reuses the no-IMEI panel as its error state. closeEmtyView runs
                    // first so the empty-cart panel does not stay up with it.
                    closeEmtyView();
                    ll_content.setVisibility(View.GONE);
                    rl_noimei.setVisibility(View.VISIBLE);
                    tv_imei.setVisibility(View.VISIBLE);
                    mRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
            });
        } else {
            ll_content.setVisibility(View.GONE);
            rl_noimei.setVisibility(View.VISIBLE);
            tv_imei.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(false);
            isRefresh = false;
        }

    }

    /**
     * The flag pairs (1,1), (1,0) and (0,1) each show the draggable more button and hide the
     * promote and order shortcuts until it is tapped. (0,0) hides the more button. Any other
     * values leave the views as they are.
     */
    private void showPush(int isStore, int isTuiDan) {
        if (isStore == 1 && isTuiDan == 1) {
            iv_promote.setVisibility(View.GONE);
            iv_shop.setVisibility(View.GONE);
            dragLayout.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        } else if (isTuiDan == 1 && isStore == 0) {
            iv_promote.setVisibility(View.GONE);
            iv_shop.setVisibility(View.GONE);
            dragLayout.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        } else if (isTuiDan == 0 && isStore == 1) {
            iv_promote.setVisibility(View.GONE);
            iv_shop.setVisibility(View.GONE);
            dragLayout.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        } else if (isTuiDan == 0 && isStore == 0) {
            dragLayout.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        }
    }

    private void processShopList(ShoppingCartListRequestFilter shopListFilter) {
        // A non-empty cart resets the screen to normal mode with the pay bar, even if the user was
        // editing when the reload came in.
        list = shopListFilter.responseBean.payBean;
        if (list.size() > 0) {
            // closeEmtyView also shows the edit bar, so the order matters: the edit bar is hidden
            // again right after.
            closeEmtyView();
            rl_bottomFiish.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            isEdit = true;
            tv_edit.setText("编辑");
            tv_totalMoney.setText("合计:¥" + shopListFilter.responseBean.totalPrice);//更新价格
            showPayState(shopListFilter.responseBean.totalPrice);
            adapter = new WaitPayAdapter(shopListFilter, this, context, lv_shopList, shopListFilter.responseBean, rootView);//更新列表 Adapter
            lv_shopList.setAdapter(adapter);
            // Item clicks are bound to the ListView and read the field list at click time, so they
            // follow later changes to list.
            addAdapterItem(lv_shopList, shopListFilter.responseBean.payBean);
            adapter.setUpDatePrice(new WaitPayAdapter.UpDatePrice() {
                @Override
                public void update(String price) {
                    tv_totalMoney.setText("合计:¥" + price);//更新价格
                    showPayState(price);

                }
            });//更新
        } else {
            showEmtyView();

        }

    }

    /**
     * Only the noDadaUI panel with its go-see button remains; the cart content, the more button
     * and the edit bar are hidden.
     */
    private void showEmtyView() {
        haveShowEmtyView = true;
        noDadaUI.setVisibility(View.VISIBLE);
        dragLayout.setVisibility(View.GONE);
        shoppingCarContent.setVisibility(View.GONE);
        rl_bottomFiish.setVisibility(View.GONE);

    }

    private void closeEmtyView() {
        haveShowEmtyView = false;
        noDadaUI.setVisibility(View.GONE);
        // The more button comes back only for logged-in users; showPush later narrows this by the
        // user's flags.
        if (App.user.getLoginState()) {
            dragLayout.setVisibility(View.VISIBLE);
        } else {
            dragLayout.setVisibility(View.GONE);
        }
        shoppingCarContent.setVisibility(View.VISIBLE);
        rl_bottomFiish.setVisibility(View.VISIBLE);

    }


    /**
     * Returns to normal mode with both bottom bars hidden.
     */
    private void hideUI() {
        rl_bottom.setVisibility(View.GONE);
        rl_bottomFiish.setVisibility(View.GONE);
        tv_edit.setText("编辑");
        isEdit = true;
    }

    /**
     * 弹出框相关控件
     */
    Dialog dialog;
    EditText et_inputPhone;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_promote:
                processPromote();//点 推广
                break;
            case R.id.iv_shop:
                openShopOrder();//点了下单
                break;
            case R.id.tv_pay://点 结算
                // Only a user object that is present and logged out is sent to login, with "count"
                // as the type extra. Otherwise the order form opens.
                if (App.user != null && !App.user.getLoginState()) {//说明没有登陆
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("type", "count");
                    startActivity(intent);
                } else {
                    UIUtils.simpleStartActivity(OrderFormActivity.class);//代表开始提交订单
                }
                break;
            case R.id.iv_more://点 更多
                showMore();
                break;


            case R.id.tv_cancel:
            case R.id.iv_delete:
                // Cancel and close both just dismiss the input dialog if it is showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_confirm:
                processPromoteConfirm();
                break;


        }

    }

    /**
     * 弹出更多
     */
    private void showMore() {
        // Each tap toggles clickedMore. User type 1 shows or hides both shortcuts, type 3 only the
        // promote one, and any other type changes nothing but the flag.
        if (true == clickedMore) {
            clickedMore = false;
            if (App.user.getUserType() == 1) {
                iv_promote.setVisibility(View.GONE);
                iv_shop.setVisibility(View.GONE);

            } else if (App.user.getUserType() == 3) {
                iv_promote.setVisibility(View.GONE);

            }
        } else {
            clickedMore = true;
            if (App.user.getUserType() == 1) {
                iv_promote.setVisibility(View.VISIBLE);
                iv_shop.setVisibility(View.VISIBLE);

            } else if (App.user.getUserType() == 3) {
                iv_promote.setVisibility(View.VISIBLE);

            }
        }

    }


    /**
     * 打开下单页面
     */
    private void openShopOrder() {
        // The order screen needs at least one ticked line. Only the market total is passed, not
        // the lines themselves.
        if (!haveSelected()) {
            ToastUtils.showToast("您还没有选择商品哦");
        } else {
            Intent intent = new Intent(getActivity(), PayTypeActivity.class);
            intent.putExtra("market_price", shopOriginal);
            startActivity(intent);
        }
    }

    /**
     * 点了推广二级页面的 确定
     */
    private void processPromoteConfirm() {
        // Any non-empty text is accepted and is sent as the phone field of the recommended order.
        String phone = et_inputPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入内容");
        } else {
            recommendOrder(phone);
        }
    }

    /**
     * 处理 点击推荐
     */
    private void processPromote() {
        // Promotion also requires at least one ticked line.
        if (!haveSelected()) {
            ToastUtils.showToast("您还没有选择商品哦");
        } else {
            startActivity(new Intent(getActivity(), PromoteActivity.class));
        }

    }


    /**
     * Detail pages open only outside edit mode. Type 0 goes to ProductInfoActivity with goods_id,
     * type 1 to FastGoodsDetailActivity with id, and other types do nothing. The clicked position
     * indexes the field list.
     */
    public void addAdapterItem(SwipeMenuListView lv_shopList, List<WaitPayBean.PayBean> _list) {

        lv_shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    if (list.get(position).type == 0) {//按 type 进入对应的详情页
                        Intent intent = new Intent(context, ProductInfoActivity.class);
                        intent.putExtra("goods_id", list.get(position).goodsId);
                        startActivity(intent);
                    } else if (list.get(position).type == 1) {
                        LogUtils.e("type", 1);
                        Intent intent = new Intent(context, FastGoodsDetailActivity.class);
                        intent.putExtra("id", list.get(position).goodsId);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * cid is the comma-joined id list and position the matching comma-joined list indices. The
     * device IMEI goes with the request.
     */
    private void deleteShop(String cid, final String position) {
        DeleteShoppingCartRequestFilter filter = new DeleteShoppingCartRequestFilter(context);
        filter.offerErrorParams(rootView);
        filter.isTransparence = true;
        filter.requestBean.cid = cid;
        filter.requestBean.imei = PhoneUtils.getIMEI(context);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<DeleteShoppingCartResonseBean>() {

            @Override
            public void onSuccess(DeleteShoppingCartResonseBean responseBean) {
                // On success the rows are removed first, then the totals are taken from the filter
                // and the empty view is shown if no rows remain. The adapter's stored selection is
                // cleared so a later delete starts fresh.
                com.selririo.utils.ToastUtils.showToast("删除成功");
                shopOriginal = responseBean.getData().getTotal_price_market();
                removeItem(position);//更新
                setTotalMoney(filter.totalPrice);//更新底部 总价
                if (!adapter.haveData()) {
                    showEmtyView();
                }
                adapter.resetSelecedIdAndPosition();
                showPayState(filter.totalPrice);
            }

            @Override
            public void onFailed(View view, RequestError requestError, int codes) {
                com.selririo.utils.ToastUtils.showToast(requestError.mess);
            }

            public void removeItem(String positions) {
                // All beans are collected first and then removed in one call, so removing one
                // cannot shift the indices of the rest. For example, "1,3" with five rows takes
                // rows 1 and 3 together, leaving rows 0, 2 and 4.
                String[] poss = positions.split(",");
                ArrayList<WaitPayBean.PayBean> list = new ArrayList<WaitPayBean.PayBean>();
                for (String pos : poss) {
                    int index = Integer.valueOf(pos);
                    list.add(adapter.getItem(index));
                }
                adapter.remove(list);
                adapter.notifyDataSetChanged();


            }
        });

    }

    /**
     * Beans that were ticked when edit mode began. recordBeforState sets it and resetBeforState
     * reads it.
     */
    public ArrayList<WaitPayBean.PayBean> selectedPosition;

    /**
     * Pay is enabled only for a total above zero: "12.50" enables it and "0.00" greys it out. The
     * string must parse as a number, since Float.valueOf throws otherwise.
     */
    public void showPayState(String price) {
        if (Float.valueOf(price) > 0) {
            tv_pay.setClickable(true);
            tv_pay.setBackgroundColor(getResources().getColor(R.color.text_01));
        } else {
            tv_pay.setClickable(false);
            tv_pay.setBackgroundColor(getResources().getColor(R.color.color_gray_B7B7B7));

        }
    }

    public void setTotalMoney(String totalPrice) {
        tv_totalMoney.setText("合计:¥" + totalPrice);
    }


    /**
     * 提交推荐订单
     *
     * @param phone 备注与手机号
     */
    private void recommendOrder(String phone) {
        // Submits an order of type "2" with the entered text. Success reloads the cart and closes
        // the dialog; a failure only shows the message and leaves the dialog open.
        SubmitRequestFilter filter = new SubmitRequestFilter((BaseParentActivity)getActivity());
        filter.requestBean.type = "2";
        filter.requestBean.phone = phone;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<SubmitResponseBean>() {
            @Override
            public void onSuccess(SubmitResponseBean responseBean) {
                //更新
                ToastUtils.showToast("订单提交成功");
                requestNet();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed(View view, RequestError requestError, int codes) {
                ToastUtils.showToast(requestError.mess);


            }
        });


    }

    private void retsetBeforeSelect() {
    }
}
