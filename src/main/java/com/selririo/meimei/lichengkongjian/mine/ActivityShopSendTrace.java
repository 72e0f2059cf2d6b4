/*
 * Shows the shipment trace for one order. The trace bean is taken from the launching intent, its
 * waybill number and carrier are written into the header text views, and its list of trace entries
 * is handed to a SendTraceAdapter on the list view. Views are bound before processData reads the
 * intent and fills them.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.Adapter.SendTraceAdapter;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.SendTraceBean;

//发货物流信息界面
public class ActivityShopSendTrace extends InterActivity {

    @InjectView(R.id.tv_sendStateNone)
    TextView tvSendStateNone;
    @InjectView(R.id.tv_sendState)
    TextView tvSendState;
    @InjectView(R.id.tv_sendNumber)
    TextView tvSendNumber;
    @InjectView(R.id.tv_infoSource)
    TextView tvInfoSource;
    @InjectView(R.id.lv_list)
    ListView lvList;

    public SendTraceBean itemBean;

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        processData();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_shopsendtrace;
    }

    @Override
    protected void initEvent() {

    }

    private void processData(){
        // Requires the launching intent to carry a parcelable "traceBean". initUI reads its fields
        // right away.
        itemBean = getIntent().getParcelableExtra("traceBean");

        initUI();
    }

    /**
     * Closes the screen. It takes a View so that it matches the signature of a click handler.
     */
    public void doBack(View v){
        finish();
    }

    private void initUI(){

        tvSendNumber.setText("运单号: " + itemBean.sendNumber);
        tvInfoSource.setText("物流公司: "+ itemBean.infoSource);

        // The adapter gets this screen, the list view and the bean's trace entries. The rows come
        // from those entries.
        SendTraceAdapter adapter = new SendTraceAdapter(this,lvList,itemBean.listTraceBean) ;
        lvList.setAdapter(adapter);
    }
}
