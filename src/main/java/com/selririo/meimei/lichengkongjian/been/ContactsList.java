/*
 * Serializable wrapper around a ContactsPerson list. The list is null until setDatas is called,
 * and it is kept and returned by reference.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.io.Serializable;
import java.util.List;

public class ContactsList implements Serializable {
    private List<ContactsPerson> datas;

    public List<ContactsPerson> getDatas() {
        return datas;
    }

    public void setDatas(List<ContactsPerson> datas) {
        this.datas = datas;
    }
}
