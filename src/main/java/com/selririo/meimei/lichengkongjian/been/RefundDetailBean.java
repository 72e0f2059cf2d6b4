/*
 * Plain refund record holding state, description, reason, apply time and two money amounts, all as
 * strings.
 */
package com.selririo.meimei.lichengkongjian.been;

public class RefundDetailBean {
    public String refundState;
    public String refundStateDesc;
    public String refundReason;
    public String applyTime;
    public String money;
    public String returnMoney;
}
