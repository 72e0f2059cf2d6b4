/*
 * Binds the views of the order detail screen to fields of ActivityOrderDetail, and later clears
 * them again. inject looks up each view by its layout id in source through ButterKnife's Finder,
 * casts it to the field's type and stores it on the target. The contact and report views also get
 * a click listener that forwards to target.Onclick. reset sets the same 33 fields back to null, so
 * the two methods must always list the same fields.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.customview.ListViewForScrollView;
import com.selririo.meimei.lichengkongjian.customview.MuchButtonGroup;

/**
 * Holds no state of its own: both methods are static and act only on the target passed in.
 */
public class ActivityOrderDetail$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description when an id cannot be found in source, so
     * every id listed here must exist in the inflated layout. The description names the field, and
     * also the method for clickable views, so a failure points at the declaration in
     * ActivityOrderDetail.
     */
    public static void inject(ButterKnife.Finder finder, final com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail target, Object source) {
        target.tvReceivedName = (TextView) finder.findRequiredView(source, R.id.tv_receivedName, "field 'tvReceivedName'");
        target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.lvListView = (ListViewForScrollView) finder.findRequiredView(source, R.id.lv_listView, "field 'lvListView'");
        target.tvCreateTime = (TextView) finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
        target.tvPayTime = (TextView) finder.findRequiredView(source, R.id.tv_payTime, "field 'tvPayTime'");
        target.tvSendTime = (TextView) finder.findRequiredView(source, R.id.tv_sendTime, "field 'tvSendTime'");
        target.tvCommitTime = (TextView) finder.findRequiredView(source, R.id.tv_commitTime, "field 'tvCommitTime'");
        target.mgButtonGroup = (MuchButtonGroup) finder.findRequiredView(source, R.id.mg_buttonGroup, "field 'mgButtonGroup'");
        // rootView is injected like the other views because the activity passes it on to the
        // request filter and to every order button bean.
        target.rootView = (RelativeLayout) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.tvOrderNumber = (TextView) finder.findRequiredView(source, R.id.tv_orderNumber, "field 'tvOrderNumber'");
        target.tvOrderState = (TextView) finder.findRequiredView(source, R.id.tv_orderState, "field 'tvOrderState'");
        target.tvOrderFrom = (TextView) finder.findRequiredView(source, R.id.tv_orderFrom, "field 'tvOrderFrom'");
        target.rlOrderFrom = (RelativeLayout) finder.findRequiredView(source, R.id.rl_orderFrom, "field 'rlOrderFrom'");
        // view is reused for the two clickable views because each one needs both the field
        // assignment and a listener on the same found instance.
        View view;
        view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'Onclick'");
        target.tvContact = (TextView) view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick call. Both
        // listeners call the same Onclick, which tells contact and report apart by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'Onclick'");
        target.tvReport = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Onclick(clickedView);
            }
        });
        target.llPushInfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_pushInfo, "field 'llPushInfo'");
        // The push info fields use names that differ from their ids: tvReason comes from
        // tv_pushreason, tvName from tv_pushname, and ivHead, ivType and ivTp from the iv_push
        // ids.
        target.tvReason = (TextView) finder.findRequiredView(source, R.id.tv_pushreason, "field 'tvReason'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_pushname, "field 'tvName'");
        target.tvPushStore = (TextView) finder.findRequiredView(source, R.id.tv_pushstore, "field 'tvPushStore'");
        target.ivHead = (ImageView) finder.findRequiredView(source, R.id.iv_pushhead, "field 'ivHead'");
        target.ivType = (ImageView) finder.findRequiredView(source, R.id.iv_pushtype, "field 'ivType'");
        target.ivTp = (ImageView) finder.findRequiredView(source, R.id.iv_pushtp, "field 'ivTp'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // ivBack and iv_set are the title bar icons; after injection, processData wires the back
        // icon and hides iv_set.
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.iv_set = (ImageView) finder.findRequiredView(source, R.id.iv_set, "field 'iv_set'");
        target.tv_order_price = (TextView) finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
        target.tv_goods_price = (TextView) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
        target.tv_freight_price = (TextView) finder.findRequiredView(source, R.id.tv_freight_price, "field 'tv_freight_price'");
        target.tv_discount_price = (TextView) finder.findRequiredView(source, R.id.tv_discount_price, "field 'tv_discount_price'");
        target.tv_coupon_price = (TextView) finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'");
        target.tv_score_price = (TextView) finder.findRequiredView(source, R.id.tv_score_price, "field 'tv_score_price'");
        target.tv_integral = (TextView) finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
    }

    /**
     * Clears every field that inject set, in the same order. The click listeners attached in
     * inject stay on the views; only the activity's references to them are dropped.
     */
    public static void reset(com.selririo.meimei.lichengkongjian.mine.ActivityOrderDetail target) {
        target.tvReceivedName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.lvListView = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvSendTime = null;
        target.tvCommitTime = null;
        target.mgButtonGroup = null;
        target.rootView = null;
        target.tvOrderNumber = null;
        target.tvOrderState = null;
        target.tvOrderFrom = null;
        target.rlOrderFrom = null;
        target.tvContact = null;
        target.tvReport = null;
        target.llPushInfo = null;
        target.tvReason = null;
        target.tvName = null;
        target.tvPushStore = null;
        target.ivHead = null;
        target.ivType = null;
        target.ivTp = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.iv_set = null;
        target.tv_order_price = null;
        target.tv_goods_price = null;
        target.tv_freight_price = null;
        target.tv_discount_price = null;
        target.tv_coupon_price = null;
        target.tv_score_price = null;
        target.tv_integral = null;
    }
}
