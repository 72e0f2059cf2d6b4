/*
 * Wraps the Info DAO from GreenDaoManager's session for stored notifications; status 0 marks
 * unread and 1 marks read.
 */
package com.selririo.utils;

import com.selririo.meimei.sqlentity.Info;
import com.selririo.meimei.sqlentity.InfoDao;

import java.util.List;

/**
 * 本地通知消息（推送收到后存入本地数据库）：未读数、分页读取、标记已读、删除
 */
public class DBUtils {

    private static final int UNREAD = 0;
    private static final int READ = 1;

    private DBUtils() {
    }

    private static InfoDao dao() {
        // Looks the DAO up on every call, so each call uses the session GreenDaoManager holds at
        // that moment.
        return GreenDaoManager.getInstance().getmDaoSession().getInfoDao();
    }

    /**
     * 未读消息的条数（首页消息角标）
     */
    public static long getCount() {
        return dao().countByStatus(UNREAD);
    }

    /**
     * 某类消息的第pageNum页（从1开始，每页pagesize条），新的在前
     */
    public static List<Info> getLocalNotify(int type, int pagesize, int pageNum) {
        // A size or page of zero or less falls back to 10 and 1. The offset is (page - 1) * size,
        // so page 3 of 10 skips 20 rows.
        int size = pagesize > 0 ? pagesize : 10;
        int page = pageNum > 0 ? pageNum : 1;
        return dao().queryByType(type, size, (page - 1) * size);
    }

    /**
     * 标记为已读
     */
    public static void modifyLocalNotify(long noticeId) {
        dao().updateStatus(noticeId, READ);
    }

    /**
     * 删除一条消息
     */
    public static void delLocalNotify(long noticeId) {
        dao().deleteByKey(noticeId);
    }
}
