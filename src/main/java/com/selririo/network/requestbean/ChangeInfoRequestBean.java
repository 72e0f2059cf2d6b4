/*
 * Profile update parameters: header and nichen default to empty strings, sex to 0.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 修改个人资料
 */
public class ChangeInfoRequestBean extends BaseRequestBean {

    public String header = "";
    public String nichen = "";
    public int sex;
}
