package com.elranor.exception;

import android.view.View;

public class CodeTypeObject {

	/**
	 * These values are the keys used by OverideLayout.idHashMap and the cases in
	 * CodeTypeHandler.processCodeType.
	 */
	public static final int connectFailed = 1;
	public static final int loadding = 2;
	public static final int noNet = 30000;
	public static final int noData = 30003;

	/***
	 * codeType:<br>
	 * <b>ConnectFailed(1):</b>连接出错时的显示的内容<br>
	 * <b>requestNetLoadding(2):</b>网络请求时的加载Loadding消息<br>
	 * <b>noNet(30000):</b>无网络连接时的提示信息 <br>
	 * <b>noData(30003):</b>请求的服务器返回内容为空时的提示信息 <br>
	 * 请参加{@link BaseProcessCodeType}中的说明
	 */
	public int codeType = connectFailed;

	/***
	 * <b>view:</b>该codeType下要显示的提示view<br>
	 * 该view可以是任意View
	 */
	public View view;

	/***
	 * button按钮的id<br>
	 * 如果指定了buttonId 那么它就是一个重试的按钮<br>
	 * 如果没有指定该Id 则不会给button设置重试按钮 <br>
	 * 如果不想要重试按钮了，请指定{@link #haveRefreshButton}为false<br>
	 */
	public int buttonId = -1;

	/***
	 * 如果没有指定buttonId<br>
	 * 这个值没有意义<br>
	 * 如果想要给errorView添加重试功能必须指定buttonId
	 */
	public boolean haveRefreshButton = true;
	/**
	 * 为true时此view作为loading框显示，否则作为错误提示view显示<br>
	 * 默认为false
	 */
	public boolean shortShowView = false;

	/***
	 * {@link #isDerectShow}<br>
	 * true的话，有请求就会立即显示errorView
	 * 
	 * false的话，在网络请求返回后就开始显示errorView了 （根据网络错误code码来显示不同的errorView）
	 */
	public boolean isDerectShow = true;

}
