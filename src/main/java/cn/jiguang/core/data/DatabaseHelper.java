/*
 * SQLite store of per-api request counts, with one row per api key in the report table.
 * getInstance shares one helper per application context. open and close manage the database
 * handle, and every query or write goes through database(), which opens a writable handle when
 * none is open. Rows whose anr, time2s and time3s counts sum above zero are full records and rows
 * where they sum to zero are basic, and queryFullRecords, queryBasicRecords and count select by
 * that split. Queries return a Cursor already on its first row, and readRecord turns the current
 * row into a ReportRecord.
 */
package cn.jiguang.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiguang.logging.Log2;

/**
 * 请求统计库（jcore_report.db，表report，每个api一行）。
 * open后读写，close关闭；查询返回已移到第一行的Cursor，没有数据时返回null。
 * 带耗时次数的记录为完整记录，其余为基本记录。SQL中的值都作为参数传入。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DB_NAME = "jcore_report.db";
    private static final int DB_VERSION = 1;

    static final String TABLE = "report";
    static final String COL_API = "api";
    static final String COL_APP_KEY = "app_key";
    static final String COL_PACKAGE = "package_name";
    static final String COL_SDK_VERSION = "sdk_version";
    static final String COL_RESULT_CODE = "result_code";
    static final String COL_ERROR = "error_count";
    static final String COL_RESULT = "result_count";
    static final String COL_ANR = "anr_count";
    static final String COL_TIME2S = "time2s_count";
    static final String COL_TIME3S = "time3s_count";
    static final String COL_OTHER = "other_count";
    static final String COL_UPDATED = "update_time";

    /**
     * For example, counts 0, 1, 0 sum to 1 and match the first condition, while 0, 0, 0 match the
     * second; the columns are NOT NULL, so the sum is never null.
     */
    private static final String FULL_WHERE = "(" + COL_ANR + " + " + COL_TIME2S + " + " + COL_TIME3S + ") > 0";
    private static final String BASIC_WHERE = "(" + COL_ANR + " + " + COL_TIME2S + " + " + COL_TIME3S + ") = 0";

    /**
     * Read and replaced only under the class lock in getInstance.
     */
    private static DatabaseHelper instance;

    private final Context context;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    /**
     * 共用的实例；应用的Context换了（新的Application）时重新建立
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // With a null context the current instance is returned, which is null if none has been
        // built yet.
        if (context == null) {
            return instance;
        }
        // Falls back to the given context when it has no application context, so the comparison
        // below works either way.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compares by identity: a different application context object builds a fresh helper.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app, DB_NAME, DB_VERSION);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COL_API + " TEXT PRIMARY KEY,"
                + COL_APP_KEY + " TEXT,"
                + COL_PACKAGE + " TEXT,"
                + COL_SDK_VERSION + " TEXT,"
                + COL_RESULT_CODE + " TEXT,"
                + COL_ERROR + " INTEGER NOT NULL DEFAULT 0,"
                + COL_RESULT + " INTEGER NOT NULL DEFAULT 0,"
                + COL_ANR + " INTEGER NOT NULL DEFAULT 0,"
                + COL_TIME2S + " INTEGER NOT NULL DEFAULT 0,"
                + COL_TIME3S + " INTEGER NOT NULL DEFAULT 0,"
                + COL_OTHER + " INTEGER NOT NULL DEFAULT 0,"
                + COL_UPDATED + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops the table and all its counts before recreating it.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(database);
    }

    /**
     * 打开数据库，writable为false时只读；成功返回true
     */
    public synchronized boolean open(boolean writable) {
        try {
            // Stores the handle so later calls through database() reuse it.
            db = writable ? getWritableDatabase() : getReadableDatabase();
            return db != null && db.isOpen();
        } catch (Exception e) {
            // On failure db stays null, and database() tries getWritableDatabase again on the next
            // call.
            Log2.error(TAG, "open failed: " + e.getMessage());
            db = null;
            return false;
        }
    }

    @Override
    public synchronized void close() {
        // Clearing db first makes database() reopen instead of using a closed handle.
        db = null;
        super.close();
    }

    private SQLiteDatabase database() {
        SQLiteDatabase current = db;
        // Reopens when open was never called or the handle was closed, so callers need not call
        // open first; getWritableDatabase can throw here.
        if (current == null || !current.isOpen()) {
            current = getWritableDatabase();
            db = current;
        }
        return current;
    }

    public synchronized boolean exists(String api) {
        // Counts rows with the api bound as an argument; true when at least one exists, and there
        // can be only one because api is the primary key.
        return DatabaseUtils.queryNumEntries(database(), TABLE, COL_API + " = ?", new String[]{api}) > 0;
    }

    /**
     * 某api的记录
     */
    public synchronized Cursor query(String api) {
        return first(database().query(TABLE, null, COL_API + " = ?", new String[]{api}, null, null, null));
    }

    /**
     * 没有耗时次数的记录
     */
    public synchronized Cursor queryBasicRecords() {
        // Ordered by update time, oldest first.
        return first(database().query(TABLE, null, BASIC_WHERE, null, null, null, COL_UPDATED));
    }

    /**
     * 带耗时次数的记录
     */
    public synchronized Cursor queryFullRecords() {
        return first(database().query(TABLE, null, FULL_WHERE, null, null, null, COL_UPDATED));
    }

    /**
     * full为true时数完整记录，否则数基本记录
     */
    public synchronized long count(boolean full) {
        return DatabaseUtils.queryNumEntries(database(), TABLE, full ? FULL_WHERE : BASIC_WHERE);
    }

    /**
     * Closes an empty result and returns null, so callers get either null or a Cursor on row one
     * that they must close.
     */
    private static Cursor first(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * 读出Cursor当前行，Cursor为null或不在某一行上时返回null
     */
    public ReportRecord readRecord(Cursor cursor) {
        // Rejects a cursor that is not on a row; this method neither moves nor closes it, so
        // callers step with moveToNext and close it themselves.
        if (cursor == null || cursor.isClosed() || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        try {
            return new ReportRecord(
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_API)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_APP_KEY)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_PACKAGE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_SDK_VERSION)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_RESULT_CODE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_ERROR)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_RESULT)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_ANR)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_TIME2S)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_TIME3S)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(COL_OTHER)));
        } catch (Exception e) {
            // getColumnIndexOrThrow throws for a missing column; that, like any other read error,
            // is logged and gives null.
            Log2.warn(TAG, "bad record: " + e.getMessage());
            return null;
        }
    }

    private static ContentValues values(String appKey, String packageName, String sdkVersion, String resultCode,
                                        int errorCount, int resultCount, int anrCount, int time2sCount,
                                        int time3sCount, int otherCount) {
        ContentValues values = new ContentValues();
        values.put(COL_APP_KEY, appKey);
        values.put(COL_PACKAGE, packageName);
        values.put(COL_SDK_VERSION, sdkVersion);
        values.put(COL_RESULT_CODE, resultCode);
        values.put(COL_ERROR, errorCount);
        values.put(COL_RESULT, resultCount);
        values.put(COL_ANR, anrCount);
        values.put(COL_TIME2S, time2sCount);
        values.put(COL_TIME3S, time3sCount);
        values.put(COL_OTHER, otherCount);
        // Every insert or update stamps the current time, which the record queries sort by.
        values.put(COL_UPDATED, System.currentTimeMillis());
        return values;
    }

    public synchronized long insert(String api, String appKey, String packageName, String sdkVersion,
                                    String resultCode, int errorCount, int resultCount, int anrCount,
                                    int time2sCount, int time3sCount, int otherCount) {
        ContentValues values = values(appKey, packageName, sdkVersion, resultCode, errorCount, resultCount,
                anrCount, time2sCount, time3sCount, otherCount);
        // The api is added only on insert; update uses it as the match key instead.
        values.put(COL_API, api);
        // Returns the new row id, or -1 when SQLite rejects the row, for example an api that
        // already exists, since api is the primary key.
        return database().insert(TABLE, null, values);
    }

    public synchronized int update(String api, String appKey, String packageName, String sdkVersion,
                                   String resultCode, int errorCount, int resultCount, int anrCount,
                                   int time2sCount, int time3sCount, int otherCount) {
        ContentValues values = values(appKey, packageName, sdkVersion, resultCode, errorCount, resultCount,
                anrCount, time2sCount, time3sCount, otherCount);
        // Returns the number of rows changed, which is 0 when the api has no row; callers can
        // check exists or this result before falling back to insert.
        return database().update(TABLE, values, COL_API + " = ?", new String[]{api});
    }

    /**
     * 清空（已上报的）记录
     */
    public synchronized int clear() {
        // Deletes every row in both groups and returns how many were removed.
        return database().delete(TABLE, null, null);
    }
}
