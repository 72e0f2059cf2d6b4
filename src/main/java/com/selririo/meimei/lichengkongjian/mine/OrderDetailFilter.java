/*
 * Requests one order's details and turns the reply into a ListItemBeanNew. The constructor
 * registers requestBean with the request parameters, so callers set its fields before sending. On
 * success, the order-level fields are copied and each ordered goods entry is added through
 * putItemBean.
 */
package com.selririo.meimei.lichengkongjian.mine;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.businessutils.OrderListUtils;
import com.selririo.meimei.lichengkongjian.been.ListItemBeanNew;
import com.selririo.network.requestbean.OrderDetailRequestBean;
import com.selririo.network.responsebean.OrderDetailResponseBean;

import java.util.List;

public class OrderDetailFilter extends BaseRequestFilterLayer {
    /**
     * Replaced with a new object on each successful response; null until the first one.
     */
    public ListItemBeanNew responseBean;
    public OrderDetailRequestBean requestBean=new OrderDetailRequestBean();
    public OrderDetailFilter(BaseParentActivity activity) {
        super(activity);
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String touchUrl, Object responseString) {
        OrderDetailResponseBean responseBean = (OrderDetailResponseBean)responseString;
        OrderDetailResponseBean.DataBean data = responseBean.getData();
        this.responseBean=new ListItemBeanNew();

        this.responseBean.orderNumber = data.getId();
        this.responseBean.orderState = data.getStatus_msg();
        this.responseBean.allShopPrice = data.getOrder_price();
        this.responseBean.payCode=data.getPay_code();
        // Order-level buttons come from the order's oper, while each goods entry gets its own
        // button list from its own oper below.
        this.responseBean.outButtonType = OrderListUtils.getOper(data.getOper());


        // Entries are added in response order, with goods_id as the spu id and the entry's own id
        // as the sku id; an empty goods list leaves only the order-level fields.
        for(int i=0;i<responseBean.getData().getOrder_goods().size();i++){
            OrderDetailResponseBean.DataBean.OrderGoodsBean orderGoodsBean = responseBean.getData().getOrder_goods().get(i);
            String imageURL =orderGoodsBean.getImg_thumb_min();
            String spuName = orderGoodsBean.getGoods_name();
            String sku_name = orderGoodsBean.getSpec_name();
            String price = orderGoodsBean.getPrice();
            String buyNum = orderGoodsBean.getNum();
            String spu_id = orderGoodsBean.getGoods_id();
            String sku_id = orderGoodsBean.getId();
            List<Integer> innerButtonType = OrderListUtils.getOper(orderGoodsBean.getOper());
            this.responseBean.putItemBean(imageURL, spuName, sku_name, price, buyNum, spu_id, sku_id, innerButtonType);

        }

    }
}
