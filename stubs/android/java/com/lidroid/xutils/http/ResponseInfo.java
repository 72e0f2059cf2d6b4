// Stand-in for the lidroid xUtils 2 library (not served by any registry): one answer of the server
// as RequestCallBack.onSuccess receives it.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    public final String reasonPhrase;
    public final String contentType;
    public final long contentLength;
    public final boolean resultFormCache = false;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, String contentType, long contentLength) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
}
