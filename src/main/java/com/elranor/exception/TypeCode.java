/*
 * Integer codes used as status and error identifiers: small hex values for connection states, 200
 * for a successful request, a 10001–10009 block named after Java exception types, and a 30000
 * block for network and data conditions.
 */
package com.elranor.exception;

public class TypeCode {
    public static final int ConnectFailed = 0x01;
    public static final int requestNetLoadding = 0x02;
    /**
     * Equal to the HTTP OK status code.
     */
    public static final int ConnectSuccessed = 200;//请求成功
    public static final int ClassNotFoundException = 10001;
    public static final int NoSuchMethodException = 10002;
    public static final int IllegalArgumentException = 10003;
    public static final int InvocationTargetException = 10004;
    public static final int UnsupportedEncodingException = 10005;
    public static final int IOException = 10006;
    public static final int NameNotFoundException = 10007;
    public static final int IllegalAccessException = 10008;
    public static final int UnCaughtException = 10009;
    public static final int NoNet = 30000;
    public static final int loginNoNet = 30001;
    public static final int loginRequestFailed = 30002;
    public static final int NoData = 30003;
}
