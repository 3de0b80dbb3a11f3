package com.welbelio;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Implementations map one row type to and from one table. TableStore calls all three methods.
 */
public interface TableEntity<T> {

    /**
     * 获取缓存表数据
     * @param cursor Cursor
     * @return T
     */
    T a(Cursor cursor);

    /**
     * 将对象转成ContentValues
     * @return ContentValues
     */
    ContentValues a();

    /**
     * 获取表名
     * @return String
     */
    String b();
}
