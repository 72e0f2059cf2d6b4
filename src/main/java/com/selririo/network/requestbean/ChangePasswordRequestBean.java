/*
 * Password change parameters holding old_password and new_password, both empty by default.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 修改密码
 */
public class ChangePasswordRequestBean extends BaseRequestBean {
    public String old_password = "";
    public String new_password = "";
}
