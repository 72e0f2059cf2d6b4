/*
 * Shows one order's details. The order id comes from the launching intent, an OrderDetailFilter
 * fetches the order, and the success callback fills the header, price lines, time lines, goods
 * list and action buttons. initView injects the views and calls processData, which sets up the
 * title bar and calls processUI. Only when the response's item list is non-empty does processList
 * call initUI and attach the adapter. The order type string chooses which type icons and push user
 * details appear, and the push user's phone is kept for the contact button, which dials only after
 * PermissionUtils reports request code 3 as granted.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.elranor.utils.LogUtils;
import com.selririo.businessutils.OrderListUtils;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.OrderDetailAdapter;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.ListItemBeanNew;
import com.selririo.meimei.lichengkongjian.been.OrderButtonBean;
import com.selririo.meimei.lichengkongjian.customview.ListViewForScrollView;
import com.selririo.meimei.lichengkongjian.customview.MuchButtonGroup;
import com.selririo.network.responsebean.OrderDetailResponseBean;
import com.selririo.utils.PermissionUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.XUtils;

import org.xutils.image.ImageOptions;

import java.util.List;

/**
 * Implements OnRequestPermissionsResultCallback so that the system's permission answer reaches
 * onRequestPermissionsResult, which passes it to PermissionUtils together with mPermissionGrant.
 */
