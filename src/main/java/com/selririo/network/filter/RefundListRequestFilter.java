/*
 * Requests the refund list and, on success, turns each refunded order in the reply into one
 * RefundListBean carrying that order's goods. The constructor only prepares the bean;
 * getResultSuccess fills uiBeanList.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.meimei.lichengkongjian.been.RefundListBean;
import com.selririo.network.requestbean.RefundListRequestBean;
import com.selririo.network.responsebean.RefundListResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款列表
 *
 */
public class RefundListRequestFilter extends BaseRequestFilterLayer {

    public RefundListRequestBean requestBean;
    /**
     * Null until the first success; each later success assigns a new list, so references taken
     * earlier still see the old one.
     */
    public List<RefundListBean> uiBeanList;

    public RefundListRequestFilter(BaseParentActivity context) {
        super(context);
        // No method name is set here, so the bean keeps its own or a caller's value.
        requestBean = new RefundListRequestBean();
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String url, Object response) {

        RefundListResponseBean bean = (RefundListResponseBean)response;
        uiBeanList = new ArrayList<>();
        // The data list and each order's goods list must be non-null; empty data gives an empty
        // uiBeanList. Example: orders with three goods and one good give two entries, putItemBean
        // called three times, then once.
        for (int i = 0; i < bean.getData().size(); i++) {
            RefundListBean uiItemBean = new RefundListBean();
            RefundListResponseBean.DataBean responseItemBean = bean.getData().get(i);
            uiItemBean.orderId = responseItemBean.getId();
            uiItemBean.orderState = responseItemBean.getRefund_msg();
            uiItemBean.allShopPrice = responseItemBean.getOrder_price();

            for (int j = 0; j < responseItemBean.getOrder_goods().size(); j++) {

                RefundListResponseBean.DataBean.OrderGoodsBean orderGoodsBean = responseItemBean.getOrder_goods().get(j);
                uiItemBean.putItemBean(orderGoodsBean.getImg_thumb_min(), orderGoodsBean.getGoods_name(), orderGoodsBean.getGoods_sn(),
                        orderGoodsBean.getPrice(), orderGoodsBean.getNum());
            }

            uiBeanList.add(uiItemBean);
        }

    }
}
