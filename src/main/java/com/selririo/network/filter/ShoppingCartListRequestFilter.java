/*
 * Loads the cart with "myCartList" on entry page "10004", sending the IMEI read once in the
 * constructor. On success, it puts items whose is_coupon equals 1 first and counts them in
 * couponNum. It then re-parses the raw JSON into a WaitPayBean whose pay entries follow that
 * reordered list. Every success overwrites the public result fields.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.meimei.lichengkongjian.been.WaitPayBean;
import com.selririo.network.requestbean.ShoppingCartListRequestBean;
import com.selririo.network.responsebean.ShoppingCarListResponseBean;
import com.selririo.utils.DataReflect;
import com.selririo.utils.PhoneUtils;
import com.selririo.utils.ReflectToBeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartListRequestFilter extends BaseRequestFilterLayer {
    public ShoppingCartListRequestBean requestBean = new ShoppingCartListRequestBean();
    /**
     * The same list object is kept across responses: it is cleared and refilled rather than
     * reassigned, so any holder of this reference sees the new items.
     */
    public List<ShoppingCarListResponseBean.DataBean.ListBean> shopLlist = new ArrayList<>();
    public List<RequestBean> bean1;
    public ShoppingCarListResponseBean resBean;
    /**
     * Inside getResultSuccess this name means the parameter, not this field; only parseData
     * assigns the field.
     */
    public WaitPayBean responseBean;
    public int couponNum;
    public ShoppingCartListRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        requestBean.method = "myCartList";
        requestBean.imei=PhoneUtils.getIMEI(parentActivity);
        makeRequestParams.entryPageName = "10004";
        makeRequestParams.setReqeustBean(requestBean,true);
    }
    @Override
    public void getResultSuccess(String data, Object responseBean) {
        bean1= ReflectToBeanUtils.reflectJsonToList(RequestBean.class,data,0);
        shopLlist.clear();
        // The callback's responseBean must be a ShoppingCarListResponseBean, otherwise the cast
        // throws ClassCastException.
        resBean=(ShoppingCarListResponseBean)responseBean;
        List<ShoppingCarListResponseBean.DataBean.ListBean> shopLlist1=resBean.getData().getList();
        List<ShoppingCarListResponseBean.DataBean.ListBean> bestCoupon = new ArrayList<>();
        List<ShoppingCarListResponseBean.DataBean.ListBean> notBestCoupon = new ArrayList<>();
        // The split keeps each group's order: items A, B, C and D with is_coupon 0, 1, 0, 1 give
        // shopLlist B, D, A, C and couponNum 2.
        for (int i = 0; i < shopLlist1.size(); i++) {
            if (shopLlist1.get(i).getIs_coupon() == 1) {
                bestCoupon.add(shopLlist1.get(i));
            } else {
                notBestCoupon.add(shopLlist1.get(i));
            }
        }
        shopLlist.addAll(bestCoupon);
        shopLlist.addAll(notBestCoupon);
        couponNum = bestCoupon.size();
        // Must run after shopLlist is rebuilt, because parseData walks it to build the pay
        // entries.
        parseData(data);
    }
    private void parseData(String data) {
        responseBean = new WaitPayBean();

        try {
            JSONObject object = new JSONObject(data);
            // A missing "data" object throws JSONException, which is caught below; the new
            // responseBean is then left with neither totalPrice nor payBean assigned.
            JSONObject object1 = object.getJSONObject("data");
            responseBean.totalPrice = object1.optString("total_price", "");
            List<WaitPayBean.PayBean> payBeen = new ArrayList<>();

            for (int i = 0; i < this.shopLlist.size(); i++) {
                ShoppingCarListResponseBean.DataBean.ListBean shopBeen = this.shopLlist.get(i);
                WaitPayBean.PayBean payBean = new WaitPayBean.PayBean();
                // An item is checked only when is_row equals 1; any other value leaves it
                // unchecked.
                if (Integer.valueOf(shopBeen.getIs_row()) == 1) {
                    payBean.isChecked = true;
                } else {
                    payBean.isChecked = false;
                }
                payBean.photo = shopBeen.getImg_thumb();
                payBean.shopInfo = shopBeen.getName();
                payBean.shopColor = shopBeen.getSpec();
                payBean.shopPrice = shopBeen.getPrice();
                payBean.shopCount = shopBeen.getNum();
                payBean.goodsId = shopBeen.getGoods_id();
                payBean.id = shopBeen.getId();
                payBean.type = shopBeen.getType();
                payBean.market_price = shopBeen.getMarket_price();
                payBeen.add(payBean);
            }
            responseBean.payBean=payBeen;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @DataReflect(keyFiled = {"null,null=havaCoupon","null,null=havaCoupon"})
    public class RequestBean {
        public int havaCoupon;
    }
}
