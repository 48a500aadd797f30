/*
 * Describes the SequenceEvent table of named, typed events placed in a time slot and a day. The
 * constants and URI are static, but createTable is an instance method, so creating the table needs
 * an object of this class.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class SequenceEventTable implements BaseColumns {

    public static final String COLUMN_EVENT_DAY = "day";

    public static final String COLUMN_EVENT_NAME = "name";

    public static final String COLUMN_EVENT_TIME_SLOT = "slot";

    public static final String COLUMN_EVENT_TYPE = "type";

    /**
     * Starts as null and is replaced in the static block before any outside code can read it.
     */
    public static Uri CONTENT_URI = null;

    /**
     * The ID_ values are positions in PROJECTIONS: _ID is 0, name 1, type 2, slot 3 and day 4. A
     * cursor built from PROJECTIONS can therefore be read with getInt(ID_EVENT_DAY).
     */
    public static final int ID_EVENT_DAY = 4;

    public static final int ID_EVENT_NAME = 1;

    public static final int ID_EVENT_TIME_SLOT = 3;

    public static final int ID_EVENT_TYPE = 2;

    public static String[] PROJECTIONS = new String[]{_ID, COLUMN_EVENT_NAME,
            COLUMN_EVENT_TYPE, COLUMN_EVENT_TIME_SLOT, COLUMN_EVENT_DAY};

    public static final String TABLE_NAME = "SequenceEvent";

    static {

        CONTENT_URI = Uri.withAppendedPath(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                "SequenceEvent");
    }

    public void createTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_EVENT_NAME + " TEXT, " +
                COLUMN_EVENT_TYPE + " INTEGER, " +
                COLUMN_EVENT_TIME_SLOT + " INTEGER, " +
                COLUMN_EVENT_DAY + " INTEGER " +
                "); ");
    }
}
