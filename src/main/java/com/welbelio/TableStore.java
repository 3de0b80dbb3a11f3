/*
 * Reads, inserts, updates and deletes rows of tables whose names and row mappings come from
 * TableEntity objects, on top of a DatabaseHelper built in the constructor. Each data operation
 * locks on the z object given at construction, opens a handle into the shared database field, does
 * its work, then closes the handle and sets the field back to null. upsert first runs queryList
 * with the caller's where clause, inserting when nothing matches and otherwise updating the
 * matching rows. Most failures are caught as Throwable and passed to y.a, so callers get empty
 * lists or no change rather than exceptions.
 */
package com.welbelio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sdk缓存表操作对象
 */
public class TableStore {

    /**
     * Shared handle that each operation leaves null, so the next operation reopens the database in
     * the mode it needs.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * Also the monitor for every read and write below, so all stores built with the same z object
     * run their operations one at a time.
     */
    private z config;

    public TableStore(Context context, z config) {
        // If building the helper throws, dbHelper stays null, and the open methods catch the
        // resulting NullPointerException, so reads return empty lists and writes do nothing.
        try {
            dbHelper = new DatabaseHelper(context, config.b(), config.c(), config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.config = config;
    }

    /**
     * When opening fails, this returns whatever the field already held, so callers must null-check
     * the result.
     */
    private SQLiteDatabase openReadableDatabase() {
        try {
            database = dbHelper.getReadableDatabase();
        } catch (Throwable e) {
            y.a(e);
        }
        return database;
    }

    /**
     * 更新表或查询表所用 条件
     * @param values values
     * @return String
     */
    public static String buildWhereClause(Map<String, String> values) {
        // A null map gives an empty string, and so does an empty map, because the loop never runs.
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        // Joins key = 'value' pairs with " and " in the map's iteration order. For example, {id=5,
        // name=O'k} gives id = '5' and name = 'O''k'. Keys go in unquoted, and a null value
        // becomes the text null.
        for (String key : values.keySet()) {
            // 转义单引号，防止拼接的SQL被破坏
            String value = String.valueOf(values.get(key)).replace("'", "''");
            if (flag) {
                sb.append(key).append(" = '").append(value).append("'");
                flag = false;
                continue;
            }
            sb.append(" and ").append(key).append(" = '").append(value).append("'");
        }
        return sb.toString();
    }

    private SQLiteDatabase openWritableDatabase() {
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            y.a(e);
        }
        return database;
    }

    /**
     * Runs the query with no selection arguments, so where must be a complete SQL condition, and
     * maps each row through entity.a(cursor). The list is empty when the database can't be opened,
     * when the table name or where is null, or when the query fails.
     */
    private <T> List<T> queryList(String where, TableEntity<T> entity) {
        synchronized (config) {
            List<T> list = new ArrayList<T>();
            if (database == null) {
                database = openReadableDatabase();
            }
            // A null check that fails skips the query but not the close at the end of the method,
            // which releases a handle opened just above.
            if (database != null && (entity.b() != null) && (where != null)) {
                Cursor cursor = null;
                try {
                    cursor = database.query(entity.b(), null, where, null, null, null, null);
                    // 需判空
                    if (cursor == null) {
                        // The finally block still runs after this return, but finds database
                        // already null.
                        database.close();
                        database = null;
                        return list;
                    }
                    while (cursor.moveToNext()) {
                        T t = entity.a(cursor);
                        list.add(t);
                    }
                } catch (Throwable e) {
                    y.a(e);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e) {
                            y.a(e);
                        }
                    }
                    try {
                        if (database != null) {
                            database.close();
                            database = null;
                        }
                    } catch (Throwable e) {
                        y.a(e);
                    }
                }
            }
            // Reached with an open handle only when the checks above skipped the query.
            if (database != null) {
                try {
                    database.close();
                } catch (Throwable e) {
                    y.a(e);
                }
                database = null;
            }
            return list;
        }
    }

    /**
     * 新增或更新表
     * @param entity TableEntity
     * @param where  条件
     */
    public final <T> void upsert(TableEntity<T> entity, String where) {
        synchronized (config) {
            // Checks for matching rows under the same lock that the write takes. Java monitors are
            // reentrant, so the inner synchronized blocks don't wait.
            List<T> list = queryList(where, entity);
            if (list == null || list.size() == 0) {
                synchronized (config) {
                    // queryList has just closed and nulled the handle, so this normally opens a
                    // fresh writable database.
                    if (database == null || database.isReadOnly()) {
                        database = openWritableDatabase();
                    }
                    if (database != null) {
                        try {
                            insertTable(entity, database);
                        } catch (Throwable e) {
                            y.a(e);
                        } finally {
                            if (database != null) {
                                database.close();
                                database = null;
                            }
                        }
                    }
                }
            } else {
                synchronized (config) {
                    // Overwrites every row matching where with the values from entity.a(), and
                    // discards the count of changed rows.
                    if (entity != null && where != null && entity.b() != null) {
                        ContentValues cv = entity.a();
                        if (cv != null) {
                            if (database == null || database.isReadOnly()) {
                                database = openWritableDatabase();
                            }
                            if (database != null) {
                                try {
                                    database.update(entity.b(), cv, where, null);
                                } catch (Throwable e) {
                                    y.a(e);
                                } finally {
                                    if (database != null) {
                                        database.close();
                                        database = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 插入数据库方法
     */
    private <T> void insertTable(TableEntity<T> entity, SQLiteDatabase database) {
        // Callers hold the lock and close the handle. The row id that insert returns, -1 on
        // failure, is ignored.
        if (entity != null && database != null) {
            ContentValues cv = entity.a();
            if (cv != null && entity.b() != null) {
                database.insert(entity.b(), null, cv);
            }
        }
    }

    /**
     * Deletes every row of the entity's table that matches where. A null table name or null where
     * does nothing.
     */
    public final <T> void delete(String where, TableEntity<T> entity) {
        synchronized (config) {
            if (entity.b() != null && where != null) {
                if (database == null || database.isReadOnly()) {
                    database = openWritableDatabase();
                }
                if (database != null) {
                    try {
                        database.delete(entity.b(), where, null);
                    } catch (Throwable e) {
                        y.a(e);
                    } finally {
                        if (database != null) {
                            database.close();
                            database = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询表
     * @param where  条件
     * @param entity TableEntity
     * @return List
     */
    public final <T> List<T> query(String where, TableEntity<T> entity) {
        return queryList(where, entity);
    }
}
