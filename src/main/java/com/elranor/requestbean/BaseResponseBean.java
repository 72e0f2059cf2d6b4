/*
 * Carries the code and message every answer has; subclass beans add their data and inherit
 * toString.
 */
package com.elranor.requestbean;

import java.io.Serializable;

/**
 * 返回Json的总的最外层BaseBean：{"code":0,"message":"..."}，具体的返回bean继承它再加上data
 * （code 0 / 10000 为成功，见BaseRequestFilterLayer）
 */
public class BaseResponseBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass named X with code 0 prints X{code=0,
        // message='...'}.
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + "'}";
    }
}
