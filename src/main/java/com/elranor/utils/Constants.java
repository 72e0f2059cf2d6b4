/*
 * Static, mutable URL strings: a fixed base address plus path fields n1_a through n8_a and common,
 * which stay null until they are assigned.
 */
package com.elranor.utils;

/**
 * 全局静态链接
 */
public class Constants {

    public static String BASE = "http://api.another-host.example/?nns_tag=android_phone";

    public static String n1_a;

    public static String n2_a;

    public static String n3_a;

    public static String n4_a;

    public static String n5_a;

    public static String n6_a;

    public static String n7_a;

    public static String n8_a;
    public static String common;

}
