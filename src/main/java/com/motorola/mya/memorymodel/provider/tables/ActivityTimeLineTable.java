/*
 * Defines the SQLite table and content URI for a timeline of context intervals, where each row
 * holds a context id, start and end times and a duration in minutes. createTable and dropTable run
 * directly on a database. deleteOldData and clearData go through the content resolver at
 * CONTENT_URI, so they act on this table only if the provider routes that URI here.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class ActivityTimeLineTable {
    /**
     * TABLE_NAME is a compile-time constant, so using it here before its declaration still appends
     * the real table name.
     */
    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, ActivityTimeLineTable.TABLE_NAME);

    public static final String TABLE_NAME = "activity_timeline_table";

    public static final String ID = "_ID";
    public static final String CONTEXT_ID = "context_id";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String DURATION_MINS = "duration_mins";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                " (" + ID + " INTEGER PRIMARY KEY," +
                CONTEXT_ID + " TEXT," +
                START_TIME + " INTEGER," +
                END_TIME + " INTEGER," +
                DURATION_MINS + " INTEGER)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static void deleteOldData(Context context){
        // STRFTIME('%s','now','-30 days') gives Unix seconds for 30 days ago, and multiplying by
        // 1000 turns that into milliseconds. A row is therefore deleted when its start_time is
        // more than 2,592,000,000 ms before now.
        context.getContentResolver().delete(CONTENT_URI, START_TIME + " < (STRFTIME('%s','now', '-30 days')*1000)", null);
    }

    public static void clearData(Context context) {
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }
}
