/*
 * Defines the ContextTimeLine table, where each row stores location, user activity and device
 * activity as text for one day-of-week and time-slot pair. The class also holds the table's
 * content URI and its create and drop SQL.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class TimeLineTable {

    public static final String DAY_OF_WEEK = "day";

    public static final String DEVICE_ACTIVITY = "device_activity";

    public static Uri CONTENT_URI;

    public static final String ID = "_ID";

    public static final String LOCATION = "location";

    public static final String TABLE_NAME = "ContextTimeLine";

    public static final String TIME_SLOT = "time_slot";

    public static final String USER_ACTIVITY = "user_activity";

    static {
        CONTENT_URI = Uri.withAppendedPath(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                "ContextTimeLine");
    }

    public static void createTable(final SQLiteDatabase db) {
        // AUTOINCREMENT keeps _ID values from being reused after deletes, and IF NOT EXISTS leaves
        // an existing table and its rows unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + LOCATION + " TEXT, "
                + USER_ACTIVITY
                + " TEXT, " + DAY_OF_WEEK + " INTEGER, " + TIME_SLOT + " INTEGER, "
                + DEVICE_ACTIVITY + " TEXT)");
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

}
