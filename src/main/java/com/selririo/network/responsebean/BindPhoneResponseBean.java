package com.selririo.network.responsebean;

public class BindPhoneResponseBean  {//绑定手机号

	/**
	 * code : 1
	 * data : {"vcode":"234145"}
	 * message : 验证码获取成功,请注意查收
	 */

	public int code;
	public Data data;
	public String message;

	/**
	 * A non-static inner class, so each Data needs an enclosing instance when built.
	 */
	public class Data {
		/**
		 * vcode : 234145
		 */

		public String vcode;
	}
}
