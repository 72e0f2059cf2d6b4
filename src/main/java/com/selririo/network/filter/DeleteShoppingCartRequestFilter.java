/*
 * Prepares a clearCart request for entry page 10004, and on success reads the cart total from the
 * response into the public totalPrice string so callers can show it.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.DeleteShoppingCartRequestBean;
import com.selririo.network.responsebean.DeleteShoppingCartResonseBean;

public class DeleteShoppingCartRequestFilter extends BaseRequestFilterLayer {
        public DeleteShoppingCartRequestBean requestBean = new DeleteShoppingCartRequestBean();
        public String totalPrice;

        public DeleteShoppingCartRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "clearCart";
                makeRequestParams.entryPageName = "10004";
                makeRequestParams.setReqeustBean(requestBean, true);
        }

        @Override
        public void getResultSuccess(String json, Object responseBean) {
                DeleteShoppingCartResonseBean bean=(DeleteShoppingCartResonseBean)responseBean;
                // The cast assumes the base layer passes a DeleteShoppingCartResonseBean. A null
                // getData() would throw here. String concatenation turns the total, whatever its
                // type, into text.
                totalPrice="" + bean.getData().getTotal_price();
        }
}
