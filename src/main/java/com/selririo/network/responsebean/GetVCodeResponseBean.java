package com.selririo.network.responsebean;

public class GetVCodeResponseBean {//获取验证码


	/**
	 * code : 1
	 * data : {"vcode":"234145"}
	 * message : 验证码获取成功,请注意查收
	 */

	public int code;
	/**
	 * Same code, data and message shape as BindPhoneResponseBean.
	 */
	public GetVCodeResponseBean.Data data;
	public String message;

	/**
	 * Non-static inner class, as in BindPhoneResponseBean.
	 */
	public class Data {
		/**
		 * vcode : 234145
		 */

		public String vcode;
	}
}
