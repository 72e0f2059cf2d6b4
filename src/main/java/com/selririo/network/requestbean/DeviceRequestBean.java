/*
 * Device description sent as request parameters; most string fields default to empty, n, fc and bc
 * start at 0, b starts at 1 and client_id is null until set.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

/**
 * 设备信息请求参数
 */
public class DeviceRequestBean extends BaseRequestBean {

    public String m = "";//手机型号
    public String v = "";//Android系统版本号
    public String av = "";//app版本
    public String sc = "";//屏幕尺寸
    public String sr = "";//屏幕分辨率
    public String shd = "";//屏幕硬件密度
    public String ahd = "";//app硬件密度
    public String bb = "";//手机品牌
    public String c = "";
    public int n;//网络类型
    public String i = "";
    public String mac = "";
    public int b = 1;
    public int fc;//前置摄像头
    public int bc;//剩余电量
    public String client_id;

    /**
     * Prints every field declared here except client_id, so a value set there never appears in
     * this output.
     */
    @Override
    public String toString() {
        return "DeviceRequestBean{" +
                "m='" + m + '\'' +
                ", v='" + v + '\'' +
                ", av='" + av + '\'' +
                ", sc='" + sc + '\'' +
                ", sr='" + sr + '\'' +
                ", shd='" + shd + '\'' +
                ", ahd='" + ahd + '\'' +
                ", bb='" + bb + '\'' +
                ", c='" + c + '\'' +
                ", n=" + n +
                ", i='" + i + '\'' +
                ", mac='" + mac + '\'' +
                ", b=" + b +
                ", fc=" + fc +
                ", bc=" + bc +
                '}';
    }
}
