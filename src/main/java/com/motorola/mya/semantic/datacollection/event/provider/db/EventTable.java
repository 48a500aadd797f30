/*
 * Defines the SQLite "event" table: its column-name constants, a create statement keyed on the
 * event time, and a constructor that binds a TableBase to the table name "event".
 */
package com.motorola.mya.semantic.datacollection.event.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public final class EventTable extends TableBase implements BaseColumns {
    public static final String COLUMN_EVENT = "event";

    public static final String COLUMN_TAG = "tag";

    public static final String COLUMN_TIME_INMILLS = "timeinmillis";

    public static String[] EVENT_TABLE_COLUMNS = {COLUMN_TAG, COLUMN_EVENT, COLUMN_TIME_INMILLS};

    public static final String TABLE_NAME = "event";

    public EventTable(Context context, SQLiteDatabase database) {
        super(context, database, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase database) {
        // timeinmillis is the primary key, so two events in the same millisecond cannot both be
        // stored. IF NOT EXISTS lets this run again on an existing database without error.
        database.execSQL("CREATE TABLE IF NOT EXISTS event( timeinmillis INTEGER PRIMARY KEY, tag TEXT, event TEXT);");
    }
}
