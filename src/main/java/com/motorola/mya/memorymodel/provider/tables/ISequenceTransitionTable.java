/*
 * Abstract base for tables that record a transition from a previous to a current value, with a
 * time for each. Subclasses supply only getTableName, which createTable uses as the table name.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public abstract class ISequenceTransitionTable implements BaseColumns {

    public static final String COLUMN_CURRENT = "current";
    public static final String COLUMN_CURRENT_TIME = "curent_time";
    public static final String COLUMN_PREVIOUS = "previous";
    public static final String COLUMN_PREVIOUS_TIME = "previous_time";
    /**
     * Each ID_ constant is the index of its column in PROJECTIONS. For example, ID_CURRENT_TIME is
     * 3 because PROJECTIONS lists _ID, current, previous, curent_time, previous_time, so keep both
     * in step when editing either.
     */
    public static final int ID_CURRENT = 1;
    public static final int ID_CURRENT_TIME = 3;
    public static final int ID_PREVIOUS = 2;
    public static final int ID_PREVIOUS_TIME = 4;
    public static String[] PROJECTIONS = new String[]{_ID, COLUMN_CURRENT, COLUMN_PREVIOUS,
            COLUMN_CURRENT_TIME, COLUMN_PREVIOUS_TIME};

    public void createTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() +
                "( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_CURRENT + " INTEGER DEFAULT 0, " +
                COLUMN_PREVIOUS + " INTEGER DEFAULT 0, " +
                COLUMN_CURRENT_TIME + " LONG, " +
                COLUMN_PREVIOUS_TIME + " LONG" +
                "); ");
    }

    public abstract String getTableName();

}
