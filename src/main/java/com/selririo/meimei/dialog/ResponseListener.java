/*
 * Lets a dialog hand any number of results back through one varargs call.
 */
package com.selririo.meimei.dialog;

/**
 * 对话框的回调：关闭时把选择的结果（一个或几个值）交给调用者，
 * 如ImgClickDialog回传拍照或相册。（与lichengkongjian.dialog.ResponseListener&lt;T&gt;不同，那个只传一个值）
 */
public interface ResponseListener {
    void response(Object... params);
}
