/*
 * Opens the local SQLite database and hands out a DaoSession over it, tied to the current
 * App.context. getInstance builds the manager lazily under a lock. When App.context has changed,
 * it closes the previous database and opens a new one, so a session fetched before that change is
 * backed by a closed database. OpenHelper creates the Info table only when the database file is
 * first created.
 */
package com.selririo.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selririo.meimei.lichengkongjian.App;
import com.selririo.meimei.sqlentity.DaoSession;
import com.selririo.meimei.sqlentity.InfoDao;

/**
 * 本地数据库（meimei-db，保存推送通知等）的入口，第一次使用时打开（属于当前的App）
 */
public class GreenDaoManager {

    private static final String DB_NAME = "meimei-db";
    private static final int DB_VERSION = 1;

    private static GreenDaoManager instance;

    private final Context context;
    private final DaoSession mDaoSession;
    private final SQLiteDatabase db;

    private GreenDaoManager(Context context) {
        this.context = context;
        // The helper gets the application context, while the given context is kept only for the
        // identity check in getInstance; getWritableDatabase runs onCreate on first use.
        db = new OpenHelper(context.getApplicationContext()).getWritableDatabase();
        mDaoSession = new DaoSession(db);
    }

    public static synchronized GreenDaoManager getInstance() {
        // a new Application (the app started again in the same process) opens its own database
        if (instance == null || instance.context != App.context) {
            if (instance != null) {
                instance.db.close();
            }
            instance = new GreenDaoManager(App.context);
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // No cursor factory; with the version fixed at 1, onUpgrade is never reached for an
            // existing file.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(InfoDao.CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
