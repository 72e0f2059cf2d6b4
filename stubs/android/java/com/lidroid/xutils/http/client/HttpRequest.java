// Stand-in for the lidroid xUtils 2 library (not served by any registry): holds the HTTP method
// names that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST;

        /** True for the methods whose parameters travel in the request body. */
        public boolean hasBody() {
            return this == POST;
        }
    }
}
