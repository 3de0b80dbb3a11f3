/*
 * Opens the SQLite database whose file name and version the caller supplies, with no cursor
 * factory, and hands table creation and version upgrades to the z object given at construction.
 */
package com.welbelio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private z config;

    public DatabaseHelper(Context context, String name, int version, z config) {
        super(context, name, null, version);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        config.a(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        config.d();
    }

}
