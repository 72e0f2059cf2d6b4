/*
 * Feeds a shopping-bag ListView with the unpaid items in item.payBean and keeps each item's
 * checked flag in step with the server. Every method reads or changes that one shared list, so
 * remove calls and check toggles change what getCount and getView report next. Tapping a row's
 * check area flips the flag locally when the fragment's edit button reads 完成. Otherwise it sends a
 * check request, flips the flag only on success and passes the new total to the UpDatePrice
 * callback. getSelecedIdAndPosition turns the checked flags into comma-joined id and index strings
 * for the caller.
 */
package com.selririo.meimei.lichengkongjian.Adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.WaitPayBean;
import com.selririo.meimei.lichengkongjian.been.WaitPayBean.PayBean;
import com.selririo.meimei.lichengkongjian.shoppingbag.ShoppingBagFragment;
import com.selririo.network.filter.RequestOrderCheckedFilter;
import com.selririo.network.filter.ShoppingCartListRequestFilter;
import com.selririo.utils.PhoneUtils;
import com.selririo.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 待付款订单适配器
 */
public class WaitPayAdapter extends BaseAdapter {
    ViewGroup            viewGroup;
    ViewGroup            rootView;
    /**
     * Backing data whose payBean list every adapter method reads by position. remove and the check
     * handlers change it in place.
     */
    public WaitPayBean   item;
    BaseParentActivity   activity;
    /**
     * Only couponNum is read, by getItemViewType, for every row, so this must be supplied through
     * the six-argument constructor.
     */
    ShoppingCartListRequestFilter filter;
    ShoppingBagFragment  fragment;
    /**
     * Optional callback. While it is null, a successful check request still flips the flag, but no
     * total is parsed or reported.
     */
    UpDatePrice upDatePrice;

    public WaitPayAdapter(ShoppingBagFragment fragment,BaseParentActivity activity, ViewGroup viewGroup, WaitPayBean item, ViewGroup rootView) {
        this.viewGroup = viewGroup;
        this.rootView = rootView;
        this.item = item;
        this.activity = activity;
        this.fragment = fragment;
    }

    public WaitPayAdapter(ShoppingCartListRequestFilter filter, ShoppingBagFragment fragment, BaseParentActivity activity, ViewGroup viewGroup, WaitPayBean item, ViewGroup rootView) {
        this(fragment, activity, viewGroup, item, rootView);
        this.filter = filter;
    }


    @Override
    public int getCount() {
        return item.payBean.size();
    }

    @Override
    public PayBean getItem(int position) {
        return item.payBean.get(position);
    }

    /**
     * Changes the data only; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void remove(int position) {
        item.payBean.remove(position);
    }

    /**
     * Drops every element that equals any entry of list, as judged by PayBean.equals.
     */
    public void remove(List<PayBean> list) {
        item.payBean.removeAll(list);
    }

