/*
 * Goods list query with paging and filter fields, mostly strings: is_new and sort_type default to
 * "0", pageNow to "0", pageSize to "20", zg_flag to 0, version is null until set and the rest
 * start empty.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class GoodsListRequestBean extends BaseRequestBean {

    public String keywords = "";
    public String cate_id = "";
    public String brand_id = "";
    public String is_new = "0";
    public String price_section = "";
    public String sort = "";
    public String sort_type = "0";
    public String pageNow = "0";
    public String pageSize = "20";
    public String season = "";
    public String version;
    public String years = "";
    public int zg_flag = 0;
    public String is_hot = "";
    public String size = "";
    public String brand_id_sx = "";
    public String cate_id_sx = "";
    public String size_sx = "";
    public String price_section_sx = "";


    /**
     * Covers only the first nine fields; season, version, years, zg_flag, is_hot, size and every
     * _sx field are omitted from the output.
     */
    @Override
    public String toString() {
        return "GoodsListRequestBean{" +
                "keywords='" + keywords + '\'' +
                ", cate_id='" + cate_id + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", is_new='" + is_new + '\'' +
                ", price_section='" + price_section + '\'' +
                ", sort='" + sort + '\'' +
                ", sort_type='" + sort_type + '\'' +
                ", pageNow='" + pageNow + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
