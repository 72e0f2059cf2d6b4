/*
 * Points detail parameters: type and pageNow start at 0, while pageSize defaults to 20.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 积分
 */
public class ScoreDetailRequestBean extends BaseRequestBean {
    public int type;
    public int pageNow;//页码
    public int pageSize = 20;//每页条数
}
