package com.elranor.exception;

/***
 * 
 * 覆盖在Layout中标记之间的view<br>
 * 
 * codeType:<br> <b>ConnectFailed(1):</b>连接出错时的显示的内容<br>
 * <b>requestNetLoadding(2):</b>网络请求时的加载Loadding消息<br>
 * <b>noNet(30000):</b>无网络连接时的提示信息 <br>
 * <b>noData(30003):</b>请求的服务器返回内容为空时的提示信息 <br>
 * 
 *
 */
public interface BaseProcessCodeType {
	/***
	 * 连接出错时的显示的内容<br>
	 * 如果这里返回的CodeTypeObject为空，则使用默认的网络错误提示信息<br>
	 * codeType:<br>
	 * ConnectFailed(1):连接出错时的显示的内容<br>
	 * requestNetLoadding(2):网络请求时的加载Loadding消息<br>
	 * noNet(30000):无网络连接时的提示信息 <br>
	 * noData(30003):请求的服务器返回内容为空时的提示信息<br>
	 * CodeTypeObject中如果view为null，则采用默认错误提示界面<br>
	 * CodeTypeObject中buttonId是刷新按钮的id<br>
	 * 此方法中的所有view中不要存在重复声明的id<br>
	 */
	public CodeTypeObject processConnectFailed();

	/***
	 * 网络请求时的加载Loadding消息<br>
	 * 如果这里返回的CodeTypeObject为空，则使用默认的网络错误提示信息<br>
	 * codeType:<br>
	 * ConnectFailed(1):连接出错时的显示的内容<br>
	 * requestNetLoadding(2):网络请求时的加载Loadding消息<br>
	 * noNet(30000):无网络连接时的提示信息 <br>
	 * noData(30003):请求的服务器返回内容为空时的提示信息<br>
	 * CodeTypeObject中如果view为null，则采用默认错误提示界面<br>
	 * CodeTypeObject中buttonId是刷新按钮的id<br>
	 * 此方法中的所有view中不要存在重复声明的id<br>
	 */
	public CodeTypeObject processRequestNetLoadding();

	/***
	 * 无网络连接时的提示信息 <br>
	 * 如果这里返回的CodeTypeObject为空，则使用默认的网络错误提示信息<br>
	 * codeType:<br>
	 * ConnectFailed(1):连接出错时的显示的内容<br>
	 * requestNetLoadding(2):网络请求时的加载Loadding消息<br>
	 * noNet(30000):无网络连接时的提示信息 <br>
	 * noData(30003):请求的服务器返回内容为空时的提示信息<br>
	 * CodeTypeObject中如果view为null，则采用默认错误提示界面<br>
	 * CodeTypeObject中buttonId是刷新按钮的id<br>
	 * 此方法中的所有view中不要存在重复声明的id<br>
	 */
	public CodeTypeObject processNoNet();

	/***
	 * 请求的服务器返回内容为空时的提示信息<br>
	 * 如果这里返回的CodeTypeObject为空，则使用默认的网络错误提示信息<br>
	 * codeType:<br>
	 * ConnectFailed(1):连接出错时的显示的内容<br>
	 * requestNetLoadding(2):网络请求时的加载Loadding消息<br>
	 * noNet(30000):无网络连接时的提示信息 <br>
	 * noData(30003):请求的服务器返回内容为空时的提示信息<br>
	 * CodeTypeObject中如果view为null，则采用默认错误提示界面<br>
	 * CodeTypeObject中buttonId是刷新按钮的id<br>
	 * 此方法中的所有view中不要存在重复声明的id<br>
	 */
	public CodeTypeObject processNoData();

}
