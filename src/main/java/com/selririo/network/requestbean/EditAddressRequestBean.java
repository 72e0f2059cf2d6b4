/*
 * Address add-or-edit parameters: aid and the three text fields default to empty strings, the
 * three region ids and is_default start at 0, and id_card is null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 添加或修改收货地址
 */
public class EditAddressRequestBean extends BaseRequestBean {

    public String aid = "";
    public int province_id;
    public int city_id;
    public int area_id;
    public String address = "";
    public String contactor = "";
    public String phone = "";
    public int is_default;
    public String id_card;
    /**
     * Prints every declared field except id_card.
     */
    @Override
    public String toString() {
        return "EditAddressRequestBean{" +
                "aid='" + aid + '\'' +
                ", province_id=" + province_id +
                ", city_id=" + city_id +
                ", area_id=" + area_id +
                ", address='" + address + '\'' +
                ", contactor='" + contactor + '\'' +
                ", phone='" + phone + '\'' +
                ", is_default=" + is_default +
                '}';
    }
}