public class ActivityOrderDetail extends InterActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    @InjectView(R.id.tv_receivedName)
    TextView tvReceivedName;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.lv_listView)
    ListViewForScrollView lvListView;
    @InjectView(R.id.tv_createTime)
    TextView tvCreateTime;
    @InjectView(R.id.tv_payTime)
    TextView tvPayTime;
    @InjectView(R.id.tv_sendTime)
    TextView tvSendTime;
    @InjectView(R.id.tv_commitTime)
    TextView tvCommitTime;
    @InjectView(R.id.mg_buttonGroup)
    MuchButtonGroup mgButtonGroup;
    /**
     * rootView is passed to filter.offerErrorParams and placed in every OrderButtonBean built for
     * the action buttons.
     */
    @InjectView(R.id.rootView)
    public RelativeLayout rootView;
    @InjectView(R.id.tv_orderNumber)
    TextView tvOrderNumber;
    @InjectView(R.id.tv_orderState)
    TextView tvOrderState;
    @InjectView(R.id.tv_orderFrom)
    TextView tvOrderFrom;
    @InjectView(R.id.rl_orderFrom)
    RelativeLayout rlOrderFrom;
    /**
     * Set from filter.responseBean on each successful response. Its type and tip are overwritten
     * from the response before the adapter and the button beans read it, and its itemBeenList
     * decides between showing the list and showing the no-data view.
     */
    public ListItemBeanNew adapterBean;
    /**
     * Read from the orderId intent extra in processData. It is sent as order_id in the request and
     * copied into the report intent and into the button beans.
     */
    public String orderId;
    @InjectView(R.id.tv_contact)
    TextView tvContact;
    @InjectView(R.id.tv_report)
    TextView tvReport;
    @InjectView(R.id.ll_pushInfo)
    LinearLayout llPushInfo;
    @InjectView(R.id.tv_pushreason)
    TextView tvReason;
    @InjectView(R.id.tv_pushname)
    TextView tvName;
    @InjectView(R.id.tv_pushstore)
    TextView tvPushStore;
    @InjectView(R.id.iv_pushhead)
    ImageView ivHead;
    @InjectView(R.id.iv_pushtype)
    ImageView ivType;
    @InjectView(R.id.iv_pushtp)
    ImageView ivTp;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_set)
    ImageView iv_set;
    @InjectView(R.id.tv_order_price)
    TextView tv_order_price;
    @InjectView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @InjectView(R.id.tv_freight_price)
    TextView tv_freight_price;
    @InjectView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @InjectView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @InjectView(R.id.tv_score_price)
    TextView tv_score_price;
    @InjectView(R.id.tv_integral)
    TextView tv_integral;
    /**
     * Injection must come first, because processData immediately uses the injected ivBack, iv_set
     * and tvTitle.
     */
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        processData();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Reads the id before processUI needs it for the request. The back icon closes the screen
     * without a result, and the settings icon is hidden on this screen.
     */
    private void processData() {
        orderId = getIntent().getStringExtra("orderId");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI(false);
            }
        });
        iv_set.setVisibility(View.GONE);
        tvTitle.setText("订单详情");
        processUI();
    }


    /**
     * Contact does not dial directly. It asks PermissionUtils for request code 3, and the dialing
     * happens in mPermissionGrant once that code is reported as granted. Report opens
     * ActivityReport, passing the id under the extra key order_id rather than the orderId key this
     * screen reads.
     */
    @OnClick({R.id.tv_contact, R.id.tv_report})
    public void Onclick(View view) {

        switch (view.getId()) {
            case R.id.tv_contact:
                PermissionUtils.requestPermission(ActivityOrderDetail.this, 3, mPermissionGrant);
                break;
            case R.id.tv_report:
                Intent intent = new Intent(this,ActivityReport.class);
                intent.putExtra("order_id",""+orderId);
                startActivity(intent);
                break;
        }

    }
    /**
     * Holds the push user's phone. It is set in processUI only when the type is above 0 and push
     * user info is present; otherwise it stays null and the contact action shows the no-contact
     * toast.
     */
    public String phonenumber;

    /**
     * Hands the system's answer to PermissionUtils along with the same callback object that
     * Onclick used, so a grant ends up in mPermissionGrant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * Request code 3 is the only code this screen requests. For code 3 it opens the dialer with
     * tel:phonenumber filled in (ACTION_DIAL does not place the call), or shows a toast when no
     * number was received; any exception from starting the dialer is printed and swallowed. Any
     * other code re-requests code 3 with this same callback.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 3:
                    try {
                        if (!TextUtils.isEmpty(phonenumber)) {
                            Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        } else {
                            ToastUtils.showToast("未获取到联系方式");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:

                    PermissionUtils.requestPermission(ActivityOrderDetail.this, 3, mPermissionGrant);
            }
        }
    };

    /**
     * Created on the first processUI call and reused afterwards; its requestBean fields are
     * overwritten before every send.
     */
    OrderDetailFilter filter;

    /**
     * Sets the method and order id on the shared filter and sends the request. The outcome is
     * handled in the callbacks below: onSuccess fills the screen and onFailed only shows a toast.
     */
    public void processUI() {
        if (filter==null)filter = new OrderDetailFilter(this);
        filter.requestBean.method = "orderDetail";
        filter.requestBean.order_id = orderId;
        filter.offerErrorParams(rootView);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<OrderDetailResponseBean>() {
            @Override
            public void onSuccess(OrderDetailResponseBean data) {
                // When data is null, only the parse error toast is shown and no view changes.
                if (data!=null) {
                    adapterBean = filter.responseBean;
                    // The type is stored in adapterBean as a string. The tip is replaced only by a
                    // non-empty value, so an empty tip keeps whatever filter.responseBean already
                    // held.
                    adapterBean.type = "" + data.getData().getType();
                    if (!TextUtils.isEmpty(data.getData().getTip())) {
                        adapterBean.tip = data.getData().getTip();
                    }
                    String type = data.getData().getType();
                    // With items, processList fills the header, prices, times and buttons. With an
                    // empty list, the filter shows its no-data UI and initUI never runs, so those
                    // views keep their layout defaults.
                    if (adapterBean.itemBeenList.size() > 0) {
                        processList(data);
                    } else {
                        filter.AddNoDataUI();
                    }

                    // type must be a numeric string, since it is parsed at each check. For
                    // example, "1" shows the store icons and the push info block, and "2" shows
                    // the push icons and the block. "3" also enters this block and fills the push
                    // texts and avatar when present, then gets the fast icons below, but this code
                    // does not make llPushInfo visible for it. "0" skips all of this.
                    if (Integer.parseInt(type) > 0) {
                        // For any type above 0, the push user fields are read only when
                        // getPush_user_info() is present. The null check further down covers the
                        // contact and report buttons.
                        if (data.getData().getPush_user_info() != null) {
                            phonenumber = data.getData().getPush_user_info().getPhone();
                        }
                        if (Integer.parseInt(type) == 1) {
                            ivType.setImageDrawable(getResources().getDrawable(R.drawable.order_store));
                            ivTp.setImageDrawable(getResources().getDrawable(R.drawable.order_store));
                            ivTp.setVisibility(View.VISIBLE);
                            llPushInfo.setVisibility(View.VISIBLE);
                        }
                        if (Integer.parseInt(type) == 2) {
                            ivType.setImageDrawable(getResources().getDrawable(R.drawable.order_push));
                            ivTp.setImageDrawable(getResources().getDrawable(R.drawable.order_push));
                            ivTp.setVisibility(View.VISIBLE);
                            llPushInfo.setVisibility(View.VISIBLE);
                        }
                        // Each push field is written only when non-empty; otherwise the layout
                        // text is left as it is.
                        if (!TextUtils.isEmpty(data.getData().getPush_msg())) {
                            tvReason.setText(data.getData().getPush_msg());
                        }
                        if (data.getData().getPush_user_info() != null && !TextUtils.isEmpty(data.getData().getPush_user_info().getTname())) {
                            tvName.setText(data.getData().getPush_user_info().getTname());
                        }
                        if (data.getData().getPush_user_info() != null && !TextUtils.isEmpty(data.getData().getPush_user_info().getName())) {
                            tvPushStore.setText(data.getData().getPush_user_info().getName());
                        }
                        // Loads the avatar through XUtils with a circular crop. A null push user
                        // or an empty thumb leaves ivHead unchanged.
                        String icon = data.getData().getPush_user_info() == null ? null : data.getData().getPush_user_info().getHeader_thumb();
                        if (!TextUtils.isEmpty(icon)) {
                            XUtils.image(ivHead, icon, new ImageOptions.Builder()
                                    .setCircular(true)
                                    .build());
                        }
                    }
                    if (Integer.parseInt(type) == 3) {
                        ivType.setImageDrawable(getResources().getDrawable(R.drawable.ic_fast));
                        ivTp.setImageDrawable(getResources().getDrawable(R.drawable.ic_fast));
                        ivTp.setVisibility(View.VISIBLE);
                    }
                    // Contact and report are hidden when the logged-in user id equals the push
                    // user id; for example, "42" on both sides hides both views. Any other pair of
                    // ids shows them. If the push user, its id or the logged-in id is missing,
                    // their visibility is left as set by the layout.
                    if (data.getData().getPush_user_info() != null && data.getData().getPush_user_info().getId() != null && !TextUtils.isEmpty(App.user.getUserId())) {
                        if (App.user.getUserId().equals(data.getData().getPush_user_info().getId())) {
                            tvContact.setVisibility(View.GONE);
                            tvReport.setVisibility(View.GONE);
                        } else {
                            tvContact.setVisibility(View.VISIBLE);
                            tvReport.setVisibility(View.VISIBLE);
                        }

                    }
                    // gift_score is written on every non-null response, whether or not the item
                    // list was empty.
                    tv_integral.setText(data.getData().getGift_score());
                }else {
                    ToastUtils.showToast("解析数据错误");
                }
            }

            @Override
            public void onFailed(View toView, RequestError errorBean, int state) {
                // Shows the filter's error message; views already filled by an earlier success
                // keep their content.
                ToastUtils.showToast(errorBean.mess);
            }
        });
    }

    /**
     * initUI runs before the adapter is set. The adapter receives adapterBean after onSuccess has
     * already updated its type and tip.
     */
    private void processList(OrderDetailResponseBean data) {
        initUI(data);
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(adapterBean, this);
        lvListView.setAdapter(orderDetailAdapter);
    }



    /**
     * data is final so that the button listener can still read the goods id, tip and type when a
     * button is clicked later.
     */
    private void initUI(final OrderDetailResponseBean data) {


        OrderDetailResponseBean.DataBean.OrdermailBean ordermail = data.getData().getOrdermail();
        // Each receiver field is written only when ordermail exists and the value is non-empty;
        // otherwise the layout text stays.
        if (ordermail != null) {
            if (!TextUtils.isEmpty(ordermail.getBuyer_name())) {
                tvReceivedName.setText("收货人: " + ordermail.getBuyer_name());
            }
            if (!TextUtils.isEmpty(ordermail.getRegion_name())) {
                tvAddress.setText(ordermail.getRegion_name());
            }
            if (!TextUtils.isEmpty(ordermail.getBuyer_phone())) {
                tvPhone.setText(ordermail.getBuyer_phone());
            }
        }
        List<OrderDetailResponseBean.DataBean.OrderGoodsBean> goods = data.getData().getOrder_goods();
        // Reads the first entry of order_goods, so the list needs at least one element here. The
        // same entry supplies goodsId in getOrderButtonBean.
        LogUtils.e("进入详情页的id",goods.get(0).getId());

        tvOrderNumber.setText("订单编号:" + data.getData().getId());
        tvOrderState.setText(data.getData().getStatus_msg());
        // Order and goods prices are always written with a ¥ prefix; the other four are written
        // only when non-empty, freight with a plus sign and discount, coupon and score with a
        // minus. For example, freight "8.00" shows "+ ¥ 8.00" and coupon "5" shows "-  ¥ 5".
        tv_order_price.setText("¥ " + data.getData().getOrder_price());
        tv_goods_price.setText("¥ " + data.getData().getGoods_price());
        if (!TextUtils.isEmpty(data.getData().getFreight_price())){
            tv_freight_price.setText("+ ¥ " + data.getData().getFreight_price());
        }
        if (!TextUtils.isEmpty(data.getData().getDiscount_price())){
            tv_discount_price.setText("-  ¥ " + data.getData().getDiscount_price());
        }
        if (!TextUtils.isEmpty(data.getData().getCoupon_price())){
            tv_coupon_price.setText("-  ¥ " + data.getData().getCoupon_price());
        }
        if (!TextUtils.isEmpty(data.getData().getScore_price())){
            tv_score_price.setText("-  ¥ " + data.getData().getScore_price());
        }
        // Each of the four timestamps hides its line when empty and otherwise shows it with its
        // label. For example, a null pay_time hides tvPayTime while a set add_time still shows the
        // creation line.
        String add_time = data.getData().getAdd_time();
        if (TextUtils.isEmpty(add_time)) {
            tvCreateTime.setVisibility(View.GONE);
        } else {
            tvCreateTime.setVisibility(View.VISIBLE);
            tvCreateTime.setText("下单时间: " + add_time);
        }

        String pay_time = data.getData().getPay_time();
        if (TextUtils.isEmpty(pay_time)) {
            tvPayTime.setVisibility(View.GONE);
        } else {
            tvPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText("支付时间: " + pay_time);
        }
        String ship_time = data.getData().getShip_time();
        if (TextUtils.isEmpty(ship_time)) {
            tvSendTime.setVisibility(View.GONE);
        } else {
            tvSendTime.setVisibility(View.VISIBLE);
            tvSendTime.setText("发货时间: " + ship_time);
        }
        String confirm_time = data.getData().getConfirm_time();
        if (TextUtils.isEmpty(confirm_time)) {
            tvCommitTime.setVisibility(View.GONE);
        } else {
            tvCommitTime.setVisibility(View.VISIBLE);
            tvCommitTime.setText("成交时间: " + confirm_time);
        }


        OrderDetailResponseBean.DataBean.OperBean operBean = data.getData().getOper();
        // sale_after is forced to 0 on the response object before OrderListUtils.getOper turns the
        // oper flags into button types, so the value sent for it never reaches getOper on this
        // screen.
        operBean.setSale_after(0);
        List<Integer> buttonItems = OrderListUtils.getOper(operBean);
        mgButtonGroup.addButton(buttonItems);
        // Each click builds a fresh OrderListUtils, hands it a bean describing this order, and
        // then registers the UpdateUI callback on that same instance.
        mgButtonGroup.setMuchButtonClickedListener(new MuchButtonGroup.MuchButtonClickedListener() {
            @Override
            public void clicked(View buttonView, int buttonType) {
                OrderListUtils orderListUtils = new OrderListUtils();
                orderListUtils.doSomething(getOrderButtonBean(buttonView, buttonType));
                orderListUtils.setUpdateUI(new OrderListUtils.UpdateUI() {
                    @Override
                    public void updateUI(int position, int flag) {
                        // FINISH (cancel, receipt) and REFRESH (refund) close the screen with
                        // RESULT_OK and state=1, telling the caller to refresh its list.
                        if (flag == OrderListUtils.UpdateUI.FINISH || flag == OrderListUtils.UpdateUI.REFRESH) {
                            finishUI(true);
                        }
                    }
                });
            }

            // Fills the bean with this screen's context: no list position (-1), isDetail set to
            // true and from set to ORDER_DETAIL. goodsId is the first goods entry's id, orderType
            // parses the type string again, and payType comes from adapterBean.payCode.
            private OrderButtonBean getOrderButtonBean(View buttonView, int buttonType) {
                OrderButtonBean orderButtonBean = new OrderButtonBean();
                orderButtonBean.rootView = rootView;
                orderButtonBean.activity = ActivityOrderDetail.this;
                orderButtonBean.itemPositon = -1;
                orderButtonBean.orderId = ActivityOrderDetail.this.orderId;
                orderButtonBean.context = ActivityOrderDetail.this.activity;
                orderButtonBean.isDetail = true;
                orderButtonBean.goodsId = data.getData().getOrder_goods().get(0).getId();
                orderButtonBean.tip = data.getData().getTip();
                orderButtonBean.buttonType = buttonType;
                orderButtonBean.payType = adapterBean.payCode;
                orderButtonBean.buttonView = buttonView;
                orderButtonBean.orderType = Integer.parseInt(data.getData().getType());
                orderButtonBean.from = OrderButtonBean.ORDER_DETAIL;
                return orderButtonBean;
            }
        });
    }

    /**
     * Only the first back event (repeat count 0) is consumed; it closes the screen without a
     * result. Held-down repeats and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishUI(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With rep true, the caller gets RESULT_OK and an intent carrying state 1 before finish. With
     * false, no result is set here, so the caller gets the default RESULT_CANCELED unless a result
     * was set earlier.
     */
    public void finishUI(boolean rep) {
        if (rep) {
            Intent intent = new Intent();
            intent.putExtra("state", 1);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * ButterKnife.inject(this) looks up views in the activity's content, so it succeeds only if
     * super.onCreate has already set the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_orderdetail;
    }
}
