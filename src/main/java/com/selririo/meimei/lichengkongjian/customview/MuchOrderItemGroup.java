/*
 * A vertical container that rebuilds its rows from order data: each add method clears existing
 * children, inflates one layout per item, fills the photo (through xUtils image binding), titles,
 * price and quantity, and appends it. The detail methods add a single row from
 * view_muchorderitemgroup1 and return the MuchButtonGroup nested in it, so the caller can fill its
 * buttons, for example with codes from calcButtonType. addDetailItemClicked also makes that row
 * open a goods page chosen by a type string.
 */
package com.selririo.meimei.lichengkongjian.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.CustomShowListView_Order1Bean;
import com.selririo.meimei.lichengkongjian.been.ListItemBeanNew;
import com.selririo.meimei.lichengkongjian.been.LogisticstBean;
import com.selririo.meimei.lichengkongjian.been.OrderDetailBean;
import com.selririo.meimei.lichengkongjian.been.RefundListBean;
import com.selririo.meimei.lichengkongjian.classify.FastGoodsDetailActivity;
import com.selririo.meimei.lichengkongjian.classify.ProductInfoActivity;
import com.selririo.network.responsebean.OrderDetailResponseBean;
import com.selririo.network.responsebean.OrderListResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MuchOrderItemGroup extends LinearLayout {

    public MuchOrderItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rows use view_muchorderitemgroup and are filled by processSingleOrder via initView; an empty
     * list leaves the group empty.
     */
    public void addItem(List<OrderListResponseBean.DataBean.OrderGoodsBean> goodsBeanList) {
        removeAllViews();
        for (int i = 0; i < goodsBeanList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.view_muchorderitemgroup, null);
            initView(goodsBeanList.get(i), view);
            addView(view);
        }
    }

    /**
     * Rows use view_order1_item, whose view ids (tv_firstTitle and the rest) differ from those in
     * view_muchorderitemgroup, so they are filled by initOrder1Item.
     */
    public void addListItem_new(ListItemBeanNew listItemBeanNew) {
        removeAllViews();
        List<ListItemBeanNew.ItemBean> itemBeanNewList = listItemBeanNew.itemBeenList;
        for (int i = 0; i < itemBeanNewList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.view_order1_item, null);
            initOrder1Item(itemBeanNewList.get(i), view);
            addView(view);
        }
    }

    private void initOrder1Item(ListItemBeanNew.ItemBean itemBean, View view) {
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        // Hands imgUrl to xUtils to load into photo.
        x.image().bind(photo, itemBean.imgUrl);

        TextView firstTitle = (TextView) view.findViewById(R.id.tv_firstTitle);
        firstTitle.setText(itemBean.firstTitle);

        TextView secondTitle = (TextView) view.findViewById(R.id.tv_secondTitletle);
        secondTitle.setText(itemBean.secondTitle);
        //商品价格
        TextView shopPrice = (TextView) view.findViewById(R.id.tv_shopPrice);
        // Price and count are shown as raw values behind a currency or "x" prefix, with no number
        // formatting.
        shopPrice.setText("¥ " + itemBean.shopPrice);
        //商品数量(购买数量)
        TextView shopCount = (TextView) view.findViewById(R.id.tv_shopCount);
        shopCount.setText("x " + itemBean.shopCount);
    }
    //====================================Refund退款数据================================//
    public void addRefundItem(List<RefundListBean.ItemBean> itemBeanList) {
        removeAllViews();
        for (int i = 0; i < itemBeanList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.view_muchorderitemgroup, null);
            initRefundItem(itemBeanList.get(i), view);
            addView(view);
        }
    }
    private void initRefundItem(RefundListBean.ItemBean  itemBean, View view){
      //照片
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        x.image().bind(photo, itemBean.imgUrl);
        //商品名称描述
        TextView shopInfo = (TextView) view.findViewById(R.id.tv_shopInfo);
        shopInfo.setText(itemBean.firstTitle); //商品名称
        //商品颜色名字
        TextView shopColor = (TextView) view.findViewById(R.id.tv_shopColor);
        shopColor.setText(itemBean.secondTitle);//商品颜色
        //商品价格
        TextView shopMoney = (TextView) view.findViewById(R.id.tv_shopMoney);
        shopMoney.setText("¥ " + itemBean.shopPrice);//单价
        //数量（购买了多少件）
        TextView count = (TextView) view.findViewById(R.id.tv_count);
        count.setText("x"+itemBean.shopCount);
    }
    //=======================================END===========================================//
    public MuchButtonGroup addDetailItem(ListItemBeanNew.ItemBean itemBean) { //订单详情
        removeAllViews();
        View view = View.inflate(getContext(), R.layout.view_muchorderitemgroup1, null);
        initOrder1Item(itemBean, view);
        addView(view);
        // Handed back empty; the caller fills it, for example with addButton.
        MuchButtonGroup muchButtonGroup = (MuchButtonGroup) view.findViewById(R.id.mg_buttonGroup);
        return muchButtonGroup;
    }
    public MuchButtonGroup addDetailItemClicked(final ListItemBeanNew.ItemBean itemBean, final String zg_type) { //订单详情
        removeAllViews();
        View view = View.inflate(getContext(), R.layout.view_muchorderitemgroup1, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // zg_type "3" opens FastGoodsDetailActivity with the extra "id"; any other value
                // opens ProductInfoActivity with "goods_id". A null zg_type throws only when the
                // row is tapped.
                if (zg_type.equals("3")) {
                    Intent intent = new Intent(getContext(), FastGoodsDetailActivity.class);
                    intent.putExtra("id", itemBean.goodsId);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when getContext() is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ProductInfoActivity.class);
                    intent.putExtra("goods_id", itemBean.goodsId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        initOrder1Item(itemBean, view);
        addView(view);
        MuchButtonGroup muchButtonGroup = (MuchButtonGroup) view.findViewById(R.id.mg_buttonGroup);
        return muchButtonGroup;
    }


    public void addOrder1(List<CustomShowListView_Order1Bean.ItemBean> itemBeanList) {

    }
    //=======================================物流订单Item======================//
    public void addLogisticsItem(List<LogisticstBean.ItemBean> itemBeanList){
        removeAllViews();
        for (int i = 0; i < itemBeanList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.adapter_logistics, null);
            initLogisticsBean(i,itemBeanList.get(i), view);
            addView(view);
        }
    }
    private void initLogisticsBean(int i,LogisticstBean.ItemBean itemBean, View view) {
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        x.image().bind(photo, itemBean.imgUrl);

        TextView shopInfo = (TextView) view.findViewById(R.id.tv_shopInfo);
        shopInfo.setText(itemBean.firstTitle); //商品名称

        TextView shopColor = (TextView) view.findViewById(R.id.tv_shopColor);
        shopColor.setText(itemBean.secondTitle);//商品颜色

        TextView shopMoney = (TextView) view.findViewById(R.id.tv_shopMoney);
        // No space follows the ¥ here, unlike the other row builders.
        shopMoney.setText("¥" + itemBean.shopPrice);//单价

        TextView count = (TextView) view.findViewById(R.id.tv_count);
        count.setText("x"+itemBean.shopCount);
    }
    //=====================================物流订单Item=========================//

    public List<Integer> calcButtonType(OrderDetailResponseBean.DataBean.OrderGoodsBean.OperBeanX operBean) {
        List<Integer> typeList = new ArrayList<>();
        if (operBean.getComment() == 1) {
            typeList.add(4);
        }
        if (operBean.getSale_after() == 1) {
            typeList.add(5);
        }
        if (operBean.getBuy_again() == 1) {
            typeList.add(6);
        }
        return typeList;
    }

    private void initView(OrderListResponseBean.DataBean.OrderGoodsBean goodsBean, View view) {
        processSingleOrder(goodsBean, view);
    }

    /**
     * Fills the same view ids as initRefundItem and initLogisticsBean, but through the response
     * bean's getters.
     */
    private void processSingleOrder(OrderListResponseBean.DataBean.OrderGoodsBean goodsBean, View view) {
        //照片
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        x.image().bind(photo, goodsBean.getImg_thumb_min());
        //商品名称描述
        TextView shopInfo = (TextView) view.findViewById(R.id.tv_shopInfo);
        shopInfo.setText(goodsBean.getGoods_name()); //商品名称
        //商品颜色名字
        TextView shopColor = (TextView) view.findViewById(R.id.tv_shopColor);
        shopColor.setText(goodsBean.getSpec_name());//商品颜色
        //商品价格
        TextView shopMoney = (TextView) view.findViewById(R.id.tv_shopMoney);
        shopMoney.setText("¥ " + goodsBean.getPrice());//单价
        //数量（购买了多少件）
        TextView count = (TextView) view.findViewById(R.id.tv_count);
        count.setText("x" + goodsBean.getNum());
    }


    private void initDetailItemBean(ListItemBeanNew.ItemBean itemBean, View view) {

    }

    private void initView(OrderDetailBean.DetailItemBean detailItemBeen, View view) {

    }


}
