/*
 * Lists the available pay methods for the current shop and passes the chosen one on to
 * ShopOrderActivity. initView shows the shop name and the incoming price, wires the back and next
 * clicks to this activity's onClick, and starts getData. getData fetches the methods and creates
 * the PayTypeAdapter only when at least one method returns. Pressing next reads the adapter's
 * checkBean, so until both the adapter and a selection exist, the user only sees a prompt.
 */
package com.selririo.meimei.lichengkongjian.shoppingbag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.PayTypeAdapter;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ShopOrderPayMethodRequestFilter;
import com.selririo.network.responsebean.ShopOrderPayTypeResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.widget.MyListView;

import java.util.ArrayList;

/**
 * 选择支付方式
 */
public class PayTypeActivity extends InterActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.container_list)
    MyListView containerList;
    @InjectView(R.id.activity_pay_type)
    LinearLayout activityPayType;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    /**
     * Holds the last successful response; it is kept even when its data list is empty.
     */
    ShopOrderPayTypeResponseBean resultBean;
    /**
     * Stays null when the request fails or returns no methods, which jmpToShorOrderActivity treats
     * as nothing selected.
     */
    PayTypeAdapter adapter;
    /**
     * Read from the incoming intent and forwarded unchanged as shop_Price.
     */
    String market_price;
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        tvName.setText(App.user.getShopName());
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // When the extra is missing, the money label keeps its layout text and a null price is
        // forwarded later.
        market_price = getIntent().getStringExtra("market_price");
        if (market_price!=null){
            tvMoney.setText(market_price);
        }
        getData();
    }

    private void getData() {
        ShopOrderPayMethodRequestFilter filter = new ShopOrderPayMethodRequestFilter(
                this);
        // The pay method request is sent with platform set to "unline".
        filter.requestBean.platform = "unline";
        filter
                .sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<ShopOrderPayTypeResponseBean>() {
                    @Override
                    public void onSuccess(ShopOrderPayTypeResponseBean object) {
                        resultBean = object;
                        if (resultBean!=null){
                            // With a null or empty list, no adapter is set, so the list shows
                            // nothing and next only prompts.
                            if (resultBean.getData()!=null && resultBean.getData().size()>0){
                                adapter = new PayTypeAdapter(resultBean.getData(),context);
                                containerList.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailed(View requestContent, RequestError e, int errorCode) {
                        ToastUtils.showToast("获取支付方式失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                jmpToShorOrderActivity();
                break;
        }
    }

    /**
     * 跳转到确认订单
     */
    private void jmpToShorOrderActivity(){
        // A missing adapter and an adapter with no checked method give the same prompt, because
        // either way there is no method to pass on.
        if (adapter==null){
            ToastUtils.showToast("请选择支付方式");
            return;
        }
        if (adapter.checkBean==null){
            ToastUtils.showToast("请选择支付方式");
            return;
        }
        // The chosen method's name, code, image and ext_info list travel as extras, along with the
        // price from the previous screen.
        Intent intent = new Intent(this,ShopOrderActivity.class);
        intent.putExtra("pay_name",adapter.checkBean.getPay_name());
        intent.putExtra("pay_code",adapter.checkBean.getPay_code());
        intent.putExtra("shop_Price",market_price);
        // getExt_info is cast to a list of Parcelables so it can go into the intent as a
        // parcelable array list.
        intent.putParcelableArrayListExtra("shop_voucher", (ArrayList<? extends Parcelable>) adapter.checkBean.getExt_info());
        intent.putExtra("sample_img",adapter.checkBean.getImg());
        startActivity(intent);
        // This screen is closed after the start, so going back from the order screen skips it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected here after the superclass has created the activity; initView injects
        // them again.
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
    @Override
    protected int initContentView() {
        return R.layout.activity_pay_type;
    }

}
