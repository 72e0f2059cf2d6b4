/*
 * Loads the user's customers with CustomerListRequestFilter into datas, the list CustomerAdapter
 * was built with. The screen finishes with the tapped customer's name and phone under result code
 * 200. The request is sent once, from initInfo. Success replaces datas in place and sets the empty
 * view, while failure only shows a toast. Only content clicks act; check changes reach an empty
 * handler.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.CustomerListRequestFilter;
import com.selririo.network.responsebean.CustomerListResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's customers (customerList request) for the push-order form. A tap returns
 * result code 200 with the customer's "name" and "phone"; back returns nothing.
 */
public class ActivityCustomerChoice extends InterActivity {

    ListView listCustomer;
    TextView tvEmpty;
    /**
     * datas is filled in place and never reassigned, because the adapter holds this same list.
     */
    List<CustomerListResponseBean.DataBean> datas = new ArrayList<>();
    CustomerAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_customer_choice;
    }

    @Override
    protected void initView() {
        ((TextView) ViewUtils.getView(activity, R.id.tv_title)).setText("选择客户");
        listCustomer = ViewUtils.getView(activity, R.id.list_customer);
        tvEmpty = ViewUtils.getView(activity, R.id.tv_empty);
        adapter = new CustomerAdapter(context, datas);
        listCustomer.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        adapter.setCustomerClickListener(new CustomerAdapter.OnCustomerClickListener() {
            @Override
            public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {

            }

            @Override
            public void onClickContent(View view, int position, boolean isCheck) {
                // The isCheck flag is not consulted; position indexes datas directly.
                CustomerListResponseBean.DataBean bean = datas.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", bean.getCustomer_name());
                intent.putExtra("phone", bean.getCustomer_phone());
                // 200 is not RESULT_OK, so the caller must match on 200 to read "name" and
                // "phone".
                setResult(200, intent);
                finish();
            }
        });
    }

    @Override
    protected void initInfo() {
        CustomerListRequestFilter filter = new CustomerListRequestFilter(activity);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CustomerListResponseBean>() {
            @Override
            public void onSuccess(CustomerListResponseBean response) {
                datas.clear();
                // A null response or a null data field leaves datas empty, which shows the empty
                // view below.
                if (response != null && response.getData() != null) {
                    datas.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(View errorView, RequestError error, int eventCode) {
                // The list and the empty view stay as they were, so a failed first load shows no
                // rows. Nothing resends the request, so the screen has to be reopened to try
                // again.
                ToastUtils.showToast("数据有误，请重新进入");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
