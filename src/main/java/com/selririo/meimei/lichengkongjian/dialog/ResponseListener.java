/*
 * Callback through which a dialog returns the user's choice to its caller.
 */
package com.selririo.meimei.lichengkongjian.dialog;

public interface ResponseListener<T> {
    void response(T data);
}
