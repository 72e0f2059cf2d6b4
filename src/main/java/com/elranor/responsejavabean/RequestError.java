/*
 * Response bean for an error reply: an error flag, an error code and a message, all held as
 * strings.
 */
package com.elranor.responsejavabean;

@SuppressWarnings("ALL")
public class RequestError {
    public String isError;
    /** 错误码 */
    public String errCode;
    public String mess;

    @Override
    public String toString() {
        return "RequestError{" +
                "isError='" + isError + '\'' +
                ", errCode='" + errCode + '\'' +
                ", mess='" + mess + '\'' +
                '}';
    }
}
