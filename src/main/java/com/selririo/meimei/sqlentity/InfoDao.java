/*
 * Maps rows of table INFO to Info objects over the SQLiteDatabase that DaoSession hands in. A
 * record goes in through insert, which writes its new key back into it, and comes out through
 * paged queries of one type, each row built by read. Counts, status changes and deletes pick rows
 * by STATUS or by _id. Filter values are passed as bound "?" arguments, never joined into the SQL
 * text.
 */
package com.selririo.meimei.sqlentity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 表 INFO 的读写
 */
public class InfoDao {

    public static final String TABLENAME = "INFO";

    /**
     * IF NOT EXISTS makes running this on a database that already has the table a no-op; TYPE,
     * STATUS and TIME default to 0 for any insert that leaves them out.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLENAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "TITLE TEXT,"
            + "CONTENT TEXT,"
            + "DATE TEXT,"
            + "URL TEXT,"
            + "TYPE INTEGER NOT NULL DEFAULT 0,"
            + "STATUS INTEGER NOT NULL DEFAULT 0,"
            + "TIME INTEGER NOT NULL DEFAULT 0)";

    private final SQLiteDatabase db;

    InfoDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 新增一条，返回新的id（同时写回info）
     */
    public long insert(Info info) {
        ContentValues values = new ContentValues();
        // The key is sent only when set, so a new Info gets an AUTOINCREMENT _id; an id already in
        // the table makes db.insert fail.
        if (info.getId() != null) {
            values.put("_id", info.getId());
        }
        values.put("TITLE", info.getTitle());
        values.put("CONTENT", info.getContent());
        values.put("DATE", info.getDate());
        values.put("URL", info.getUrl());
        values.put("TYPE", info.getType());
        values.put("STATUS", info.getStatus());
        values.put("TIME", info.getTime());
        long id = db.insert(TABLENAME, null, values);
        // db.insert returns -1 on failure; info then keeps its old id, and the caller gets -1.
        if (id != -1) {
            info.setId(id);
        }
        return id;
    }

    /**
     * 某状态的条数
     */
    public long countByStatus(int status) {
        // For example, countByStatus(0) counts the unread rows, since STATUS 0 means unread.
        return DatabaseUtils.queryNumEntries(db, TABLENAME, "STATUS = ?",
                new String[]{String.valueOf(status)});
    }

    /**
     * 某类通知的一页，新的在前
     */
    public List<Info> queryByType(int type, int limit, int offset) {
        List<Info> list = new ArrayList<Info>();
        // The limit string is "offset,limit", so offset 20 and limit 10 give "20,10", which is
        // rows 21 to 30. Rows with equal TIME fall back to the larger _id first, which keeps the
        // page order stable.
        Cursor c = db.query(TABLENAME, null, "TYPE = ?", new String[]{String.valueOf(type)},
                null, null, "TIME DESC, _id DESC", offset + "," + limit);
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            // Runs even when read throws, so the cursor is released on every path.
            c.close();
        }
        return list;
    }

    /**
     * Returns the number of rows changed: 1 when the id exists, 0 when it does not.
     */
    public int updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        return db.update(TABLENAME, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public int deleteByKey(long id) {
        return db.delete(TABLENAME, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Columns are found by name, so column order does not matter, but a cursor lacking one throws
     * IllegalArgumentException; queryByType's null projection selects all columns.
     */
    private static Info read(Cursor c) {
        Info info = new Info();
        info.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        info.setTitle(c.getString(c.getColumnIndexOrThrow("TITLE")));
        info.setContent(c.getString(c.getColumnIndexOrThrow("CONTENT")));
        info.setDate(c.getString(c.getColumnIndexOrThrow("DATE")));
        info.setUrl(c.getString(c.getColumnIndexOrThrow("URL")));
        info.setType(c.getInt(c.getColumnIndexOrThrow("TYPE")));
        info.setStatus(c.getInt(c.getColumnIndexOrThrow("STATUS")));
        info.setTime(c.getLong(c.getColumnIndexOrThrow("TIME")));
        return info;
    }
}
