/*
 * Opens Alarm.db at version 1 and creates the Alarm table when the database is first created. On
 * any version change, up or down, it drops the table and builds it again, so stored alarms are
 * lost.
 */
package com.melvilia.hadidiman.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmReaderDBHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Alarm.db";

    /**
     * name, factory and version are accepted but unused; the superclass always gets DATABASE_NAME,
     * no factory and DATABASE_VERSION.
     */
    public AlarmReaderDBHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this only when the database file has no schema yet.
        sqLiteDatabase.execSQL(AlarmReaderContract.AlarmFeed.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping before creating keeps CREATE TABLE from failing on an existing table; every row
        // is discarded.
        sqLiteDatabase.execSQL(AlarmReaderContract.AlarmFeed.SQL_DELETE_ENTRIES);
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a downgrade; here a lower version is
        // handled by the same drop and recreate.
        onUpgrade(db, oldVersion, newVersion);
    }

}
