/*
 * Requests "getPayment" on entry page "10000". On success, the response text is turned into a list
 * of ShopOrderBean entries, each holding a pay name and a list of key/value ExtInfo pairs. The
 * list is stored in the public orderBean field, which callers read after the callback.
 */
package com.selririo.network.filter;

import android.content.Context;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.ShopOrderPayMethodRequestBean;
import com.selririo.utils.DataReflect;
import com.selririo.utils.ReflectToBeanUtils;

import java.util.List;

public class ShopOrderPayMethodRequestFilter extends BaseRequestFilterLayer  {
    Context context;
    public ShopOrderPayMethodRequestBean requestBean=new ShopOrderPayMethodRequestBean();
    /**
     * Stays null until getResultSuccess runs, and each success replaces the whole list rather than
     * adding to it.
     */
    public List<ShopOrderBean> orderBean;
    public  ShopOrderPayMethodRequestFilter(BaseParentActivity parentActivity) {
        super(parentActivity);
        context=parentActivity.getApplicationContext();
        requestBean.method="getPayment";
        makeRequestParams.entryPageName = "10000";
        makeRequestParams.setReqeustBean(requestBean,true);

    }
    /**
     * Fills orderBean from the response by the DataReflect mapping of ShopOrderBean.
     */
    @Override
    public  void getResultSuccess(String data,Object responseBean){
        orderBean = ReflectToBeanUtils.reflectJsonToList(ShopOrderBean.class, data, 0);
    }
    /**
     * The field names payName, extInfo, key and value appear verbatim in this string, so keep it
     * in step with the fields when renaming them.
     */
    @DataReflect(keyFiled = {"data,pay_name=payName|ext_info=extInfo{key=value}"})
    public class ShopOrderBean{
        public String payName;
        public List<ExtInfo> extInfo;
        public class ExtInfo{
            public String key;
            public String value;
        }
    }
}
