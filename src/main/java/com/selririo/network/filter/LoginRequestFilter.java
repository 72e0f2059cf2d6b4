/*
 * Sends a login request for entry page 10001 and, on success, copies the returned token and
 * profile into the shared App.user. Callers set phone and password on requestBean, and those
 * values are reused once the reply arrives.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.meimei.lichengkongjian.App;
import com.selririo.network.requestbean.LoginRequestBean;
import com.selririo.network.responsebean.LoginResponseBean;
import com.selririo.utils.DataReflect;
import com.selririo.utils.ViewUtils;

public class LoginRequestFilter extends BaseRequestFilterLayer {
    public LoginRequestBean requestBean = new LoginRequestBean();

    public LoginRequestFilter(BaseParentActivity activity) {
        super(activity);
        makeRequestParams.entryPageName = "10001";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String json, Object responseBean) {
        // Unlike other handlers here, this one does not call super.getResultSuccess, so only the
        // steps below run.
        if (responseBean == null) return;
        LoginResponseBean bean = (LoginResponseBean) responseBean;
        // A missing data block leaves the saved token and user state untouched.
        if (bean.getData() == null) return;
        // The token is saved before any user fields are set. Phone and password are copied only
        // when non-empty, so a login that omits them keeps the stored values.
        saveTokenId(bean.getData().getToken());
        if (!ViewUtils.isEmpty(requestBean.phone)) {
            App.user.setPhone(requestBean.phone);
        }
        if (!ViewUtils.isEmpty(requestBean.password)) {
            App.user.setPassword(requestBean.password);
        }
        // The login flag is set only when the code is 0. With any other code, the profile fields
        // below are still written but the login state is left unchanged.
        if (bean.getCode() == 0) {
            App.user.setLoginState(true);
        }
        App.user.savePhoto(bean.getData().getHeader_thumb());
        App.user.setShopName(bean.getData().getStore_name());
        App.user.setUserType(bean.getData().getType());
        App.user.setUserId(bean.getData().getId());
        App.user.setIsTuiDan(bean.getData().getIs_tuidan());
        App.user.setIsStore(bean.getData().getIs_store());

    }


    /**
     * The DataReflect key string lists data and a store_name=storeName pairing. The class is
     * non-static, so creating one needs an instance of this filter.
     */
    @DataReflect(keyFiled = "data,store_name=storeName")
    public class LoginBean {
        public String storeName;
    }
}
