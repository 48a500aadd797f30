/*
 * Holds the schema for per-app usage records (package, category, start and end times, duration, a
 * millisecond time, weight and status) and two ways to purge rows older than 90 days. The trigger
 * from createTableTriggers purges inside SQLite on every insert, while deleteOldData runs the same
 * purge on demand through the content resolver. clearData empties the table the same way.
 * createTableTriggers must run after createTable, because SQLite cannot attach a trigger to a
 * table that does not exist.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class AppUsageTable {

    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, AppUsageTable.TABLE_NAME);

    public static final String TABLE_NAME = "AppUsage";

    public static final String ID = "_ID";
    public static final String PACKAGE_NAME = "package_name";
    public static final String CATEGORY = "category";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String DURATION = "duration";
    public static final String TIME_IN_MILLS = "time_in_mills";
    public static final String WEIGHT = "weight";
    public static final String STATUS = "status";

    public static final String CLEANUP_TRIGGER = "APPUSAGE_CLEANUP_TRIGGER";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY," +
                PACKAGE_NAME + " TEXT," +
                CATEGORY + " TEXT," +
                START_TIME + " INTEGER," +
                END_TIME + " INTEGER," +
                DURATION + " INTEGER," +
                TIME_IN_MILLS + " INTEGER," +
                WEIGHT + " INTEGER," +
                STATUS + " INTEGER)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static void createTableTriggers(SQLiteDatabase db) {
        // SQLite runs triggers once per row, so each inserted row deletes every row whose
        // start_time is more than 90 days before now, measured in milliseconds. The new row itself
        // is deleted too if its own start_time is that old.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS " + CLEANUP_TRIGGER + " AFTER INSERT ON " + TABLE_NAME + " BEGIN " +
                "DELETE FROM " + TABLE_NAME + " WHERE " + START_TIME + " < (STRFTIME('%s','now', '-90 days')*1000); END;");
    }

    public static void dropTableTriggers(SQLiteDatabase db) {
        db.execSQL("DROP TRIGGER IF EXISTS " + CLEANUP_TRIGGER);
    }

    public static void deleteOldData(Context context){
        context.getContentResolver().delete(CONTENT_URI, START_TIME + " < (STRFTIME('%s','now', '-90 days')*1000)", null);
    }

    public static void clearData(Context context) {
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }

}
