/*
 * Plain bean with public title and content strings, documented as an example of caching response
 * data with LitePal.
 */
package com.elranor.litepal;

/**
 * 缓存网络请求数据的Litepal框架的示例Bean类
 */
@SuppressWarnings("ALL")
public class News {

    public String title;
    public String content;
}
