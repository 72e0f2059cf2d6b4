package com.selririo.network.responsebean;

/**
 * 用户信息 (getUserInfo) as read on the second try: the same answer as UserDetailResponseBean.
 */
public class UserEmpDetailResponseBean extends UserDetailResponseBean {
}
