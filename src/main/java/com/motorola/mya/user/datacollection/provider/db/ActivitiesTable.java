/*
 * Defines the SQLite "activities" table, which holds one row per detected activity, and the column
 * names that ActivitiesModel uses to read and write those rows. createTable must run on a database
 * before the TableBase instance built by the constructor is used on it.
 */
package com.motorola.mya.user.datacollection.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class ActivitiesTable extends TableBase implements BaseColumns {
    public static final String TABLE_NAME = "activities";

    public static final String KEY_ACTIVITY_TIMESTAMP = "activity_time_stamp";
    public static final String KEY_ACTIVITY_NAME = "activity_type_name";
    public static final String KEY_ACTIVITY_TYPE = "activity_type";
    public static final String KEY_ACTIVITY_TRANSITION = "activity_transition";
    public static final String KEY_ACTIVITY_CONFIDENCE = "activity_confidence";
    public static final String KEY_ACTIVITY_TIME = "activity_time";
    public static final String KEY_ACTIVITY_DATE = "activity_date";
    public static final String KEY_ACTIVITY_CREATETIME = "created_time";

    /**
     * Order matters here. A query that projects this array returns the timestamp at index 0
     * through the created time at index 7, which matches the positional reads in
     * ActivitiesModel(Cursor).
     */
    public static String[] ACTIVITIES_TABLE_COLUMNS = new String[] {
        KEY_ACTIVITY_TIMESTAMP,
        KEY_ACTIVITY_NAME,
        KEY_ACTIVITY_TYPE,
        KEY_ACTIVITY_TRANSITION,
        KEY_ACTIVITY_CONFIDENCE,
        KEY_ACTIVITY_TIME,
        KEY_ACTIVITY_DATE,
        KEY_ACTIVITY_CREATETIME,
    };

    public ActivitiesTable(Context context, SQLiteDatabase sqLiteDatabase) {
        super(context, sqLiteDatabase, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase db) {
        // The timestamp is the INTEGER PRIMARY KEY, so it becomes the row key. A second insert
        // with the same millisecond value conflicts instead of adding a row. IF NOT EXISTS makes
        // repeated calls harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "( "
                + KEY_ACTIVITY_TIMESTAMP + " INTEGER PRIMARY KEY , "
                + KEY_ACTIVITY_NAME + " TEXT" + ", "
                + KEY_ACTIVITY_TYPE + " INTEGER" + ", "
                + KEY_ACTIVITY_TRANSITION + " INTEGER" + ", "
                + KEY_ACTIVITY_CONFIDENCE + " INTEGER" + ", "
                + KEY_ACTIVITY_TIME + " TEXT" + ", "
                + KEY_ACTIVITY_DATE + " TEXT" + ", "
                + KEY_ACTIVITY_CREATETIME + " INTEGER"
                + ");");
    }
}