    public boolean haveData() {
        if (item.payBean.size() > 0) {
            return true;
        } else return false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * When couponNum is above zero, the row at that index becomes the separator type. For example,
     * couponNum 3 gives type 0 for positions 0 to 2 and type 1 for position 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (filter.couponNum > 0) {
            if (position == filter.couponNum) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Separator rows are inflated fresh on each call; normal rows reuse convertView when one
        // is given.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            convertView = App.layoutInflater.inflate(R.layout.adapter_horizontal_line, parent, false);
        } else if (convertView == null) {
            convertView = App.layoutInflater.inflate(R.layout.adapter_gopay, parent, false);
        }
        // The hint text appears only on the separator row.
        TextView tv_toast = (TextView) convertView.findViewById(R.id.tv_toast);
        if (itemViewType == 1) {
            tv_toast.setVisibility(View.VISIBLE);
        } else {
            tv_toast.setVisibility(View.GONE);
        }
        TextView tv_originalPrice = (TextView) convertView.findViewById(R.id.tv_originalPrice);
        // For user type 1, the market price is shown struck through. OR-ing the flag onto the
        // current paint flags keeps the other flags set.
        if (App.user.getUserType() == 1){//显示原价并加删除线
            tv_originalPrice.setVisibility(View.VISIBLE);
            // 给TextView中间加上横线,中划线
            tv_originalPrice.getPaint().setFlags(tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_originalPrice.setText("¥ "+item.payBean.get(position).market_price);
        }else {
            tv_originalPrice.setVisibility(View.GONE);
        }

        final PayBean bean = item.payBean.get(position);
        // The checkbox only displays state. With clicking and focus off, taps fall through to the
        // rl_checkedContainer listener.
        final CheckBox cb_checked = (CheckBox) convertView.findViewById(R.id.cb_checked);
        cb_checked.setChecked(bean.isChecked);
        RelativeLayout rl_checkedContainer = (RelativeLayout) convertView.findViewById(R.id.rl_checkedContainer);
        cb_checked.setClickable(false);
        cb_checked.setFocusable(false);
        // A new listener is set on every bind, so a recycled view's container captures this row's
        // position and checkbox rather than the old ones.
        processChecked(rl_checkedContainer, cb_checked, position);

        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        x.image().bind(iv_photo, bean.photo);
        TextView tv_shopInfo = (TextView) convertView.findViewById(R.id.tv_shopInfo);
        tv_shopInfo.setText(bean.shopInfo);
        TextView tv_shopColor = (TextView) convertView.findViewById(R.id.tv_shopColor);
        tv_shopColor.setText(bean.shopColor);
        TextView tv_shopMoney = (TextView) convertView.findViewById(R.id.tv_shopMoney);
        tv_shopMoney.setText("¥ " + bean.shopPrice);
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        tv_count.setText("x " + bean.shopCount);
        return convertView;
    }

    private void processChecked(RelativeLayout rl, final CheckBox cb_checked, final int position) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayBean bean = item.payBean.get(position);
                // In edit mode the flag flips locally and no request is sent.
                if (fragment.tv_edit.getText().toString().equals("完成")){//如果是编辑状态，只改变本地数据
                    if (bean.isChecked){
                        bean.isChecked = false;
                        cb_checked.setChecked(false);
                    }else {
                        bean.isChecked = true;
                        cb_checked.setChecked(true);
                    }
                    return;
                }
                boolean isChecked = !bean.isChecked;
                // The request asks for the opposite of the current flag: status 1 to check, 0 to
                // uncheck.
                int status = isChecked ? 1 :0;
                RequestOrderCheckedFilter filter = new RequestOrderCheckedFilter(activity);
                filter.offerErrorParams(rootView);
                filter.isTransparence = true;
                filter.requestBean.imei = PhoneUtils.getIMEI(activity);
                filter.requestBean.cid = bean.id;
                filter.requestBean.status = status;
                filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<String>() {
                    @Override
                    public void onSuccess(String str) {
                        // The bean is read again by position when the reply arrives, and its
                        // current flag is inverted.
                        PayBean bean = item.payBean.get(position);
                        if (bean.isChecked) {
                            bean.isChecked = false;
                            cb_checked.setChecked(false);
                        } else {
                            bean.isChecked = true;
                            cb_checked.setChecked(true);
                        }
                        if (upDatePrice != null){
                            try {
                                // Expects {"data":{"total_price":..,"total_price_market":..}}.
                                // optString yields "" for a missing key, while a missing data
                                // object throws. The JSONException is only printed, so the flag
                                // stays flipped but no price is reported.
                                JSONObject jsonObject = new JSONObject(str);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String price = jsonObject1.optString("total_price");
                                String original = jsonObject1.optString("total_price_market");
                                fragment.shopOriginal = original;
                                upDatePrice.update(price);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(View view, RequestError requestError, int errorType) {
                        // On failure the flag and checkbox keep their old state; only the server
                        // message is shown.
                        ToastUtils.showToast(requestError.mess);
                    }
                });
            }
        });
    }

    public void setUpDatePrice(UpDatePrice upDatePrice) {
        this.upDatePrice = upDatePrice;
    }

    public interface UpDatePrice{
        void update(String price);
    }

    /**
     * Holds the last result built by the methods below; each of them replaces it with a new array.
     */
    private String[] idAndPosition;

    //返回cid以及在listView集合里面下标
    public String[] getSelecedIdAndPosition(){
        // Example: checked items at positions 0 and 2 with ids 5 and 9 give "5,9" and "0,2". Each
        // entry gets a trailing comma here, and the last comma is cut below.
        idAndPosition = new String[]{"",""};
        for (int i = 0; i < item.payBean.size(); i++) {
            PayBean payBean = item.payBean.get(i);
            if (payBean.isChecked){
                idAndPosition[0] += payBean.id + ",";
                idAndPosition[1] += i + ",";
            }
        }
        // If nothing is checked, both strings stay "" and are returned unchanged.
        if (!TextUtils.isEmpty(idAndPosition[0])) {
            idAndPosition[0] = idAndPosition[0].substring(0, idAndPosition[0].lastIndexOf(','));
        }
        if (!TextUtils.isEmpty(idAndPosition[1])) {
            idAndPosition[1] = idAndPosition[1].substring(0, idAndPosition[1].lastIndexOf(','));
        }
        return idAndPosition;
    }

    //清空选中的id和下标
    public void resetSelecedIdAndPosition(){
        idAndPosition = new String[]{"",""};
    }

    public void selectedAll(){
        // Stores every id and index with trailing commas left on, and does not change any
        // isChecked flag. The next getSelecedIdAndPosition call rebuilds the array from the flags
        // alone.
        idAndPosition = new String[]{"",""};
        for (int i = 0; i < item.payBean.size(); i++) {
            PayBean payBean = item.payBean.get(i);
            idAndPosition[0] += payBean.id + ",";
            idAndPosition[1] += i + ",";
        }
    }
}
