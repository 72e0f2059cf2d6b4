/*
 * Base-info reply with code, message and a data block of text settings plus a hot-word list; both
 * levels implement Serializable, so the whole reply can be stored as one object.
 */
package com.selririo.network.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取基础信息
 */
public class BaseTipsResponseBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;
    public static final String KEY = "BaseTips";
    public static class DataBean implements Serializable{
        public String score_role;
        public String about_us;
       public String noreceive_smscode;
       //搜索关键字
        public List<String> hot_words;

    }
}
