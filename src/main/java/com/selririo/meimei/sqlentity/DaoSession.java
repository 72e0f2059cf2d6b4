/*
 * Holds one InfoDao created over the database passed in, so every getInfoDao call returns that
 * same instance.
 */
package com.selririo.meimei.sqlentity;

import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库中各表的Dao
 */
public class DaoSession {

    private final InfoDao infoDao;

    public DaoSession(SQLiteDatabase db) {
        infoDao = new InfoDao(db);
    }

    public InfoDao getInfoDao() {
        return infoDao;
    }
}
