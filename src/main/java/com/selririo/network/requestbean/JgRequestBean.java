/*
 * Filter parameters of eight string fields, including three _sx variants, all null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class JgRequestBean extends BaseRequestBean {

    public String cate_id;
    public String keywords;
    public String is_hot;
    public String brand_id;
    public String size;
    public String cate_id_sx;
    public String size_sx;
    public String brand_id_sx;


}
