/*
 * Fetches logistics tracking and, on success, splits each shipment in the reply into a
 * LogisticstBean holding its goods and a SendTraceBean holding its trace steps. getResultSuccess
 * casts the reply and passes it to parseData, which rebuilds both public lists.
 */
package com.selririo.network.filter;

import com.elranor.BaseParentActivity;
import com.elranor.httputil.BaseRequestFilterLayer;
import com.selririo.meimei.lichengkongjian.been.LogisticstBean;
import com.selririo.meimei.lichengkongjian.been.SendTraceBean;
import com.selririo.network.requestbean.SendTraceRequestBean;
import com.selririo.network.responsebean.SendTraceResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流跟踪
 *
 */
public class SendTraceRequestFilter extends BaseRequestFilterLayer {

    public SendTraceRequestBean requestBean;
    /**
     * Parallel to sendTraceList: index i in both lists comes from the same shipment.
     */
    public List<LogisticstBean> responseBean;
    public List<SendTraceBean> sendTraceList;

    public SendTraceRequestFilter(BaseParentActivity context) {
        super(context);
        requestBean = new SendTraceRequestBean();
        requestBean.method = "logistics_trace";
        makeRequestParams.entryPageName = "10005";
        makeRequestParams.setReqeustBean(requestBean, true);
    }

    @Override
    public void getResultSuccess(String url, Object response) {
        parseData((SendTraceResponseBean)response);
    }

    private void parseData(SendTraceResponseBean response) {

        // Both lists are replaced on every success. The data, goods and trace lists must be
        // non-null; empty data leaves both lists empty.
        responseBean = new ArrayList<>();
        sendTraceList = new ArrayList<>();
        // Example: two shipments, the first with two goods and three trace steps, give two entries
        // per list; for the first, putItemBean runs twice and putItem three times.
        for (int i = 0; i < response.getData().size(); i++) {
            SendTraceResponseBean.DataBean dataBean = response.getData().get(i);

            LogisticstBean logisticstBean = new LogisticstBean();

            // Invoice number and shipping name go into both beans, under different field names.
            logisticstBean.orderId = dataBean.getInvoice_no();
            logisticstBean.sourceInfo = dataBean.getShipping_name();
            SendTraceBean traceBean = new SendTraceBean();
            traceBean.infoSource = dataBean.getShipping_name();
            traceBean.sendNumber = dataBean.getInvoice_no();
            for (int j = 0; j < dataBean.getGoods_list().size(); j++) {

                SendTraceResponseBean.DataBean.GoodsListBean goodsListBean =  dataBean.getGoods_list().get(j);

                logisticstBean.putItemBean(goodsListBean.getImg_thumb_min(), goodsListBean.getGoods_name(), goodsListBean.getSpec_name(),
                        goodsListBean.getPrice(), goodsListBean.getSend_number());
            }
            responseBean.add(logisticstBean);

            for (int k = 0; k < dataBean.getTrace().size(); k++) {
                SendTraceResponseBean.DataBean.TraceBean dataBeanData = dataBean.getTrace().get(k);
               traceBean.putItem(dataBeanData.getDesc(), dataBeanData.getAdd_time());
            }
            sendTraceList.add(traceBean);

        }
    }
}
