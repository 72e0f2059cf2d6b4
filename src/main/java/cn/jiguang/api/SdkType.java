/*
 * SDK names; CacheStore uses JCORE.name() as a map key.
 */
package cn.jiguang.api;

/**
 * 共用JCore连接的各个极光SDK，name()即各SDK在缓存和上报中的名字
 */
public enum SdkType {
    JCORE,
    JPUSH,
    JMESSAGE,
    JANALYTICS,
    JSHARE
}
