/*
 * Shows the user's customers, opens a row for editing, opens the add screen, and deletes ticked
 * rows. Each onResume fetches the list into datas, the same list the adapter was built on in
 * initUI, so clearing, refilling and notifying the adapter is how rows change. The delete icon
 * toggles isDeleting: the first tap shows checkboxes through adapter.setCheck and hides the add
 * button, and the second removes ticked rows locally while sending one delete request per row.
 * Back and the back key leave delete mode first and close the screen only when not deleting.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.requestbean.BaseResponseBean;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.ClearCustomerRequestFilter;
import com.selririo.network.filter.CustomerListRequestFilter;
import com.selririo.network.responsebean.CustomerListResponseBean;
import com.selririo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageActivity extends InterActivity implements View.OnClickListener{
    @InjectView(R.id.iv_back)
    ImageView back;
    @InjectView(R.id.iv_delete)
    ImageView iv_delete;
    @InjectView(R.id.list_customer)
    ListView listcustomer;
    @InjectView(R.id.tv_add)
    TextView tv_add;
    List<CustomerListResponseBean.DataBean> datas;
    boolean isDeleting = false;
    private CustomerAdapter adapter;


    @Override
    protected void initView() {
        // Injection must come before initUI, because initUI reads listcustomer, which stays null
        // until ButterKnife fills it.
        ButterKnife.inject(this);
        initUI();

    }


    private void initUI() {
        datas = new ArrayList<>();
        adapter = new CustomerAdapter(context, datas);
        listcustomer.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen; onActivityResult also calls this method directly
        // after a result code of 200.
        CustomerListRequestFilter filter = new CustomerListRequestFilter(activity);
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<CustomerListResponseBean>() {


            @Override
            public void onSuccess(CustomerListResponseBean response) {
               displayCustomerList(response);
            }

            @Override
            public void onFailed(View errorView, RequestError error, int eventCode) {
                ToastUtils.showToast("数据有误，请重新进入");
            }
        });
}

    private void displayCustomerList(CustomerListResponseBean response) {
        // Replaces rather than appends, so repeated loads do not duplicate rows.
        datas.clear();
        datas.addAll(response.getData());
        // The delete icon is shown once at least one customer arrives; an empty result leaves its
        // visibility as it was.
        if (datas.size()>0){
            iv_delete.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        // Sets the delete icon's starting visibility from whatever datas holds at this moment;
        // displayCustomerList shows it later when customers arrive.
        if (datas != null && datas.size() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        adapter.setCustomerClickListener(new CustomerAdapter. OnCustomerClickListener() {
            @Override
            public void onClickContent(View v, int position, boolean isDeleting) {
                // This isDeleting is the flag the adapter passes in, not the activity's field.
                // Outside delete mode a tap opens the editor with the row's id, name, phone and
                // position; type 1 marks editing, while the add button sends type 0 to a different
                // screen. Both use request code 201.
                if(!isDeleting){
                    Intent intent = new Intent(activity, EditCustomerActivity.class);
                        intent.putExtra("id", datas.get(position).getId());
                        intent.putExtra("type",1);
                    intent.putExtra("name", datas.get(position).getCustomer_name());
                    intent.putExtra("phone", datas.get(position).getCustomer_phone());
                    intent.putExtra("position",position);
                    startActivityForResult(intent, 201);
                }

            }

            @Override
            public void onCheckChanged(CompoundButton compoundButton, boolean isChecked) {

            }
        });


    }

    @OnClick({R.id.iv_back, R.id.iv_delete,R.id.tv_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_delete:
                // The first tap only switches the adapter into checkbox mode and hides the add
                // button; nothing is deleted until the next tap.
                if (!isDeleting) {
                    isDeleting = !isDeleting;
                    adapter.setCheck(true);
                    tv_add.setVisibility(View.GONE);
                } else {
                    // Walks the visible rows from last to first, so removing an entry never shifts
                    // the data position of a row still to be checked. Example: first visible
                    // position 3 with rows 2 and 0 ticked removes datas[5] and then datas[3].
                    for (int i = listcustomer.getChildCount() - 1; i >= 0; i--) {
                        CheckBox checkBox = (CheckBox) listcustomer.getChildAt(i).findViewById(R.id.checkbox);
                        if (checkBox.isChecked()) {
                            // child views are only the visible rows, offset them to data positions
                            int position = listcustomer.getFirstVisiblePosition() + i;
                            // The server request is sent without waiting for its answer, and the
                            // row is removed locally either way; a failure only shows a toast.
                            deleteCustomer(datas.get(position));
                            datas.remove(position);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Delete mode ends by itself only when nothing is left, and tv_add shows again.
                    if (datas.size() == 0) {
                        iv_delete.setVisibility(View.GONE);
                        isDeleting = !isDeleting;
                        adapter.setCheck(false);
                        tv_add.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_add:
                Intent intent = new Intent(activity,ActivityAddCustomer.class);
                intent.putExtra("type",0);
                startActivityForResult(intent, 201);
                break;
        }
    }

    private void back() {
        // In delete mode, back leaves the mode, hides the checkboxes and restores the add button
        // instead of closing the screen.
        if (!isDeleting) {
            finish();
        } else {
            isDeleting = !isDeleting;
            adapter.setCheck(false);
            tv_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void deleteCustomer(final CustomerListResponseBean.DataBean customer) {
        ClearCustomerRequestFilter filter = new ClearCustomerRequestFilter(activity);
        // Each call sends its own request carrying only the customer's id; the failure toast shows
        // the message from RequestError.
        filter.requestBean.id = customer.getId();
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<BaseResponseBean>(){

            @Override
            public void onSuccess(BaseResponseBean responseBean) {
                ToastUtils.showToast("删除成功");
            }

            @Override
            public void onFailed(View errorView, RequestError error, int eventCode) {
                ToastUtils.showToast(error.mess.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the editing or adding screen triggers the reload; any other
        // result leaves the list as it is.
        if (resultCode == 200) {
            onResume();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_customer_manage;
    }
}
