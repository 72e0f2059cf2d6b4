/*
 * Generic single-method callback that receives a result of type T on success.
 */
package com.selririo.inter;

public interface RequestCallback<T> {
	public void success(T result);
}
