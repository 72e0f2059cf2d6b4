/*
 * Shows the delivery methods taken from a "prepare" request, highlights the position passed in and
 * returns the chosen position. The adapter is created only when the request succeeds, and it holds
 * the selection. Confirming reads the selection from the adapter and sends it back with result
 * code 200, while back just closes the screen.
 */
package com.selririo.meimei.lichengkongjian.classify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elranor.httputil.BaseRequestFilterLayer;
import com.elranor.responsejavabean.RequestError;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.SendAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.network.filter.N4NoParamsRequestFilter;
import com.selririo.network.responsebean.PrepareResponseBean;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ModeSendSelectActivity extends InterActivity {

    ListView list_payment;
    SendAdapter adapter;
    List<PrepareResponseBean.DataBean.DeliveryListBean> list = new ArrayList<>();
    /**
     * Position from the intent, default 0; it is handed to the adapter once the list arrives.
     */
    int selectedMode = 0;
    TextView tv_title;
    String companyName;

    @Override
    protected int initContentView() {
        // Reuses the payment screen's layout; only the title text set in initView differs.
        return R.layout.activity_mode_pay_select;
    }

    @Override
    protected void initView() {
        // The position is read here in initView, before the request starts, so onSuccess can apply
        // it.
        selectedMode = getIntent().getIntExtra("mode", 0);  //传进来的选中的 position
        list_payment = (ListView) ViewUtils.getView(activity, R.id.list_payment);
        tv_title = (TextView) ViewUtils.getView(activity, R.id.tv_title);
        tv_title.setText("配送方式");
        list_payment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedMode = position;
                adapter.setSelectedMode(selectedMode);
            }
        });
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        ViewUtils.getView(activity, R.id.tv_verify).setOnClickListener(this);
        // The request starts from initView only after the list view and click listeners are set
        // up.
        initInfo();
    }

    @Override
    public void initInfo() {
        N4NoParamsRequestFilter filter = new N4NoParamsRequestFilter(activity,"prepare");
        filter.requestBean.zg_flag = 1;
        filter.sendRequest(new BaseRequestFilterLayer.AccessResultFromFilter<PrepareResponseBean>() {
            @Override
            public void onSuccess(PrepareResponseBean result) {
                // A missing body or data shows a parse-error toast and leaves the screen without
                // an adapter.
                if(result==null || result.getData()==null){
                    ToastUtils.showToast("数据解析错误");
                    return;
                }
                list = new ArrayList<>();
                list = result.getData().getDelivery_list();
                // Each successful load builds a new adapter over the server's delivery list,
                // replacing any earlier one.
                adapter = new SendAdapter(ModeSendSelectActivity.this, list);
                list_payment.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setSelectedMode(selectedMode);
            }

            @Override
            public void onFailed(View loadingView, RequestError error, int reSendAction) {
                 ToastUtils.showToast(error.mess);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Unlike confirm, back sets no result before closing.
                finish();
                break;
            case R.id.tv_verify:
                // adapter is created only on success; before that there is nothing to confirm.
                if (adapter == null)
                    break;
                selectedMode = adapter.getSelectedMode();
                Intent intent = new Intent();
                intent.putExtra("mode",selectedMode);
                setResult(200,intent);
                finish();
                break;
        }
    }

}
