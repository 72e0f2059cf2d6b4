/*
 * Category record whose DataReflect annotation pairs the key child with the field hasChild, and
 * name and id with the fields of the same names.
 */
package com.selririo.meimei.lichengkongjian.been;

import com.selririo.utils.DataReflect;

@DataReflect(keyFiled = "name=name,child=hasChild,id=id")
public class CateBean {
    public String name;
    public String id;
    public int hasChild;
}
