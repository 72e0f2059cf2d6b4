/*
 * Configures an EditAddressRequestBean with method createAddress and entry page 10001, then hands
 * it to makeRequestParams during construction, so the bean must already exist when the constructor
 * body runs.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.network.requestbean.EditAddressRequestBean;

public class EditAddressRequestFilter extends BaseRequestFilterLayer {
        public EditAddressRequestBean requestBean = new EditAddressRequestBean();

        public EditAddressRequestFilter(BaseParentActivity activity) {
                super(activity);
                requestBean.method = "createAddress";
                makeRequestParams.entryPageName = "10001";
                makeRequestParams.setReqeustBean(requestBean, true);
        }
}
