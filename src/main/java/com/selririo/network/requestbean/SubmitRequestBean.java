/*
 * Order-submission request; every String field starts as an empty string, so an unset field holds
 * empty text rather than null.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class SubmitRequestBean extends BaseRequestBean {
	public String pay_code="";
	public String ship_id="";
	/**
	 * As an int it defaults to 0, which matches neither listed kind until a caller sets it.
	 */
	public int invoice_type;//1个人 2企业
	public String invoice="";//个人没有这项
	public String coupou_id="";
	public String type="";//兑换券类型: bill,discount兑换券:dounselor
	public String phone="";//兑换券使用者
	public String cash_info="";//提货码
	public String cash_img="";//取货凭证
	public String is_use_score="";//用积分进行抵现
	public String order_id="";
	public String ship_code="";
	@Override
	public String toString() {
		// Covers pay_code through cash_img only, so is_use_score, order_id and ship_code never
		// show in this text.
		return "SubmitRequestBean{" +
				"pay_code='" + pay_code + '\'' +
				", ship_id='" + ship_id + '\'' +
				", invoice_type=" + invoice_type +
				", invoice='" + invoice + '\'' +
				", coupou_id='" + coupou_id + '\'' +
				", type='" + type + '\'' +
				", phone='" + phone + '\'' +
				", cash_info='" + cash_info + '\'' +
				", cash_img='" + cash_img + '\'' +
				'}';
	}
}
