package com.selririo.network.responsebean;

/**
 * 去支付 (goPay): the payment parameters of an order, in the shape of the submit answer
 * (SubmitResponseBean); every value is text.
 */
public class GoPayResponseBean extends SubmitResponseBean {
}
