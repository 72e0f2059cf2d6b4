/*
 * Serializable holder of member card and score details, all kept as strings, with KEY as a fixed
 * string constant.
 */
package com.selririo.meimei.lichengkongjian.been;

import java.io.Serializable;

/**
 * 会员卡和积分的详细信息
 */
public class CardInfoBean implements Serializable{

    public static final String KEY = "CardInfoBean";

    public String score_sy;
    public String qrimg; // 二维码
    public String name;
    public String phone;
    public String score_xf;
    public String card_num;
    public String score_use;
}
