/*
 * Generic serializable response envelope that pairs a numeric code and a message with a payload of
 * type T.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.io.Serializable;

/**
 * 基础返回java 泛型
 */

public class BaseResponseBean<T> implements Serializable {

    public int code;
    public String message;
    public T data;

}
