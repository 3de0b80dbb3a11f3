/*
 * ContentProvider over one SQLite database of six tables: log, interface cache, search history,
 * address history, recently viewed goods and recently viewed merchants. Each table has a content
 * URI whose path is the table name; the UriMatcher maps it to the table's index in TABLES. Every
 * insert, update and delete notifies observers of the URI, and query cursors watch that URI.
 */
package com.welrolio.groupurchasing.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 本地数据库：日志、接口缓存、搜索记录、地址记录、最近浏览的商品和商家，供 DBUtils 读写
 */
public class WelrolioProvider extends ContentProvider {

    public static final String AUTHORITY = "com.welrolio.groupurchasing.provider";

    /**
     * The index of each name is its match code and the source of its URI, so the order must stay
     * in step with the URIs below.
     */
    private static final String[] TABLES = {"log", "cache", "history_record", "address_history_record",
            "recently_goods", "recent_view_merchants"};

    public static final Uri LOG_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[0]);
    public static final Uri CACHE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[1]);
    public static final Uri HISTORY_RECORD_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[2]);
    public static final Uri ADDRESS_HISTORY_RECORD_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[3]);
    public static final Uri RECENTLY_GOODS_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[4]);
    public static final Uri RECENT_VIEW_MERCHANTS_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[5]);

    /**
     * "desc" is quoted because DESC is an SQL keyword.
     */
    private static final String[] CREATE = {
            "CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, module TEXT, level INTEGER,"
                    + " network TEXT, create_time TEXT)",
            "CREATE TABLE cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, key TEXT, value TEXT, md5 TEXT,"
                    + " create_time TEXT)",
            "CREATE TABLE history_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, content TEXT)",
            "CREATE TABLE address_history_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, lat TEXT, lng TEXT,"
                    + " address TEXT, \"desc\" TEXT, city_id TEXT)",
            "CREATE TABLE recently_goods (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id TEXT, bought TEXT,"
                    + " imageBigUrl TEXT, imageMidUrl TEXT, imageSmallUrl TEXT, price TEXT, product TEXT, title TEXT,"
                    + " short_title TEXT, value TEXT, goods_show_type TEXT, is_lottery TEXT, is_appointment TEXT,"
                    + " price_title TEXT, act_price TEXT)",
            "CREATE TABLE recent_view_merchants (_id INTEGER PRIMARY KEY AUTOINCREMENT, bizId TEXT, bizImgUrl TEXT,"
                    + " bizName TEXT, commentNum TEXT, groupbuy INTEGER, coupon INTEGER, duobao INTEGER,"
                    + " ranking INTEGER, rating REAL, description TEXT, district TEXT, distance TEXT)"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The match code is the array index, which table() turns back into a name.
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(AUTHORITY, TABLES[i], i);
        }
    }

    private SQLiteOpenHelper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Raising this version runs onUpgrade, which drops every table.
            super(context, "welrolio.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String sql : CREATE) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading deletes all stored data, including cache and history, then recreates empty
            // tables.
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        // NO_MATCH is -1, so any path outside TABLES is rejected here.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping is applied; selection and sort come straight from the caller.
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Watching the URI lets the notifyChange calls below refresh this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every table reports a directory MIME type; no single-row type exists.
        return "vnd.android.cursor.dir/vnd.welrolio." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLite insert returns -1 on failure; then null is returned and no change is announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Observers are notified even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }
}
