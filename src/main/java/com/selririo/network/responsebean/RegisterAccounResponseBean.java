package com.selririo.network.responsebean;

public class RegisterAccounResponseBean {//注册

	/**
	 * code : 1
	 * data : {}
	 * message : 用户已注册
	 */

	public int code;
	public Data data;
	public String message;

	/**
	 * Empty, because the sample data is {}.
	 */
	public class Data {
	}
}
