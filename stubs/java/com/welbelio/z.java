// Stand-in for the device-id SDK's (com.welbelio) cache database settings that DatabaseHelper and
// TableStore read: its name and version, and what to do when it is created or upgraded.
package com.welbelio;

import android.database.sqlite.SQLiteDatabase;

public abstract class z {
    /** Creates the cache tables. */
    public abstract void a(SQLiteDatabase db);

    /** The database name. */
    public abstract String b();

    /** The database version. */
    public abstract int c();

    /** Called when the database version is raised. */
    public abstract void d();
}
