/*
 * Joins the uid, an underscore and the channel from DataStore; uid 0 with no channel gives "0_",
 * and uid 12 with channel "x" gives "12_x".
 */
package cn.jiguang.core.identity;

import cn.jiguang.core.data.DataStore;

/**
 * 报告中标明来源的身份串：注册得到的uid和渠道，以下划线相连（未注册时uid为0，没有渠道时为空），
 * 总有至少两个字符
 */
public final class ReportIdentity {

    public static final String SEPARATOR = "_";

    private ReportIdentity() {
    }

    public static String getIdentity() {
        String channel = DataStore.getChannel();
        return DataStore.getUid() + SEPARATOR + (channel == null ? "" : channel);
    }
}
