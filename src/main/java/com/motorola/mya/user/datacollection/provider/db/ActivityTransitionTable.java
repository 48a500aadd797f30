/*
 * Defines the "activity_transition" table of activity transition events, a time index on that
 * table, and the column list used to project rows for ActivityTransitionModel. createTable must
 * run before createIndex, because the index is built on this table's millisecond column.
 */
package com.motorola.mya.user.datacollection.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public final class ActivityTransitionTable extends TableBase implements BaseColumns {
    public static final String TABLE_NAME = "activity_transition";
    public static final String INDEX_TIME_NAME = "activity_transition_time_index";

    public static final String COLUMN_ACTIVITY_TYPE_NAME = "activity_type_name";
    public static final String COLUMN_ACTIVITY_TYPE = "activity_type";
    public static final String COLUMN_TRANSITION_TYPE = "transition_type";
    //  used as the database field name
    public static final String COLUMN_TRANSITION_TIME_STAMP = "transition_time_stamp";
    // used as the database field name
    public static final String COLUMN_TRANSITION_TIME_IN_MILLIS =
            "transition_time_in_millis";
    public static final String COLUMN_CREATE_TIME = "created_time";
    public static final String COLUMN_OBJECT_ID = "object_id";
    public static final String COLUMN_FILTED = "filted";

    /**
     * This is the positional layout that ActivityTransitionModel(Cursor) reads, from _ID at index
     * 0 to the filted flag at index 8. Reordering these entries shifts every field read there.
     */
    public static String[] ACTIVITY_TRANSITION_TABLE_COLUMNS = new String[] {
            _ID, COLUMN_ACTIVITY_TYPE_NAME, COLUMN_ACTIVITY_TYPE,
            COLUMN_TRANSITION_TYPE, COLUMN_TRANSITION_TIME_STAMP,
            COLUMN_TRANSITION_TIME_IN_MILLIS, COLUMN_CREATE_TIME, COLUMN_OBJECT_ID, COLUMN_FILTED,
    };

    public ActivityTransitionTable(Context context, SQLiteDatabase sqLiteDatabase) {
        super(context, sqLiteDatabase, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ACTIVITY_TYPE_NAME + " TEXT" + ", "
                + COLUMN_ACTIVITY_TYPE + " INTEGER" + ", "
                + COLUMN_TRANSITION_TYPE + " INTEGER" + ", "
                + COLUMN_TRANSITION_TIME_STAMP + " TEXT" + ", "
                + COLUMN_TRANSITION_TIME_IN_MILLIS + " INTEGER" + ", "
                + COLUMN_CREATE_TIME + " INTEGER" + ", "
                + COLUMN_OBJECT_ID + " TEXT" + ", "
                + COLUMN_FILTED + " INTEGER"
                + ");");
    }

    public static void createIndex(SQLiteDatabase db) {
        // The index is on the numeric epoch-millisecond column, not the text timestamp, so lookups
        // or orderings by transition time in millis can use it.
        db.execSQL("CREATE INDEX IF NOT EXISTS "
                + INDEX_TIME_NAME + " ON " + TABLE_NAME + " ("
                + COLUMN_TRANSITION_TIME_IN_MILLIS + ")");
    }
}
