/*
 * Constants for the app's own permission names, which its code can use when it checks for or
 * declares these permissions, including those for push messages.
 */
package com.selririo.meimei.lichengkongjian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * 推送
         */
        public static final String C2D_MESSAGE = "com.selririo.meimei.lichengkongjian.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.selririo.meimei.lichengkongjian.permission.JPUSH_MESSAGE";
    }
}
