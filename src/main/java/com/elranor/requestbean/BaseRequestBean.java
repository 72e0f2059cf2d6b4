/*
 * Outermost request JSON bean carrying version, method and token as public strings.
 */
package com.elranor.requestbean;

/**
 * 请求Json的总的最外层BaseBean
 */
public class BaseRequestBean {
    public String version;
    public String method;
    public String token;
}
