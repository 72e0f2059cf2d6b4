/*
 * Holds three public strings, annotated with DataReflect whose keyFiled string names those fields.
 */
package com.selririo.meimei.lichengkongjian.mine;

import com.selririo.utils.DataReflect;

@DataReflect(keyFiled = "data,key5=one,key2=two,key3=three")
public class TestJavaBean {
    public String one;
    public String two;
    public String three;
}
