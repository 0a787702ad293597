/*
 * Stores, finds and deletes Alarm rows through an AlarmReaderDBHelper built in the constructor.
 * Each Alarm's id goes into the requestCode column, and that column is how rows are matched.
 * insertAlarm first calls getAlarm so a requestCode is written once. updateAlarm calls insertAlarm
 * and then overwrites the row, so it inserts or updates. Every getInstance call builds a new
 * object and helper and replaces the static inst, which close sets back to null after closing the
 * helper.
 */
package com.melvilia.hadidiman.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvilia.hadidiman.activity.bean.Alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Alarm table. Rows are matched by requestCode, which holds the alarm id. Every method
 * closes the database before it returns.
 */
public class AlarmDbUtil {

    /**
     * Source of every database the methods open; close() releases it.
     */
    AlarmReaderDBHelper alarmReaderDBHelper;
    /**
     * Written by getInstance and cleared by close; getInstance never returns an earlier value from
     * it.
     */
    static AlarmDbUtil inst;

    private AlarmDbUtil() {
    }

    private AlarmDbUtil(Context context) {
        // The name and factory given here do not matter: the helper's constructor always passes
        // DATABASE_NAME, a null factory and DATABASE_VERSION to its superclass.
        alarmReaderDBHelper = new AlarmReaderDBHelper(context, null, null, AlarmReaderDBHelper.DATABASE_VERSION);
    }

    /**
     * Not a cached singleton: each call makes a new instance with its own helper.
     */
    public static AlarmDbUtil getInstance(Context context) {
        inst = new AlarmDbUtil(context);
        return inst;
    }

    public void insertAlarm(Alarm alarm) {
        // If a row with this requestCode already exists, nothing is written. getAlarm opens and
        // closes its own database before the write below opens another.
        if (getAlarm(alarm.getId().toString()) != null)
            return;

        SQLiteDatabase db = alarmReaderDBHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(AlarmReaderContract.AlarmFeed.colum_name_label, alarm.getLabel());
        values.put(AlarmReaderContract.AlarmFeed.colum_name_isCanceled, alarm.isCancled());
        // The alarm id goes into requestCode, not into the table's id column; SQLite fills that
        // INTEGER PRIMARY KEY itself on insert.
        values.put(AlarmReaderContract.AlarmFeed.colum_name_requestCode, alarm.getId());
        values.put(AlarmReaderContract.AlarmFeed.colum_name_hour, alarm.getHour());
        values.put(AlarmReaderContract.AlarmFeed.colum_name_mint, alarm.getMin());

        db.insert(AlarmReaderContract.AlarmFeed.tableName, null, values);
        db.close();

    }

    public void updateAlarm(Alarm alarm) {
        // For an unknown alarm this inserts the row, and the update below rewrites the same
        // values. For a known alarm it returns at once and only the update changes the row.
        insertAlarm(alarm);
        SQLiteDatabase db = alarmReaderDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AlarmReaderContract.AlarmFeed.colum_name_isCanceled, alarm.isCancled());
        values.put(AlarmReaderContract.AlarmFeed.colum_name_hour, alarm.getHour());
        values.put(AlarmReaderContract.AlarmFeed.colum_name_mint, alarm.getMin());
        values.put(AlarmReaderContract.AlarmFeed.colum_name_label, alarm.getLabel());
        // The id is bound as text; the INTEGER affinity of requestCode makes a bound "5" match a
        // stored 5.
        String selection = AlarmReaderContract.AlarmFeed.colum_name_requestCode + " = ?";
        String[] selectioArgs = {alarm.getId().toString()};
        // Changes every row with this requestCode; the insert guard keeps that to one row.
        db.update(AlarmReaderContract.AlarmFeed.tableName, values, selection, selectioArgs);
        db.close();
    }

    public void deleteAlarm(Alarm alarm) {
        SQLiteDatabase db = alarmReaderDBHelper.getWritableDatabase();
        String selection = AlarmReaderContract.AlarmFeed.colum_name_requestCode + " = ?";
        String[] selectioArgs = {alarm.getId().toString()};
        // Removes every row with this requestCode; if none matches, nothing changes and no error
        // is raised.
        db.delete(AlarmReaderContract.AlarmFeed.tableName, selection, selectioArgs);
        db.close();
    }

    /**
     * Returns one Alarm per row, or an empty list when the table has no rows.
     */
    public List<Alarm> getAllAlarms() {
        SQLiteDatabase db = alarmReaderDBHelper.getReadableDatabase();

        String[] projection = {
                AlarmReaderContract.AlarmFeed.colum_name_requestCode,
                AlarmReaderContract.AlarmFeed.colum_name_label,
                AlarmReaderContract.AlarmFeed.colum_name_hour,
                AlarmReaderContract.AlarmFeed.colum_name_mint,
                AlarmReaderContract.AlarmFeed.colum_name_isCanceled
        };


        // No selection, grouping or orderBy, so the query fixes no row order.
        Cursor cursor = db.query(AlarmReaderContract.AlarmFeed.tableName,
                projection,
                null,
                null,
                null,
                null,
                null);


        List<Alarm> alarms = new ArrayList<>();

        while (cursor.moveToNext()) {
            // Columns are found by name for each row; getColumnIndexOrThrow throws
            // IllegalArgumentException if a name is not in the projection.
            int itemId = cursor.getInt(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_requestCode));
            String itemlable = cursor.getString(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_label));

            // ContentValues stores the Boolean flag as 1 or 0, so 1 means cancelled.
            boolean isCanceled = cursor.getInt(cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_isCanceled)) == 1;
            int mint = cursor.getInt(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_mint));
            int hour = cursor.getInt(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_hour));
            // The constructor takes hour before minute, in a different order from the reads above.
            Alarm alarm = new Alarm(itemId, itemlable, hour, mint, isCanceled);
            alarms.add(alarm);
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        return alarms;
    }

    /**
     * Returns the first row whose requestCode equals the argument, or null when none matches.
     */
    public Alarm getAlarm(String requsetCode) {
        SQLiteDatabase db = alarmReaderDBHelper.getReadableDatabase();

        String[] projection = {
                AlarmReaderContract.AlarmFeed.colum_name_requestCode,
                AlarmReaderContract.AlarmFeed.colum_name_label,
                AlarmReaderContract.AlarmFeed.colum_name_hour,
                AlarmReaderContract.AlarmFeed.colum_name_mint,
                AlarmReaderContract.AlarmFeed.colum_name_isCanceled
        };

        String whereClaues = AlarmReaderContract.AlarmFeed.colum_name_requestCode + " = ?";

        String[] whereAgs = {requsetCode};


        Cursor cursor = db.query(AlarmReaderContract.AlarmFeed.tableName,
                projection,
                whereClaues,
                whereAgs,
                null,
                null,
                null);

        Alarm alarm = null;
        // On a new cursor moveToNext goes to the first row; any further matching rows are ignored.
        if (cursor.moveToNext()) {
            int itemId = cursor.getInt(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_requestCode));
            String itemlable = cursor.getString(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_label));

            boolean isCanceled = cursor.getInt(cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_isCanceled)) == 1;
            int mint = cursor.getInt(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_mint));
            int hour = cursor.getInt(
                    cursor.getColumnIndexOrThrow(AlarmReaderContract.AlarmFeed.colum_name_hour));
            alarm = new Alarm(itemId, itemlable, hour, mint, isCanceled);
        }
        cursor.close();
        db.close();
        return alarm;
    }

    public void close() {
        alarmReaderDBHelper.close();
        inst = null;
    }

}
