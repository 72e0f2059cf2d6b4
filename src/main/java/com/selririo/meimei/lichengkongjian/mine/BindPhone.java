/*
 * Screen with a single bind button that sends a phone-binding request when it is tapped and shows
 * the answer's message. initView looks up the button and registers the activity as its click
 * listener. onClick routes the button id to bindPhone.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.Button;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.BindPhoneRequestFilter;
import com.selririo.network.responsebean.BindPhoneResponseBean;
import com.selririo.utils.ToastUtils;

public class BindPhone extends InterActivity implements View.OnClickListener {
    /**
     * Looked up in initView and null until then, so processData must run after the lookup.
     */
    Button bt_bind;

    @Override
    protected void initView() {
        bt_bind = (Button) findViewById(R.id.bt_bind);
        processData();
    }

    private void processData() {
        bt_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the bind button is registered with this listener, so any other id passes through
        // with no action.
        switch (v.getId()) {
            case R.id.bt_bind:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        // The request is built from this activity alone, and no request fields are set before it
        // is sent.
        new BindPhoneRequestFilter(this).sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BindPhoneResponseBean>() {
            @Override
            public void onSuccess(BindPhoneResponseBean bean) {
                ToastUtils.showToast(bean.message);
            }

            @Override
            public void onFailed(View v, RequestError e, int errorCode) {
                ToastUtils.showToast(e.mess);
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_bindphone;
    }
    @Override
    protected void initEvent() {

    }


}
