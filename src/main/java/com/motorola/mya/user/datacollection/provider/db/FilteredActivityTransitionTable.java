/*
 * Defines the "filtered_activity_transition" table, which repeats the activity_transition schema
 * without the filted column, together with its column list. createTable creates the table only if
 * it is absent. This class has no createIndex, so nothing in it uses INDEX_TIME_NAME.
 */
package com.motorola.mya.user.datacollection.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public final class FilteredActivityTransitionTable extends TableBase implements BaseColumns {
    public static final String TABLE_NAME = "filtered_activity_transition";
    /**
     * Holds the same string as ActivityTransitionTable.INDEX_TIME_NAME.
     */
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

    /**
     * Lists eight columns, the same first eight as ActivityTransitionTable's list and in the same
     * order. There is no filted entry at index 8.
     */
    public static String[] ACTIVITY_TRANSITION_TABLE_COLUMNS = new String[] {
            _ID, COLUMN_ACTIVITY_TYPE_NAME, COLUMN_ACTIVITY_TYPE,
            COLUMN_TRANSITION_TYPE, COLUMN_TRANSITION_TIME_STAMP,
            COLUMN_TRANSITION_TIME_IN_MILLIS, COLUMN_CREATE_TIME, COLUMN_OBJECT_ID,
    };

    public FilteredActivityTransitionTable(Context context, SQLiteDatabase sqLiteDatabase) {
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
                + COLUMN_OBJECT_ID + " TEXT"
                + ");");
    }
}
