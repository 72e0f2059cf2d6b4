// Stand-in for the lidroid xUtils 2 library (not served by any registry): one answer of the server
// as RequestCallBack.onSuccess receives it.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
